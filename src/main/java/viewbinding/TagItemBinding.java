/*
 * Binds a tag chip: a LinearLayout root holding a close image and a name label. bind resolves the
 * two children and stores the root a second time as tagLayout.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class TagItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnCloseTag;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagName;

  public TagItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCloseTag,
      @NonNull LinearLayout tagLayout, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.btnCloseTag = btnCloseTag;
    this.tagLayout = tagLayout;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.btn_close_tag;
      ImageView btnCloseTag = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseTag == null) {
        break missingId;
      }

      // tagLayout is the same object as rootView; the cast here throws ClassCastException if the
      // root is not a LinearLayout, but only after btn_close_tag has been found.
      LinearLayout tagLayout = (LinearLayout) rootView;

      id = R.id.tag_name;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      return new TagItemBinding((LinearLayout) rootView, btnCloseTag, tagLayout, tagName);
    }
    // Only btn_close_tag or tag_name can be named here, whichever is checked first and missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
