/*
 * View binding for an empty-list layout whose root is a NestedScrollView. bind looks up six child
 * views by id, and the constructor stores them with the root. Any lookup that returns null jumps
 * out of the labeled block, and the id assigned last names the missing view in the thrown
 * NullPointerException. The casts assume each found view and the root have the declared types; a
 * mismatch throws ClassCastException.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyListBinding4 implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button secondaryButton;

  public EmptyListBinding4(@NonNull NestedScrollView rootView, @NonNull ImageView emptyIcon,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull Button primaryButton,
      @NonNull ProgressBar progress, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.primaryButton = primaryButton;
    this.progress = progress;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListBinding4 bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id that failed.
    int id;
    // The labeled block gives all missing views a single exit, and only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.empty_list_icon;
      ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_list_subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.empty_list_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.primary_btn;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.secondary_btn;
      Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type.
      return new EmptyListBinding4((NestedScrollView) rootView, emptyIcon, subtitle, title,
          primaryButton, progress, secondaryButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
