/*
 * Binds a dialog-style ConstraintLayout with two buttons, a link text, title and subtitle text
 * views and a progress bar. inflate builds the tree from the layout and calls bind. bind looks up
 * six children and also exposes the root a second time as llContent. The resulting object only
 * stores references, so every field is fixed once bind returns.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fm.tokfm.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnlockStreamDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final TextView link;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView subtitleTV;

  @NonNull
  public final TextView titleTV;

  public UnlockStreamDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull TextView link, @NonNull ConstraintLayout llContent,
      @NonNull ProgressBar progress, @NonNull TextView subtitleTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.link = link;
    this.llContent = llContent;
    this.progress = progress;
    this.subtitleTV = subtitleTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it. Inflating
   * with attach false first keeps the returned root as the layout's own view.
   */
  @NonNull
  public static UnlockStreamDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unlock_stream_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockStreamDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // There is no lookup or null check here, so llContent can never be reported as missing. A
      // root that is not a ConstraintLayout fails with a ClassCastException at this cast, before
      // progress is examined.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subtitleTV;
      TextView subtitleTV = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new UnlockStreamDialogBinding((ConstraintLayout) rootView, btn1, btn2, link,
          llContent, progress, subtitleTV, titleTV);
    }
    // id names the failing lookup; for example, it is R.id.progress when btn1, btn2 and link were
    // found but progress was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
