/*
 * Binds the view_recommended_play_pause_button layout, exposing its border button, inner layout,
 * play and pause icons and progress bar under a RelativeLayout root. inflate builds the tree and
 * passes it to bind. bind checks five child IDs in order and throws a NullPointerException naming
 * the first one it does not find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendedPlayPauseButtonBinding implements ViewBinding {
  public final RelativeLayout root;

  public final Button borderBtn;

  public final LinearLayout inside;

  public final ImageView pause;

  public final ImageView play;

  public final ProgressBar progress;

  public RecommendedPlayPauseButtonBinding(RelativeLayout root, Button borderBtn,
      LinearLayout inside, ImageView pause, ImageView play, ProgressBar progress) {
    this.root = root;
    this.borderBtn = borderBtn;
    this.inside = inside;
    this.pause = pause;
    this.play = play;
    this.progress = progress;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static RecommendedPlayPauseButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even when the view is not attached. Attaching is a separate
    // addView call, which requires parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_recommended_play_pause_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecommendedPlayPauseButtonBinding bind(View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so after any break the message below names exactly
      // that view. If both border_btn and pause are absent, border_btn is reported, because it is
      // checked first.
      id = R.id.border_btn;
      Button borderBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (borderBtn == null) {
        break missingId;
      }

      id = R.id.inside;
      LinearLayout inside = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inside == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root cast happens last, after all five lookups succeed.
      return new RecommendedPlayPauseButtonBinding((RelativeLayout) rootView, borderBtn, inside,
          pause, play, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
