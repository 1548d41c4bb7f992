/*
 * Wraps an already inflated empty-list layout whose root is a NestedScrollView, exposing its icon,
 * title, subtitle, two buttons and progress bar as final fields. Only bind is offered, so
 * inflation happens elsewhere. bind resolves six ids in a fixed order and either returns a
 * complete holder or throws, naming the first id it could not find.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class EmptyListBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final ImageView emptyListIcon;

  public final TextView emptyListSubtitle;

  public final TextView emptyListTitle;

  public final Button primaryButton;

  public final ProgressBar progressBar;

  public final Button secondaryButton;

  /**
   * Keeps the arguments as given. bind passes six non-null views found under the root.
   */
  public EmptyListBinding(NestedScrollView rootView, ImageView emptyListIcon,
      TextView emptyListSubtitle, TextView emptyListTitle,
      Button primaryButton, ProgressBar progressBar,
      Button secondaryButton) {
    this.rootView = rootView;
    this.emptyListIcon = emptyListIcon;
    this.emptyListSubtitle = emptyListSubtitle;
    this.emptyListTitle = emptyListTitle;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
  }

  /**
   * Returns the root typed as NestedScrollView rather than as plain View.
   */
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must be a NestedScrollView whose descendants carry all six ids. Otherwise a lookup
   * fails or the closing cast throws ClassCastException.
   */
  public static EmptyListBinding bind(View rootView) {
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

      // The layout ids differ from the field names here: primary_btn fills primaryButton, progress
      // fills progressBar, and secondary_btn fills secondaryButton.
      id = R.id.primary_btn;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondary_btn;
      Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new EmptyListBinding((NestedScrollView) rootView, emptyListIcon, emptyListSubtitle,
          emptyListTitle, primaryButton, progressBar, secondaryButton);
    }
    // Example: if empty_list_icon, empty_list_subtitle and empty_list_title are found but
    // primary_btn is not, id holds primary_btn and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
