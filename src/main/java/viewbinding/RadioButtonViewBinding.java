/*
 * Binds the view_radio_button layout, a RelativeLayout holding play and pause icons, a progress
 * bar, a bordered button, an inner layout, a blink mask image and a label. inflate creates the
 * tree and forwards it to bind. bind resolves seven child IDs in order and either returns a
 * binding with every field set or throws, naming the first missing ID.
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
import android.widget.TextView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioButtonViewBinding implements ViewBinding {
  public final RelativeLayout root;

  public final ImageView blinkMask;

  public final Button borderBtn;

  public final LinearLayout inside;

  public final ImageView pause;

  public final ImageView play;

  public final ProgressBar progress;

  public final TextView text;

  public RadioButtonViewBinding(RelativeLayout root, ImageView blinkMask, Button borderBtn,
      LinearLayout inside, ImageView pause, ImageView play, ProgressBar progress, TextView text) {
    this.root = root;
    this.blinkMask = blinkMask;
    this.borderBtn = borderBtn;
    this.inside = inside;
    this.pause = pause;
    this.play = play;
    this.progress = progress;
    this.text = text;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static RadioButtonViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view. Adding it to parent happens by hand only when
    // attachToParent is true, so parent may be null only when that flag is false.
    View root = inflater.inflate(R.layout.view_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioButtonViewBinding bind(View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several are absent: blink_mask is checked
      // first and text last, with the five IDs shared with view_recommended_play_pause_button in
      // between.
      id = R.id.blink_mask;
      ImageView blinkMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blinkMask == null) {
        break missingId;
      }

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

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is cast only here, after all seven children were found, so a root that is not a
      // RelativeLayout fails with ClassCastException at this point.
      return new RadioButtonViewBinding((RelativeLayout) rootView, blinkMask, borderBtn, inside,
          pause, play, progress, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
