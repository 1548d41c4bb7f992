/*
 * Binds a mini player row: an avatar, a title and subtitle, a play button with a loader, and two
 * progress views, all inside a RelativeLayout root. inflate creates the view_mini_player layout
 * and hands it to bind. bind looks up each required child by id, stops at the first one absent and
 * throws naming it, and otherwise builds the binding. The root is stored twice, as rootView and as
 * mini.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MiniPlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ProgressBar loader;

  /**
   * Same object as rootView when built through bind, which fills it by casting the root instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout mini;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final View progressCompleted;

  @NonNull
  public final View progressRemaining;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public MiniPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull FrameLayout buttonContainer, @NonNull RelativeLayout content,
      @NonNull ProgressBar loader, @NonNull RelativeLayout mini, @NonNull ImageView playBtn,
      @NonNull View progressCompleted, @NonNull View progressRemaining, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonContainer = buttonContainer;
    this.content = content;
    this.loader = loader;
    this.mini = mini;
    this.playBtn = playBtn;
    this.progressCompleted = progressCompleted;
    this.progressRemaining = progressRemaining;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attach set to false lets the inflater size the root with the parent's
   * layout params while leaving attachment to the addView below. A true attachToParent needs a
   * non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing child throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // No lookup for this one: the root itself is used. A root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining ids are checked.
      RelativeLayout mini = (RelativeLayout) rootView;

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.progress_completed;
      View progressCompleted = ViewBindings.findChildViewById(rootView, id);
      if (progressCompleted == null) {
        break missingId;
      }

      id = R.id.progress_remaining;
      View progressRemaining = ViewBindings.findChildViewById(rootView, id);
      if (progressRemaining == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MiniPlayerBinding((RelativeLayout) rootView, avatar, buttonContainer, content,
          loader, mini, playBtn, progressCompleted, progressRemaining, subtitle, title);
    }
    // Reached only through a break, so id names the first required view that is absent; for
    // example play_btn when avatar through loader were found but play_btn was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
