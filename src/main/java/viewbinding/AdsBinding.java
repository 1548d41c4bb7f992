/*
 * Wraps the fragment_ads layout, whose root is a LinearLayout, into a binding that exposes the ad
 * title and description texts, two guidelines, the ima_container fragment host, the purchase
 * button and the countdown timer views. inflate creates the view tree and hands it to bind, which
 * resolves ten child IDs in a fixed order and builds the binding only when all of them are
 * present. If any lookup comes back null, bind stops at that ID and throws a NullPointerException
 * naming its resource.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdsBinding implements ViewBinding {
  public final LinearLayout root;

  /**
   * Not a child lookup: bind stores the root view here too, so rootLayout and root are the same
   * LinearLayout.
   */
  public final LinearLayout rootLayout;

  public final TextView descriptionAd;

  public final Guideline glEnd;

  public final Guideline glStart;

  public final FragmentContainerView imaContainer;

  public final Button purchaseBtn;

  public final ProgressBar timer;

  public final FrameLayout timerContainer;

  public final TextView timerText;

  public final TextView titleAd;

  public final TextView titleCounter;

  public AdsBinding(LinearLayout root, LinearLayout rootLayout, TextView descriptionAd,
      Guideline glEnd, Guideline glStart, FragmentContainerView imaContainer, Button purchaseBtn,
      ProgressBar timer, FrameLayout timerContainer, TextView timerText, TextView titleAd,
      TextView titleCounter) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.descriptionAd = descriptionAd;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.imaContainer = imaContainer;
    this.purchaseBtn = purchaseBtn;
    this.timer = timer;
    this.timerContainer = timerContainer;
    this.timerText = timerText;
    this.titleAd = titleAd;
    this.titleCounter = titleCounter;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static AdsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true the view is added
    // to parent afterwards, which needs a non-null parent, and bind then runs on the root whether
    // it is attached or not.
    View root = inflater.inflate(R.layout.fragment_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdsBinding bind(View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.descriptionAd;
      TextView descriptionAd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionAd == null) {
        break missingId;
      }

      id = R.id.gl_end;
      Guideline glEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.gl_start;
      Guideline glStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.ima_container;
      FragmentContainerView imaContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (imaContainer == null) {
        break missingId;
      }

      id = R.id.purchase_btn;
      Button purchaseBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      id = R.id.timer;
      ProgressBar timer = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_container;
      FrameLayout timerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.titleAd;
      TextView titleAd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleAd == null) {
        break missingId;
      }

      // title_counter is the tenth and last check, so reaching the return means all ten lookups
      // found a view.
      id = R.id.title_counter;
      TextView titleCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCounter == null) {
        break missingId;
      }

      return new AdsBinding((LinearLayout) rootView, rootLayout, descriptionAd, glEnd, glStart,
          imaContainer, purchaseBtn, timer, timerContainer, timerText, titleAd, titleCounter);
    }
    // getResourceName turns the int held in id into its package:type/entry name, so when
    // timer_text is the first absent view the message ends in :id/timer_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
