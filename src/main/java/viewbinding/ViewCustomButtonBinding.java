/*
 * Gives typed access to the eight child views of the view_custom_button layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which checks each child id in turn and
 * throws on the first absent one, reporting its resource name. Only when all are found does it
 * build the binding through the private constructor.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

/** ViewBinding for R.layout.view_custom_button layout file. */
public final class ViewCustomButtonBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final RelativeLayout rootView;

  /** Text part of the button; a click here reports a text click. */
  @NonNull
  public final Button allBtn;

  /** Pulses while the button shows PAUSE. */
  @NonNull
  public final FrameLayout animatedContainer;

  /** Icon part of the button; a click here reports an icon click. */
  @NonNull
  public final Button iconBtn;

  /** Icon and text row inside the RelativeLayout root. */
  @NonNull
  public final LinearLayout insideLayout;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView text;

  private ViewCustomButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button allBtn,
      @NonNull FrameLayout animatedContainer, @NonNull Button iconBtn,
      @NonNull LinearLayout insideLayout, @NonNull ImageView pauseIcon,
      @NonNull ImageView playIcon, @NonNull ProgressBar progressBar, @NonNull TextView text) {
    this.rootView = rootView;
    this.allBtn = allBtn;
    this.animatedContainer = animatedContainer;
    this.iconBtn = iconBtn;
    this.insideLayout = insideLayout;
    this.pauseIcon = pauseIcon;
    this.playIcon = playIcon;
    this.progressBar = progressBar;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller places getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false keeps the returned view the button's own
    // root; addView below then attaches it. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_custom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the view that was not found,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.all_btn;
      Button allBtn = ViewBindings.findChildViewById(rootView, id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.animated_container;
      FrameLayout animatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (animatedContainer == null) {
        break missingId;
      }

      id = R.id.icon_btn;
      Button iconBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconBtn == null) {
        break missingId;
      }

      id = R.id.inside_layout;
      LinearLayout insideLayout = ViewBindings.findChildViewById(rootView, id);
      if (insideLayout == null) {
        break missingId;
      }

      id = R.id.pause_icon;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // text is the last id checked: if it and all_btn were both missing, only all_btn would be
      // reported.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; another root class throws ClassCastException only
      // after every child was found.
      return new ViewCustomButtonBinding((RelativeLayout) rootView, allBtn, animatedContainer,
          iconBtn, insideLayout, pauseIcon, playIcon, progressBar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, for example one ending in
    // id/progress_bar when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
