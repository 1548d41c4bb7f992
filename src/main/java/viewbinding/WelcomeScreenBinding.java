/*
 * Builds or wraps the welcome screen, whose RelativeLayout root contains a benefit list, header
 * texts, images, a loader, a next button, a scroll container and a header guideline. The
 * single-argument inflate delegates to the three-argument one, which inflates the tree and passes
 * it to bind. bind resolves ten ids in order and stores the root twice, as rootView and as
 * rootLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

/** ViewBinding for R.layout.activity_welcome_screen layout file. */
public final class WelcomeScreenBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final RecyclerView benefitInfoList;

  public final TextView footer;

  /**
   * Filled from the id gl_header.
   */
  public final Guideline headerGuideline;

  public final TextView header;

  public final ImageView image;

  public final ProgressBar loader;

  public final ImageView logo;

  public final Button nextButton;

  public final NestedScrollView scrollContainer;

  public final TextView subheader;

  /**
   * The same object as rootView. bind takes it from the root by cast.
   */
  public final RelativeLayout rootLayout;

  /**
   * Keeps the arguments as given. bind passes the same RelativeLayout as both the first and the
   * last argument.
   */
  public WelcomeScreenBinding(RelativeLayout rootView,
      RecyclerView benefitInfoList, TextView footer,
      Guideline headerGuideline, TextView header, ImageView image,
      ProgressBar loader, ImageView logo, Button nextButton,
      NestedScrollView scrollContainer, TextView subheader,
      RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.benefitInfoList = benefitInfoList;
    this.footer = footer;
    this.headerGuideline = headerGuideline;
    this.header = header;
    this.image = image;
    this.loader = loader;
    this.logo = logo;
    this.nextButton = nextButton;
    this.scrollContainer = scrollContainer;
    this.subheader = subheader;
    this.rootLayout = rootLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attach set to false. addView is skipped, so the null is never
   * dereferenced, and the inflated root gets no parent layout params.
   */
  public static WelcomeScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WelcomeScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root that bind expects.
    // Attachment is then done by addView only when requested.
    View root = inflater.inflate(R.layout.activity_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants hold all ten ids. The lookup order
   * determines which missing id is reported.
   */
  public static WelcomeScreenBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.benefit_info_list;
      RecyclerView benefitInfoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (benefitInfoList == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.gl_header;
      // The view under gl_header must be a ConstraintLayout Guideline, or the cast throws
      // ClassCastException.
      Guideline headerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (headerGuideline == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.next_btn;
      // The id next_btn fills the nextButton field.
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      // The scroll container is a descendant found by id. It is distinct from the RelativeLayout
      // root.
      NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, because findChildViewById searches only below the root.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new WelcomeScreenBinding((RelativeLayout) rootView, benefitInfoList, footer,
          headerGuideline, header, image, loader, logo, nextButton, scrollContainer, subheader,
          rootLayout);
    }
    // Example: if benefit_info_list is found but footer is not, id holds footer and the message
    // names it. gl_header and the later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
