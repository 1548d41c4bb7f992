/*
 * Gives typed access to the three views of the fragment_ad_loading layout. inflate creates the
 * layout and defers to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when all three are present. Otherwise it throws a NullPointerException whose
 * message carries the resource name of the first missing id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_ad_loading layout, rooted at a ConstraintLayout.
*/
public final class AdLoadingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout progressBarLayout;

  public final ProgressBar progressCircle;

  public final TextView progressText;

  public AdLoadingBinding(ConstraintLayout rootView, LinearLayout progressBarLayout,
      ProgressBar progressCircle, TextView progressText) {
    this.rootView = rootView;
    this.progressBarLayout = progressBarLayout;
    this.progressCircle = progressCircle;
    this.progressText = progressText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  /**
   * Passing false to inflate means parent only supplies layout params, and the explicit addView
   * decides attachment. A null parent is allowed only when attachToParent is false.
   */
  public static AdLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ad_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static AdLoadingBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookups run in the order progress_bar, progress_circle, progress_text. If both
    // progress_circle and progress_text are absent, only progress_circle is reported, because the
    // block is left at the first null.
    missingId: {
      id = R.id.progress_bar;
      LinearLayout progressBarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      ProgressBar progressCircle = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout, otherwise the cast fails.
      return new AdLoadingBinding((ConstraintLayout) rootView, progressBarLayout, progressCircle,
          progressText);
    }
    // The resource name is resolved only on the failure path, so a successful bind does no name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
