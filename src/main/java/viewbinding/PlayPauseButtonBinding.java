/*
 * Builds or wraps a play/pause control whose LinearLayout root holds an icon, a loader, a progress
 * view and a text button. inflate creates the tree and passes it to bind. bind finds four ids and
 * also stores the root a second time as container, so container and rootView refer to the same
 * object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmenix.tokfm.presentation.common.control.progressButton.PodcastProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

/** ViewBinding for R.layout.view_list_play_pause_button layout file. */
public final class PlayPauseButtonBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView icon;

  public final ProgressBar loader;

  /**
   * The same object as rootView. bind sets it from the root itself, not from a lookup.
   */
  public final LinearLayout container;

  public final PodcastProgress progressBar;

  public final TextView textButton;

  /**
   * Keeps the arguments as given. bind passes the root twice, once as rootView and once as
   * container.
   */
  public PlayPauseButtonBinding(LinearLayout rootView, ImageView icon,
      ProgressBar loader, LinearLayout container,
      PodcastProgress progressBar, TextView textButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.loader = loader;
    this.container = container;
    this.progressBar = progressBar;
    this.textButton = textButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlayPauseButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout's own root as the result for
    // bind, while still using parent's layout params. Attaching happens separately, and only when
    // asked.
    View root = inflater.inflate(R.layout.view_list_play_pause_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast for both container and rootView.
   */
  public static PlayPauseButtonBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, and so needs no null check. findChildViewById searches only
      // the root's descendants, so it could never return the root itself.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.progress_bar;
      // The view under progress_bar must be a PodcastProgress, or this cast throws
      // ClassCastException.
      PodcastProgress progressBar = (PodcastProgress) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_button;
      TextView textButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      return new PlayPauseButtonBinding((LinearLayout) rootView, icon, loader, container,
          progressBar, textButton);
    }
    // id names the first missing view in the order icon, loader, progress_bar, text_button. For
    // example, if loader is absent, the message names loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
