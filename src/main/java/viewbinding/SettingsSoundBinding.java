/*
 * Binds the sound settings screen, where two Spinner controls sit beside their header text views
 * inside a CoordinatorLayout with an app bar, toolbar and title. inflate creates the view tree and
 * passes it to bind. bind confirms eight children by id, including a ConstraintLayout Barrier, and
 * builds a holder of final fields. Callers then reach the spinners and labels through these fields
 * rather than by id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import fm.tokfm.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsSoundBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Barrier is a ConstraintLayout helper view that draws nothing. It is bound like any other
   * child, so its id must still be present in the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Spinner qualityPodcast;

  @NonNull
  public final TextView qualityPodcastHeader;

  @NonNull
  public final Spinner qualityStream;

  @NonNull
  public final TextView qualityStreamHeader;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  public SettingsSoundBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Barrier barrier, @NonNull Spinner qualityPodcast,
      @NonNull TextView qualityPodcastHeader, @NonNull Spinner qualityStream,
      @NonNull TextView qualityStreamHeader, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barrier = barrier;
    this.qualityPodcast = qualityPodcast;
    this.qualityPodcastHeader = qualityPodcastHeader;
    this.qualityStream = qualityStream;
    this.qualityStreamHeader = qualityStreamHeader;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so bind receives the layout root itself. When attachToParent is true the
   * root is then added to parent, which must not be null in that case.
   */
  @NonNull
  public static SettingsSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a CoordinatorLayout root. A missing id stops at the first of app_bar, barrier,
   * quality_podcast, quality_podcast_header, quality_stream, quality_stream_header, title,
   * toolbar.
   */
  @NonNull
  public static SettingsSoundBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.quality_podcast;
      // Both quality lookups assign to Spinner, so their ids must name Spinner instances.
      // Otherwise the assignment throws a ClassCastException before the null check runs.
      Spinner qualityPodcast = ViewBindings.findChildViewById(rootView, id);
      if (qualityPodcast == null) {
        break missingId;
      }

      id = R.id.quality_podcast_header;
      TextView qualityPodcastHeader = ViewBindings.findChildViewById(rootView, id);
      if (qualityPodcastHeader == null) {
        break missingId;
      }

      id = R.id.quality_stream;
      Spinner qualityStream = ViewBindings.findChildViewById(rootView, id);
      if (qualityStream == null) {
        break missingId;
      }

      id = R.id.quality_stream_header;
      TextView qualityStreamHeader = ViewBindings.findChildViewById(rootView, id);
      if (qualityStreamHeader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsSoundBinding((CoordinatorLayout) rootView, appBar, barrier, qualityPodcast,
          qualityPodcastHeader, qualityStream, qualityStreamHeader, title, toolbar);
    }
    // Reports only the first missing id. Once that one is present, a later run may reveal the next
    // missing id further down the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
