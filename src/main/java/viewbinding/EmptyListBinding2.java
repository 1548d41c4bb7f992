/*
 * Wraps a view tree rooted at a CardView that the caller has already inflated, exposing one
 * RelativeLayout and three ImageViews found by id. bind resolves them in order and stops at the
 * first one missing, throwing a NullPointerException that names that id. The constructor only
 * stores the references it is given and does no checks of its own.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding rooted at a CardView.
*/
public final class EmptyListBinding2 implements ViewBinding {
  /**
   * The CardView returned by getRoot.
   */
  public final CardView rootView;

  public final RelativeLayout addButton;

  public final ImageView emptyListBackground;

  public final ImageView emptyListImage;

  public final ImageView imageView;

  public EmptyListBinding2(CardView rootView, RelativeLayout addButton,
      ImageView emptyListBackground, ImageView emptyListImage, ImageView imageView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyListBackground = emptyListBackground;
    this.emptyListImage = emptyListImage;
    this.imageView = imageView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  
  /**
   * Every id is searched under the given rootView, so the same id can appear in other layouts
   * without clashing.
   */
  public static EmptyListBinding2 bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add;
      RelativeLayout addButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.empty_list_bg;
      ImageView emptyListBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyListBackground == null) {
        break missingId;
      }

      id = R.id.empty_list_image;
      ImageView emptyListImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyListImage == null) {
        break missingId;
      }

      // R.id.image is also looked up by PodcastItemBinding; each binding resolves it only within
      // its own root.
      id = R.id.image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a CardView, even after all four children
      // were found.
      return new EmptyListBinding2((CardView) rootView, addButton, emptyListBackground,
          emptyListImage, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
