/*
 * Holds typed references to the views of the view_bottom_sheet layout so callers need no
 * findViewById. Both inflate overloads inflate the layout, may add it to a parent, and hand the
 * root to bind. bind is also the entry point for a root inflated elsewhere. It looks up seventeen
 * child ids in a fixed order and stops at the first absent one. Otherwise it passes every view to
 * the private constructor, so each child field comes from a successful lookup.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

/** ViewBinding for R.layout.view_bottom_sheet: the rows of the podcast action sheet. */
public final class ViewBottomSheetBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentByMicrophone;

  @NonNull
  public final LinearLayout shareBtn;

  @NonNull
  public final LinearLayout addPlaylistBtn;

  /** Icon of the playlist row. */
  @NonNull
  public final ImageView icon3;

  @NonNull
  public final TextView addPlaylistText;

  @NonNull
  public final LinearLayout downloadBtn;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView downloadProgressIcon;

  @NonNull
  public final ImageView downloadSuccessIcon;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final LinearLayout markHeardBtn;

  /** Icon of the mark-as-heard row. */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView markHeardText;

  @NonNull
  public final LinearLayout followBtn;

  /** Icon of the follow row. */
  @NonNull
  public final ImageView icon6;

  @NonNull
  public final TextView followText;

  @NonNull
  public final LinearLayout detailsBtn;

  /**
   * Private, so bind is the only way to build a binding, and each child argument has passed its
   * null check there.
   */
  private ViewBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout commentByMicrophone, @NonNull LinearLayout shareBtn, @NonNull LinearLayout addPlaylistBtn, @NonNull ImageView icon3, @NonNull TextView addPlaylistText, @NonNull LinearLayout downloadBtn, @NonNull ImageView downloadIcon, @NonNull ImageView downloadProgressIcon, @NonNull ImageView downloadSuccessIcon, @NonNull TextView downloadText, @NonNull LinearLayout markHeardBtn, @NonNull ImageView icon, @NonNull TextView markHeardText, @NonNull LinearLayout followBtn, @NonNull ImageView icon6, @NonNull TextView followText, @NonNull LinearLayout detailsBtn) {
    this.rootView = rootView;
    this.commentByMicrophone = commentByMicrophone;
    this.shareBtn = shareBtn;
    this.addPlaylistBtn = addPlaylistBtn;
    this.icon3 = icon3;
    this.addPlaylistText = addPlaylistText;
    this.downloadBtn = downloadBtn;
    this.downloadIcon = downloadIcon;
    this.downloadProgressIcon = downloadProgressIcon;
    this.downloadSuccessIcon = downloadSuccessIcon;
    this.downloadText = downloadText;
    this.markHeardBtn = markHeardBtn;
    this.icon = icon;
    this.markHeardText = markHeardText;
    this.followBtn = followBtn;
    this.icon6 = icon6;
    this.followText = followText;
    this.detailsBtn = detailsBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root's layout params are built for that parent
    // while inflate still returns the inflated root rather than the parent; attaching happens on
    // the next lines. A true attachToParent needs a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.view_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that is missing.
   */
  @NonNull
  public static ViewBottomSheetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it; only when
    // all seventeen lookups succeed does the return inside end the method.
    missingId: {
      id = R.id.comment_by_microphone;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id fails with ClassCastException rather than reaching the null check.
      LinearLayout commentByMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (commentByMicrophone == null) {
        break missingId;
      }

      id = R.id.share_btn;
      LinearLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.add_playlist_btn;
      LinearLayout addPlaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistBtn == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are absent: with both share_btn
      // and icon3 missing, the message names share_btn.
      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.add_playlist_text;
      TextView addPlaylistText = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistText == null) {
        break missingId;
      }

      id = R.id.download_btn;
      LinearLayout downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_progress_icon;
      ImageView downloadProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressIcon == null) {
        break missingId;
      }

      id = R.id.download_success_icon;
      ImageView downloadSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadSuccessIcon == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.mark_heard_btn;
      LinearLayout markHeardBtn = ViewBindings.findChildViewById(rootView, id);
      if (markHeardBtn == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mark_heard_text;
      TextView markHeardText = ViewBindings.findChildViewById(rootView, id);
      if (markHeardText == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      LinearLayout followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.icon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.details_btn;
      LinearLayout detailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtn == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root class throws ClassCastException
      // here, after all child lookups have passed.
      return new ViewBottomSheetBinding((LinearLayout) rootView, commentByMicrophone, shareBtn, addPlaylistBtn, icon3, addPlaylistText, downloadBtn, downloadIcon, downloadProgressIcon, downloadSuccessIcon, downloadText, markHeardBtn, icon, markHeardText, followBtn, icon6, followText, detailsBtn);
    }
    // getResourceName gives the full package:type/entry form, so a missing details_btn is reported
    // as a name ending in id/details_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
