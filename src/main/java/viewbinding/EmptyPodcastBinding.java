/*
 * Binds a LinearLayout panel holding a title, a subtitle and a button, checking that all three
 * exist under the given root before building the object. FavouritesBinding passes it the view
 * found as empty_podcast_list, so this class is reached both directly and as a nested part of that
 * screen's binding.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fm.tokfm.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyPodcastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView emptyPodcastSubtitle;

  @NonNull
  public final TextView emptyPodcastTitle;

  @NonNull
  public final Button navigateToSeriesBtn;

  public EmptyPodcastBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyPodcastSubtitle, @NonNull TextView emptyPodcastTitle,
      @NonNull Button navigateToSeriesBtn) {
    this.rootView = rootView;
    this.emptyPodcastSubtitle = emptyPodcastSubtitle;
    this.emptyPodcastTitle = emptyPodcastTitle;
    this.navigateToSeriesBtn = navigateToSeriesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException on the first absent id, in the order subtitle, title, button.
   * Throws a ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static EmptyPodcastBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.empty_podcast_subtitle;
      TextView emptyPodcastSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyPodcastSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_podcast_title;
      TextView emptyPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyPodcastTitle == null) {
        break missingId;
      }

      id = R.id.navigate_to_series_btn;
      Button navigateToSeriesBtn = ViewBindings.findChildViewById(rootView, id);
      if (navigateToSeriesBtn == null) {
        break missingId;
      }

      return new EmptyPodcastBinding((LinearLayout) rootView, emptyPodcastSubtitle,
          emptyPodcastTitle, navigateToSeriesBtn);
    }
    // The message carries the resource name of the last id assigned, which is always the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
