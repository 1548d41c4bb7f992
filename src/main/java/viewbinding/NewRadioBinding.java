/*
 * Binds a FrameLayout root that holds a bottom-sheet LinearLayout and a ComposeView. inflate
 * creates the layout and bind resolves the two children, then stores the root a second time as
 * container. The fields are final and all required, so the layout must contain both IDs.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class NewRadioBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout container;

  public NewRadioBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomSheet,
      @NonNull ComposeView composeView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.composeView = composeView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent is accepted only with attachToParent false; otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static NewRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRadioBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child; the cast throws ClassCastException if
      // the root is not a FrameLayout, but only after both lookups succeed.
      FrameLayout container = (FrameLayout) rootView;

      return new NewRadioBinding((FrameLayout) rootView, bottomSheet, composeView, container);
    }
    // bottom_sheet is checked first, so when both children are absent the message names
    // bottom_sheet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
