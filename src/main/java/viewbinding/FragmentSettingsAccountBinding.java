/*
 * Binds the fragment_settings_account layout, a CoordinatorLayout whose children cover a login
 * section, a premium section, a combined premium-and-login area, subscription details with
 * headers, a device-assignment area hosted in a ComposeView, three dividers, an app bar, a title
 * and a toolbar. inflate creates the tree and hands it to bind. bind resolves 27 ids in
 * alphabetical order of their resource names and passes them, with the root, to the constructor.
 * The first id not found is thrown in a NullPointerException, and later ids are not searched.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import fm.tokfm.android.R;

/**
 * Every field is final and assigned once in the constructor, and getRoot returns the same
 * CoordinatorLayout that was passed in as rootView.
 */
public final class FragmentSettingsAccountBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView addDevice;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout assignedToLayout;

  /**
   * A ComposeView host: the binding only holds it, and nothing here sets Compose content on it.
   */
  @NonNull
  public final ComposeView deviceAssignedTo;

  @NonNull
  public final TextView deviceAssignedToHeader;

  /**
   * The three dividers are typed as plain View, so any view type under divider1, divider2 or
   * divider3 satisfies bind.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Bound from login_btn, and logoutButton from logout_btn. Both are Buttons, so a view of another
   * type under either id throws ClassCastException inside bind.
   */
  @NonNull
  public final Button loginButton;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final TextView loginSubtitle;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView notLoggedTitle;

  /**
   * Comes from premium2_btn, and premiumButton from premium_btn. Because '2' sorts before '_',
   * premium2_btn is checked first.
   */
  @NonNull
  public final Button premium2Button;

  @NonNull
  public final ConstraintLayout premiumAndLoginLayout;

  @NonNull
  public final Button premiumButton;

  @NonNull
  public final RelativeLayout premiumLayout;

  @NonNull
  public final TextView subscriptionDate;

  @NonNull
  public final TextView subscriptionDateHeader;

  @NonNull
  public final TextView subscriptionHeader;

  @NonNull
  public final ConstraintLayout subscriptionLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView typeSubscription;

  @NonNull
  public final TextView typeSubscriptionHeader;

  public FragmentSettingsAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addDevice, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout assignedToLayout, @NonNull ComposeView deviceAssignedTo,
      @NonNull TextView deviceAssignedToHeader, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull Button loginButton, @NonNull RelativeLayout loginLayout,
      @NonNull TextView loginSubtitle, @NonNull TextView loginText, @NonNull TextView loginTitle,
      @NonNull Button logoutButton, @NonNull TextView notLoggedTitle, @NonNull Button premium2Button,
      @NonNull ConstraintLayout premiumAndLoginLayout, @NonNull Button premiumButton,
      @NonNull RelativeLayout premiumLayout, @NonNull TextView subscriptionDate,
      @NonNull TextView subscriptionDateHeader, @NonNull TextView subscriptionHeader,
      @NonNull ConstraintLayout subscriptionLayout, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView typeSubscription,
      @NonNull TextView typeSubscriptionHeader) {
    this.rootView = rootView;
    this.addDevice = addDevice;
    this.appBar = appBar;
    this.assignedToLayout = assignedToLayout;
    this.deviceAssignedTo = deviceAssignedTo;
    this.deviceAssignedToHeader = deviceAssignedToHeader;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.loginSubtitle = loginSubtitle;
    this.loginText = loginText;
    this.loginTitle = loginTitle;
    this.logoutButton = logoutButton;
    this.notLoggedTitle = notLoggedTitle;
    this.premium2Button = premium2Button;
    this.premiumAndLoginLayout = premiumAndLoginLayout;
    this.premiumButton = premiumButton;
    this.premiumLayout = premiumLayout;
    this.subscriptionDate = subscriptionDate;
    this.subscriptionDateHeader = subscriptionDateHeader;
    this.subscriptionHeader = subscriptionHeader;
    this.subscriptionLayout = subscriptionLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.typeSubscription = typeSubscription;
    this.typeSubscriptionHeader = typeSubscriptionHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // while returning the layout's own root, which is attached by hand below. When attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // With 27 lookups, only the first missing id in this sequence is reported. For example, if
    // login_text and title are both absent, the message names login_text and title is never
    // searched.
    missingId: {
      id = R.id.add_device;
      TextView addDevice = ViewBindings.findChildViewById(rootView, id);
      if (addDevice == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.assigned_to_layout;
      ConstraintLayout assignedToLayout = ViewBindings.findChildViewById(rootView, id);
      if (assignedToLayout == null) {
        break missingId;
      }

      id = R.id.device_assigned_to;
      // findChildViewById is generic, so the result is cast to ComposeView on assignment. A
      // different view type under device_assigned_to throws ClassCastException rather than the
      // missing-view message.
      ComposeView deviceAssignedTo = ViewBindings.findChildViewById(rootView, id);
      if (deviceAssignedTo == null) {
        break missingId;
      }

      id = R.id.device_assigned_to_header;
      TextView deviceAssignedToHeader = ViewBindings.findChildViewById(rootView, id);
      if (deviceAssignedToHeader == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_layout;
      RelativeLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_subtitle;
      TextView loginSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (loginSubtitle == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.not_logged_title;
      TextView notLoggedTitle = ViewBindings.findChildViewById(rootView, id);
      if (notLoggedTitle == null) {
        break missingId;
      }

      id = R.id.premium2_btn;
      Button premium2Button = ViewBindings.findChildViewById(rootView, id);
      if (premium2Button == null) {
        break missingId;
      }

      id = R.id.premium_and_login_layout;
      ConstraintLayout premiumAndLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumAndLoginLayout == null) {
        break missingId;
      }

      id = R.id.premium_btn;
      Button premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.premium_layout;
      RelativeLayout premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.subscription_date;
      TextView subscriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDate == null) {
        break missingId;
      }

      id = R.id.subscription_date_header;
      TextView subscriptionDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDateHeader == null) {
        break missingId;
      }

      id = R.id.subscription_header;
      TextView subscriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionHeader == null) {
        break missingId;
      }

      id = R.id.subscription_layout;
      ConstraintLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      // The title and toolbar ids are also used by FragmentSellingBinding. Resource ids are shared
      // across layouts, so each bind searches only within the rootView it is given.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_subscription;
      TextView typeSubscription = ViewBindings.findChildViewById(rootView, id);
      if (typeSubscription == null) {
        break missingId;
      }

      id = R.id.type_subscription_header;
      TextView typeSubscriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (typeSubscriptionHeader == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. This cast runs only after all 27 lookups succeed, so
      // missing children are reported before a wrong root type.
      return new FragmentSettingsAccountBinding((CoordinatorLayout) rootView, addDevice, appBar,
          assignedToLayout, deviceAssignedTo, deviceAssignedToHeader, divider1, divider2, divider3,
          loginButton, loginLayout, loginSubtitle, loginText, loginTitle, logoutButton,
          notLoggedTitle, premium2Button, premiumAndLoginLayout, premiumButton, premiumLayout,
          subscriptionDate, subscriptionDateHeader, subscriptionHeader, subscriptionLayout, title,
          toolbar, typeSubscription, typeSubscriptionHeader);
    }
    // getResourceName converts the failed numeric id into its package:type/entry name, so the
    // exception names the view, for example one ending in id/logout_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
