/*
 * Binds a player controls row whose RelativeLayout root holds play, pause, play-history and more
 * buttons, title, subtitle and time texts, and their containers. bind looks up each required child
 * under the given view, stops at the first one absent and throws naming it, and otherwise builds
 * the binding. The root appears both as rootView and as main.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout controlsContainer;

  /**
   * main is not looked up; bind assigns the root itself, so through bind main and rootView refer
   * to the same view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final ImageButton pauseBtn;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final ImageButton playHistoryBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView time;

  @NonNull
  public final FrameLayout timeContainer;

  @NonNull
  public final TextView title;

  public PlayerControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout controlsContainer, @NonNull RelativeLayout main,
      @NonNull ImageView moreBtn, @NonNull ImageButton pauseBtn, @NonNull ImageButton playBtn,
      @NonNull ImageButton playHistoryBtn, @NonNull TextView subtitle,
      @NonNull LinearLayout textContainer, @NonNull TextView time,
      @NonNull FrameLayout timeContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.main = main;
    this.moreBtn = moreBtn;
    this.pauseBtn = pauseBtn;
    this.playBtn = playBtn;
    this.playHistoryBtn = playHistoryBtn;
    this.subtitle = subtitle;
    this.textContainer = textContainer;
    this.time = time;
    this.timeContainer = timeContainer;
    this.title = title;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an existing view, as this class has no inflate method. The cast to RelativeLayout for
   * main happens after only controls_container has been found, so a root of another type fails
   * early with ClassCastException.
   */
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.controls_container;
      FrameLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.pause_btn;
      ImageButton pauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (pauseBtn == null) {
        break missingId;
      }

      // Both the pause and play buttons are required; bind has no optional views, so a layout that
      // drops either one makes bind throw.
      id = R.id.play_btn;
      ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_history_btn;
      ImageButton playHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (playHistoryBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_container;
      FrameLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already stored as main.
      return new PlayerControlsBinding((RelativeLayout) rootView, controlsContainer, main, moreBtn,
          pauseBtn, playBtn, playHistoryBtn, subtitle, textContainer, time, timeContainer, title);
    }
    // Reached only through a break, with id set to the lookup that failed; for example more_btn
    // when controls_container was found but more_btn was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
