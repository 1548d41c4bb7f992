/*
 * Binds the views of the ad dialog layout to typed fields, so the fragment reads them without
 * repeated lookups. inflate builds the view tree from the layout and hands its root to bind. bind
 * finds each of the seven required children by id and passes them, with the root, to the private
 * constructor. If a child is missing, bind stops with a NullPointerException that names its id, so
 * a binding is never built with a null field. getRoot returns the root for the fragment to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fm.tokfm.android.R;

/** View binding of R.layout.fragment_ad_video_dialog (the ad dialog of domain.ads.video.AdVideoFragment). */
public final class FragmentAdVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleAd;

  @NonNull
  public final TextView descriptionAd;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout counterContainer;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final ProgressBar adProgress;

  @NonNull
  public final Button skipAdButton;

  private FragmentAdVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView titleAd,
      @NonNull TextView descriptionAd, @NonNull ProgressBar loader,
      @NonNull LinearLayout counterContainer, @NonNull TextView counterText,
      @NonNull ProgressBar adProgress, @NonNull Button skipAdButton) {
    this.rootView = rootView;
    this.titleAd = titleAd;
    this.descriptionAd = descriptionAd;
    this.loader = loader;
    this.counterContainer = counterContainer;
    this.counterText = counterText;
    this.adProgress = adProgress;
    this.skipAdButton = skipAdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives the layout's own root rather than
    // the parent. When attaching is asked for, it happens afterwards as a separate addView.
    View root = inflater.inflate(R.layout.fragment_ad_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check. Breaking out of the labeled block
    // therefore leaves id at the first child not found, and the lines after the block turn that id
    // into the error message. The lookups run in field order, so with titleAd present and loader
    // absent, the message names loader.
    missingId: {
      id = R.id.titleAd;
      TextView titleAd = ViewBindings.findChildViewById(rootView, id);
      if (titleAd == null) break missingId;
      id = R.id.descriptionAd;
      TextView descriptionAd = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAd == null) break missingId;
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) break missingId;
      id = R.id.counter_container;
      LinearLayout counterContainer = ViewBindings.findChildViewById(rootView, id);
      if (counterContainer == null) break missingId;
      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) break missingId;
      id = R.id.ad_progress;
      ProgressBar adProgress = ViewBindings.findChildViewById(rootView, id);
      if (adProgress == null) break missingId;
      id = R.id.skip_ad_button;
      Button skipAdButton = ViewBindings.findChildViewById(rootView, id);
      if (skipAdButton == null) break missingId;
      // The root itself must be a LinearLayout; a root of any other type fails this cast with a
      // ClassCastException.
      return new FragmentAdVideoBinding((LinearLayout) rootView, titleAd, descriptionAd, loader,
          counterContainer, counterText, adProgress, skipAdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
