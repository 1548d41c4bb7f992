/*
 * Binds an already inflated episode row, whose root must be a RelativeLayout, to typed public
 * final fields so callers reach each child view without their own lookups. The static bind method
 * finds fifteen child views by resource ID in a fixed order, casts each one to its widget type,
 * and passes them with the root to the constructor. Lookup stops at the first ID that gives null,
 * and bind then throws a NullPointerException that names that ID, so a binding it returns has no
 * null field. The root fills two fields, rootView and name.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmenix.tokfm.presentation.common.control.ListPlayPauseButton;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Nothing changes after construction: all fields are final and public, so callers read the views
 * directly.
 */
public final class EpisodeDownloadItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageButton btnDownload;

  public final ImageButton btnDownloadProgress;

  public final ImageButton btnDownloadSuccess;

  public final ImageButton btnPlaylist;

  public final ImageView cover;

  public final View divider;

  public final ImageView dragHandle;

  public final TextView leadersGuests;

  public final LinearLayout llContainerDownload;

  /**
   * This view is not looked up: bind assigns the root view itself here, so name and rootView hold
   * the same RelativeLayout object.
   */
  public final RelativeLayout name;

  public final ImageView moreBtn;

  /**
   * The TextView found under the R.id.name ID, kept apart from the name field, which holds the
   * root.
   */
  public final TextView name1;

  public final ListPlayPauseButton playPauseBtn;

  public final TextView seriesName;

  public final TextView source;

  public final TextView startTime;

  /**
   * Stores the references as given, with no null checks; only bind ensures that each one is
   * non-null.
   */
  public EpisodeDownloadItemBinding(RelativeLayout rootView,
      ImageButton btnDownload, ImageButton btnDownloadProgress,
      ImageButton btnDownloadSuccess, ImageButton btnPlaylist,
      ImageView cover, View divider, ImageView dragHandle,
      TextView leadersGuests, LinearLayout llContainerDownload,
      RelativeLayout name, ImageView moreBtn, TextView name1,
      ListPlayPauseButton playPauseBtn, TextView seriesName,
      TextView source, TextView startTime) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnDownloadProgress = btnDownloadProgress;
    this.btnDownloadSuccess = btnDownloadSuccess;
    this.btnPlaylist = btnPlaylist;
    this.cover = cover;
    this.divider = divider;
    this.dragHandle = dragHandle;
    this.leadersGuests = leadersGuests;
    this.llContainerDownload = llContainerDownload;
    this.name = name;
    this.moreBtn = moreBtn;
    this.name1 = name1;
    this.playPauseBtn = playPauseBtn;
    this.seriesName = seriesName;
    this.source = source;
    this.startTime = startTime;
  }

  /**
   * This is the same object as the name field, because bind passes the root for both.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static EpisodeDownloadItemBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so a break out of the labeled block leaves the
    // missing view's ID here for the error message.
    int id;
    // Any break leaves this block and skips the return, falling through to the throw; only a run
    // that passes every check returns a binding.
    missingId: {
      id = R.id.btn_download;
      // Each cast assumes the layout gives this ID a compatible widget; a mismatch raises
      // ClassCastException instead of the missing-view error.
      ImageButton btnDownload = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_download);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_download_progress;
      ImageButton btnDownloadProgress = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_download_progress);
      if (btnDownloadProgress == null) {
        break missingId;
      }

      id = R.id.btn_download_success;
      ImageButton btnDownloadSuccess = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_download_success);
      if (btnDownloadSuccess == null) {
        break missingId;
      }

      id = R.id.btn_playlist;
      ImageButton btnPlaylist = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_playlist);
      if (btnPlaylist == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = (ImageView) ViewBindings.findChildViewById(rootView, R.id.drag_handle);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.leaders_guests;
      TextView leadersGuests = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaders_guests);
      if (leadersGuests == null) {
        break missingId;
      }

      id = R.id.ll_container_download;
      LinearLayout llContainerDownload = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_container_download);
      if (llContainerDownload == null) {
        break missingId;
      }

      // The root is cast here without a lookup and before more_btn is checked, so a root that is
      // not a RelativeLayout fails at this step even if later views are absent.
      RelativeLayout name = (RelativeLayout) rootView;

      id = R.id.more_btn;
      ImageView moreBtn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.more_btn);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.name);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.play_pause_btn;
      ListPlayPauseButton playPauseBtn = (ListPlayPauseButton) ViewBindings.findChildViewById(rootView, R.id.play_pause_btn);
      if (playPauseBtn == null) {
        break missingId;
      }

      id = R.id.series_name;
      TextView seriesName = (TextView) ViewBindings.findChildViewById(rootView, R.id.series_name);
      if (seriesName == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = (TextView) ViewBindings.findChildViewById(rootView, R.id.source);
      if (source == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.start_time);
      if (startTime == null) {
        break missingId;
      }

      return new EpisodeDownloadItemBinding((RelativeLayout) rootView, btnDownload,
          btnDownloadProgress, btnDownloadSuccess, btnPlaylist, cover, divider, dragHandle,
          leadersGuests, llContainerDownload, name, moreBtn, name1, playPauseBtn, seriesName,
          source, startTime);
    }
    // getResourceName turns the numeric ID into its package:type/entry name; for example, if
    // btn_download_progress is absent, id still holds that ID, so the message ends with
    // id/btn_download_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
