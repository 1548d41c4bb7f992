/*
 * Wraps an inflated layout with a NestedScrollView root and exposes its icon, title, subtitle and
 * progress bar as final fields. Inflation happens elsewhere, since only bind is offered. bind
 * resolves the four ids in order and either builds the holder or throws for the first id that is
 * absent.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class EmptyListProgressBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final ImageView emptyListIcon;

  public final TextView emptyListSubtitle;

  public final TextView emptyListTitle;

  public final ProgressBar progressBar;

  /**
   * Stores the views unchanged. bind supplies them only after each one was found.
   */
  public EmptyListProgressBinding(NestedScrollView rootView,
      ImageView emptyListIcon, TextView emptyListSubtitle,
      TextView emptyListTitle, ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyListIcon = emptyListIcon;
    this.emptyListSubtitle = emptyListSubtitle;
    this.emptyListTitle = emptyListTitle;
    this.progressBar = progressBar;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a NestedScrollView containing all four ids below it. The lookup order decides
   * which missing id the error reports.
   */
  public static EmptyListProgressBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.empty_list_icon;
      ImageView emptyListIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyListIcon == null) {
        break missingId;
      }

      id = R.id.empty_list_subtitle;
      TextView emptyListSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyListSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_list_title;
      TextView emptyListTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyListTitle == null) {
        break missingId;
      }

      // The layout id is progress, while the field is named progressBar.
      id = R.id.progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new EmptyListProgressBinding((NestedScrollView) rootView, emptyListIcon,
          emptyListSubtitle, emptyListTitle, progressBar);
    }
    // Example: with the icon and both texts present but progress absent, the last id assigned is
    // progress, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
