/*
 * Builds or wraps the approval screen's view tree and gathers the ScrollView root and twelve named
 * descendant views into one immutable holder. inflate creates the tree and passes it to bind. bind
 * looks up each id in a fixed order and creates the holder only when every lookup returns a view.
 * Because the fields are public and final, callers read views straight from a fully built holder
 * and never see a partly filled one.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.legacy.widget.Space;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

/** ViewBinding for R.layout.approval_fragment layout file. */
public final class ApprovalFragmentBinding implements ViewBinding {
  /**
   * Set by bind from the view it was given, cast to ScrollView, not found by id.
   */
  public final ScrollView rootView;

  public final TextView acceptButton;

  public final TextView adminPersonalDataInfoText;

  public final ImageView background;

  public final LinearLayout cardLayout;

  public final CheckBox firstApprovalCheckBox;

  public final TextView headerText;

  public final ImageView logo;

  public final Space marginSpacer;

  public final TextView newsletterInfoText;

  public final TextView privacyPolicyInfoText;

  public final CheckBox secondApprovalCheckBox;

  public final Toolbar toolbar;

  /**
   * Stores the arguments as given, with no null checks. bind calls it only after all twelve
   * lookups have returned non-null views.
   */
  public ApprovalFragmentBinding(ScrollView rootView, TextView acceptButton,
      TextView adminPersonalDataInfoText, ImageView background,
      LinearLayout cardLayout, CheckBox firstApprovalCheckBox,
      TextView headerText, ImageView logo, Space marginSpacer,
      TextView newsletterInfoText, TextView privacyPolicyInfoText,
      CheckBox secondApprovalCheckBox, Toolbar toolbar) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.adminPersonalDataInfoText = adminPersonalDataInfoText;
    this.background = background;
    this.cardLayout = cardLayout;
    this.firstApprovalCheckBox = firstApprovalCheckBox;
    this.headerText = headerText;
    this.logo = logo;
    this.marginSpacer = marginSpacer;
    this.newsletterInfoText = newsletterInfoText;
    this.privacyPolicyInfoText = privacyPolicyInfoText;
    this.secondApprovalCheckBox = secondApprovalCheckBox;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding root to ScrollView, so callers need no cast.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  public static ApprovalFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater apply parent's layout
    // params and still return the layout's own root, which bind needs. With attach set to true it
    // would return parent instead. parent may be null only when attachToParent is false, because
    // addView is then skipped.
    View root = inflater.inflate(R.layout.approval_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView that has all twelve ids among its descendants. A non-ViewGroup
   * root has no descendants, so the first lookup fails.
   */
  public static ApprovalFragmentBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.accept_button;
      // The view found under this id must be a TextView. A view of another type under the same id
      // throws ClassCastException rather than the missing-view error.
      TextView acceptButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.admin_personal_data_info_text;
      TextView adminPersonalDataInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adminPersonalDataInfoText == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.card_layout;
      LinearLayout cardLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.first_approval_check_box;
      CheckBox firstApprovalCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (firstApprovalCheckBox == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.margin_spacer;
      // This lookup needs the view under margin_spacer to be the legacy Space class imported
      // above, not some other Space.
      Space marginSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.newsletter_info_text;
      TextView newsletterInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsletterInfoText == null) {
        break missingId;
      }

      id = R.id.privacy_policy_info_text;
      TextView privacyPolicyInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyInfoText == null) {
        break missingId;
      }

      id = R.id.second_approval_check_box;
      CheckBox secondApprovalCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (secondApprovalCheckBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The ScrollView cast throws
      // ClassCastException if bind was given a root of another type.
      return new ApprovalFragmentBinding((ScrollView) rootView, acceptButton,
          adminPersonalDataInfoText, background, cardLayout, firstApprovalCheckBox, headerText,
          logo, marginSpacer, newsletterInfoText, privacyPolicyInfoText, secondApprovalCheckBox,
          toolbar);
    }
    // id still holds the last id tried, which is the first missing one in lookup order. For
    // example, if accept_button is found but admin_personal_data_info_text is not, the message
    // names admin_personal_data_info_text, and any later missing views go unreported.
    // getResourceName returns the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
