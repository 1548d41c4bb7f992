/*
 * Binds the device-id settings screen: a CoordinatorLayout root with an app bar, toolbar, header
 * and value text views for the id, a copy control and a divider image. inflate turns the layout
 * into views and calls bind, which verifies six children by id and stores them in final fields.
 * Nothing here reads or changes them afterwards.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import fm.tokfm.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsIdDeviceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Declared as TextView, so the view under copy_btn may be any TextView subclass.
   */
  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView deviceIdHeader;

  /**
   * Unlike the dividers of the file-management screen, this one is an ImageView. A plain View
   * under divider therefore fails the assignment with a ClassCastException.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final Toolbar toolbar;

  public SettingsIdDeviceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView copyButton, @NonNull TextView deviceId,
      @NonNull TextView deviceIdHeader, @NonNull ImageView divider, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.copyButton = copyButton;
    this.deviceId = deviceId;
    this.deviceIdHeader = deviceIdHeader;
    this.divider = divider;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout parameters while the layout is inflated unattached. It must be non-null
   * if attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static SettingsIdDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_id_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks app_bar, copy_btn, device_id, device_id_header, divider and toolbar in that order, and
   * the first absent one is the one reported. A root that is not a CoordinatorLayout throws a
   * ClassCastException at the final constructor call.
   */
  @NonNull
  public static SettingsIdDeviceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.copy_btn;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.device_id_header;
      TextView deviceIdHeader = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdHeader == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsIdDeviceBinding((CoordinatorLayout) rootView, appBar, copyButton, deviceId,
          deviceIdHeader, divider, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
