/*
 * Binds a RelativeLayout root holding a progress bar and a retry layout with a button. bind
 * resolves the three children in order and passes them to the constructor; all are required.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class RetryProgressBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final LinearLayout retryLayout;

  public RetryProgressBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull Button retryBtn, @NonNull LinearLayout retryLayout) {
    this.rootView = rootView;
    this.progress = progress;
    this.retryBtn = retryBtn;
    this.retryLayout = retryLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryProgressBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The button is searched for under the whole root, not inside retry_layout, so binding
      // succeeds whichever child holds it.
      id = R.id.retryBtn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      LinearLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      return new RetryProgressBinding((RelativeLayout) rootView, progress, retryBtn, retryLayout);
    }
    // With the lookup order progress, retryBtn, retry_layout, a layout missing both progress and
    // retry_layout reports only progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
