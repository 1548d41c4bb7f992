/*
 * Binds a ConstraintLayout-rooted view tree that the caller has already inflated to four typed
 * fields: a retry Button, an icon, a ProgressBar and a title TextView. bind finds each one by id
 * in order. When a lookup returns null it stops and throws, reporting that view's resource name.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding rooted at a ConstraintLayout.
*/
public final class ErrorStateBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button retryButton;

  public final ImageView iconView;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public ErrorStateBinding(ConstraintLayout rootView, Button retryButton, ImageView iconView,
      ProgressBar progressBar, TextView titleText) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  /**
   * Lookup order is btn_retry, icon, progress, title. The first id missing in that order is the
   * one reported.
   */
  public static ErrorStateBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_retry;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // R.id.progress is also resolved by SearchBinding; lookups stay within this rootView.
      id = R.id.progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws before the binding is
      // returned.
      return new ErrorStateBinding((ConstraintLayout) rootView, retryButton, iconView, progressBar,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
