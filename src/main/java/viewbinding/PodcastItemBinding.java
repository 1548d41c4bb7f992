/*
 * Maps a ConstraintLayout row whose views the caller has already inflated onto six typed fields:
 * three TextViews, an ImageView, an ImageButton and a plain View. bind resolves them by id in
 * order and builds the binding only when all six are present. A missing view ends the lookups with
 * a NullPointerException that names its id.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding rooted at a ConstraintLayout.
*/
public final class PodcastItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView descriptionText;

  public final View dividerView;

  public final ImageButton favouritesButton;

  public final ImageView imageView;

  public final TextView nameText;

  public final TextView typeText;

  public PodcastItemBinding(ConstraintLayout rootView, TextView descriptionText, View dividerView,
      ImageButton favouritesButton, ImageView imageView, TextView nameText, TextView typeText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.dividerView = dividerView;
    this.favouritesButton = favouritesButton;
    this.imageView = imageView;
    this.nameText = nameText;
    this.typeText = typeText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  /**
   * If, for example, both name and type are absent, the error names only name, since it is checked
   * first.
   */
  public static PodcastItemBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.divider_vertical;
      // The result is not cast, so the view with id divider_vertical may be of any View subclass.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.favourites_btn;
      ImageButton favouritesButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (favouritesButton == null) {
        break missingId;
      }

      // The same R.id.image is used by EmptyListBinding2; the search is limited to this rootView.
      id = R.id.image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.type;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException for any other root type.
      return new PodcastItemBinding((ConstraintLayout) rootView, descriptionText, dividerView,
          favouritesButton, imageView, nameText, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
