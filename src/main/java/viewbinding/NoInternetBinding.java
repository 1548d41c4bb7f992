/*
 * Binds a LinearLayout panel made of an image, a title, a description, a progress bar and two
 * buttons. inflate builds the view_no_internet layout and passes it to bind. bind finds all six
 * children by id and builds the binding, or throws naming the first one it could not find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoInternetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button firstBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button secondBtn;

  @NonNull
  public final TextView title;

  public NoInternetBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull Button firstBtn, @NonNull ImageView image, @NonNull ProgressBar progress,
      @NonNull Button secondBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.firstBtn = firstBtn;
    this.image = image;
    this.progress = progress;
    this.secondBtn = secondBtn;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static NoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below, so with attachToParent true a null
    // parent fails at addView. The parent still supplies layout params to the inflater.
    View root = inflater.inflate(R.layout.view_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Ids are checked from description to title; with both first_btn and image missing, the
    // exception names first_btn because the search stops there.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.first_btn;
      Button firstBtn = ViewBindings.findChildViewById(rootView, id);
      if (firstBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.second_btn;
      Button secondBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after every child lookup has passed, so a
      // wrongly typed root is reported as a ClassCastException rather than as a missing view.
      return new NoInternetBinding((LinearLayout) rootView, description, firstBtn, image, progress,
          secondBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
