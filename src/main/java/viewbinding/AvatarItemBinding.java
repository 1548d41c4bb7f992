/*
 * Keeps direct references to the views of an avatar row: bind finds an image, its enclosing frame
 * and a text label under a RelativeLayout root and hands them to the constructor, whose final
 * fields tie the binding to that one view tree. The view must already be inflated, since the class
 * has no inflate method.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final TextView name;

  public AvatarItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarLayout, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup walks the root's children in order and returns the first match below them, so the
   * root's own ID is never matched. The final cast throws ClassCastException when the root is not
   * a RelativeLayout.
   */
  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new AvatarItemBinding((RelativeLayout) rootView, avatar, avatarLayout, name);
    }
    // id still holds the ID of the lookup that failed, so the message names the first missing view
    // in lookup order; if both avatar and name are absent, avatar is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
