/*
 * Binds a payment offer view, whose root must be a FrameLayout, to typed fields for six child
 * views. The static bind method checks each ID in turn, leaves the labeled block at the first null
 * lookup, and throws a NullPointerException that names the ID it failed on. Only when every view
 * is present does it cast the root and call the constructor, so a returned binding has no null
 * field.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentOfferBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as its FrameLayout type so getRoot needs no cast.
   */
  public final FrameLayout rootView;

  public final ConstraintLayout oldPriceContainer;

  public final TextView oldPriceTextView;

  public final Button paymentButton;

  public final TextView savingInfoTextView;

  public final TextView title;

  public final TextView yearlySavingInfoBadge;

  /**
   * Assigns the arguments unchecked; bind is the path that has already checked each one for null.
   */
  public PaymentOfferBinding(FrameLayout rootView,
      ConstraintLayout oldPriceContainer, TextView oldPriceTextView,
      Button paymentButton, TextView savingInfoTextView,
      TextView title, TextView yearlySavingInfoBadge) {
    this.rootView = rootView;
    this.oldPriceContainer = oldPriceContainer;
    this.oldPriceTextView = oldPriceTextView;
    this.paymentButton = paymentButton;
    this.savingInfoTextView = savingInfoTextView;
    this.title = title;
    this.yearlySavingInfoBadge = yearlySavingInfoBadge;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PaymentOfferBinding bind(View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.old_price_container;
      ConstraintLayout oldPriceContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.old_price_container);
      if (oldPriceContainer == null) {
        break missingId;
      }

      id = R.id.old_price_text_view;
      TextView oldPriceTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.old_price_text_view);
      if (oldPriceTextView == null) {
        break missingId;
      }

      id = R.id.payment_button;
      // The cast needs the payment_button ID to be a Button or a subclass of it; another widget
      // type throws ClassCastException.
      Button paymentButton = (Button) ViewBindings.findChildViewById(rootView, R.id.payment_button);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.saving_info_text_view;
      TextView savingInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.saving_info_text_view);
      if (savingInfoTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.yearly_saving_info_badge;
      TextView yearlySavingInfoBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.yearly_saving_info_badge);
      if (yearlySavingInfoBadge == null) {
        break missingId;
      }

      // Unlike the row bindings, the root is cast only after all six lookups succeed, so a wrong
      // root type is seen only when no view is missing.
      return new PaymentOfferBinding((FrameLayout) rootView, oldPriceContainer, oldPriceTextView,
          paymentButton, savingInfoTextView, title, yearlySavingInfoBadge);
    }
    // For example, a missing title leaves id at R.id.title, so the exception text ends with that
    // ID's id/title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
