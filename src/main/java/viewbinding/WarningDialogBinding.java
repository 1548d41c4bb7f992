/*
 * Binds a dialog layout with a title, content text, a link text and positive and negative buttons
 * under a ConstraintLayout root. inflate creates the layout and bind resolves the five children,
 * storing the root a second time as physicalOffer. All children are required, so one missing ID
 * stops the whole binding.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class WarningDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView link;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final ConstraintLayout physicalOffer;

  @NonNull
  public final Button positiveBtn;

  @NonNull
  public final TextView title;

  public WarningDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView link, @NonNull Button negativeBtn,
      @NonNull ConstraintLayout physicalOffer, @NonNull Button positiveBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.link = link;
    this.negativeBtn = negativeBtn;
    this.physicalOffer = physicalOffer;
    this.positiveBtn = positiveBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must not be null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static WarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_warning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningDialogBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      // physicalOffer is the root itself. The cast runs after the first three lookups, so a
      // missing content, link or negative_btn is reported before a root of the wrong type.
      ConstraintLayout physicalOffer = (ConstraintLayout) rootView;

      id = R.id.positive_btn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WarningDialogBinding((ConstraintLayout) rootView, content, link, negativeBtn,
          physicalOffer, positiveBtn, title);
    }
    // The message uses the resource name of the first missing ID in the order content, link,
    // negative_btn, positive_btn, title; with only title missing, the block is left at its null
    // check after the four earlier lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
