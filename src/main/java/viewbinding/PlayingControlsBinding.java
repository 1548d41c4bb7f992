/*
 * Wraps an inflated playing-controls layout with a RelativeLayout root and exposes a controls
 * container, a CompatButton, two dividers, a more button and time and title texts. Only bind is
 * offered. It resolves seven ids in a fixed order and either returns a complete holder or throws,
 * naming the first id that is absent.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmenix.tokfm.presentation.common.control.CompatButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class PlayingControlsBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final FrameLayout controlsContainer;

  public final CompatButton currentlyPlayingButton;

  /**
   * divider1 and divider2 are typed as plain View, so any view class under those ids is accepted.
   */
  public final View divider1;

  public final View divider2;

  public final ImageView moreButton;

  public final TextView time;

  public final TextView title;

  /**
   * Stores all seven children and the root unchanged. bind guarantees that each one is non-null.
   */
  public PlayingControlsBinding(RelativeLayout rootView,
      FrameLayout controlsContainer, CompatButton currentlyPlayingButton,
      View divider1, View divider2, ImageView moreButton,
      TextView time, TextView title) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.currentlyPlayingButton = currentlyPlayingButton;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.moreButton = moreButton;
    this.time = time;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout whose descendants hold all seven ids.
   */
  public static PlayingControlsBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.controls_container;
      FrameLayout controlsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.currently_playing_btn;
      // The view under currently_playing_btn must be a CompatButton, or this cast throws
      // ClassCastException.
      CompatButton currentlyPlayingButton = (CompatButton) ViewBindings.findChildViewById(rootView, id);
      if (currentlyPlayingButton == null) {
        break missingId;
      }

      id = R.id.divider1;
      // There is no cast here, so only the missing case can fail for this id.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check. It throws ClassCastException for any other root
      // type.
      return new PlayingControlsBinding((RelativeLayout) rootView, controlsContainer,
          currentlyPlayingButton, divider1, divider2, moreButton, time, title);
    }
    // Example: if controls_container and currently_playing_btn are found but divider1 is not, id
    // holds divider1 and the exception names it. Later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
