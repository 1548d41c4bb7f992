/*
 * Wraps an inflated list row with a RelativeLayout root, exposing its more button, time text and
 * title text after bind has checked that all three ids exist below the root.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class ListItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView moreButton;

  public final TextView time;

  public final TextView title;

  /**
   * Stores the views as passed. bind calls it only with three non-null children.
   */
  public ListItemBinding(RelativeLayout rootView, ImageView moreButton,
      TextView time, TextView title) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.time = time;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout. The three lookups run in the order more_btn, time, title,
   * and the first one that fails stops the method.
   */
  public static ListItemBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.more_btn;
      ImageView moreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the row root is of another type.
      return new ListItemBinding((RelativeLayout) rootView, moreButton, time, title);
    }
    // Reports only the first missing id. For example, a row lacking both time and title names
    // time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
