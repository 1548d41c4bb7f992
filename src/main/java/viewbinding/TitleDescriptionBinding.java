/*
 * Binds a LinearLayout root that holds two TextViews, description and title, to typed fields. bind
 * looks up description first and then title, throws a NullPointerException that names the first
 * one it cannot find, and casts the root only after both lookups succeed.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleDescriptionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView description;

  public final TextView title;

  public TitleDescriptionBinding(LinearLayout rootView, TextView description,
      TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TitleDescriptionBinding bind(View rootView) {
    // Records which of the two IDs is being checked; if description is absent, the error names
    // description even when title is absent too.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only when both TextViews were found, so neither field of the result is null.
      return new TitleDescriptionBinding((LinearLayout) rootView, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
