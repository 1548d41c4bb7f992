/*
 * Wraps the views of one inflated dialog layout in public final fields so callers reach them
 * without repeated lookups. inflate builds the tree from R.layout.fragment_error_podcast_dialog,
 * optionally adds it to a parent, and hands the root to bind. bind looks up the seven required
 * children by id in a fixed order, then either returns a fully filled binding or throws, naming
 * the first id it could not find. The fields are final, so a binding always refers to the views it
 * was built with.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmenix.tokfm.presentation.common.control.RoundedImageView;

import fm.tokfm.android.R;

public final class BrivoRaDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView backgroundFinish;

  @NonNull
  public final RoundedImageView backgroundMain;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView logoMain;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public BrivoRaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView backgroundFinish, @NonNull RoundedImageView backgroundMain,
      @NonNull Button cancelBtn, @NonNull ImageView logoMain, @NonNull Button sendBtn,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundFinish = backgroundFinish;
    this.backgroundMain = backgroundMain;
    this.cancelBtn = cancelBtn;
    this.logoMain = logoMain;
    this.sendBtn = sendBtn;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrivoRaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater build layout params for the
    // root from parent. Attaching is done separately below, so bind gets the same root either way.
    // When attachToParent is true, parent must be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_error_podcast_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrivoRaDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.background_finish;
      // The target type is inferred from the assignment, so a view with this id but another class
      // fails here with ClassCastException rather than taking the missing-id path. The search
      // covers only descendants of rootView, not rootView itself.
      RoundedImageView backgroundFinish = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFinish == null) {
        break missingId;
      }

      id = R.id.background_main;
      RoundedImageView backgroundMain = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMain == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.logo_main;
      ImageView logoMain = ViewBindings.findChildViewById(rootView, id);
      if (logoMain == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root throws ClassCastException even
      // after every child was found.
      return new BrivoRaDialogBinding((ConstraintLayout) rootView, backgroundFinish,
          backgroundMain, cancelBtn, logoMain, sendBtn, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
