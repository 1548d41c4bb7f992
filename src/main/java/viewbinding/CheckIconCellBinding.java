/*
 * Wraps a RelativeLayout root and its single CheckBox child, so callers get the check box as a
 * typed, non-null field instead of looking it up themselves. bind is the only path shown from a
 * view to a binding, and it throws rather than return one with a null field.
 */
package viewbinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import fm.tokfm.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckIconCellBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkIcon;

  public CheckIconCellBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkIcon) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * If check_icon is absent, this throws a NullPointerException that names the id. If rootView is
   * not a RelativeLayout, the cast in the constructor call throws a ClassCastException instead.
   */
  @NonNull
  public static CheckIconCellBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.check_icon;
      CheckBox checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      return new CheckIconCellBinding((RelativeLayout) rootView, checkIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
