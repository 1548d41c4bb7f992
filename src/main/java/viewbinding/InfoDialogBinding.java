/*
 * Collects the views of a dialog layout whose root is a LinearLayout. There is no inflate method,
 * so callers inflate the layout themselves and pass the root to bind. bind requires three children
 * and reuses the root as rootLayout, throwing with the id of the first missing child.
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

public final class InfoDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  /**
   * Same object as rootView; bind casts the one root once for each of the two fields.
   */
  @NonNull
  public final LinearLayout rootLayout;

  public InfoDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView description, @NonNull View divider, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.description = description;
    this.divider = divider;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      // Lookups run close_btn, then description, then divider; this order decides which id the
      // error names when several are absent.
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, after all three
      // children were already found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new InfoDialogBinding((LinearLayout) rootView, closeBtn, description, divider,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
