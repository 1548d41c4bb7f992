/*
 * Holds typed handles to the views of one episode row: three download-state buttons and their
 * container, playlist and more buttons, a cover image, several text fields and a
 * ListPlayPauseButton. bind resolves thirteen children from a RelativeLayout root in a fixed order
 * and passes them, with the root, to a constructor that only stores them. The root fills both
 * rootView and llContent. The only outcome of bind other than a complete binding is an exception.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belmenix.tokfm.presentation.common.control.ListPlayPauseButton;

import fm.tokfm.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpisodeItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnDownloadProgress;

  @NonNull
  public final ImageButton btnDownloadSuccess;

  @NonNull
  public final ImageButton btnPlaylist;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView leadersGuests;

  @NonNull
  public final LinearLayout llContainerDownload;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root rather than from
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final ListPlayPauseButton playPauseBtn;

  @NonNull
  public final TextView seriesName;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView startTime;

  public EpisodeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnDownload,
      @NonNull ImageButton btnDownloadProgress, @NonNull ImageButton btnDownloadSuccess,
      @NonNull ImageButton btnPlaylist, @NonNull ImageView cover, @NonNull TextView leadersGuests,
      @NonNull LinearLayout llContainerDownload, @NonNull RelativeLayout llContent,
      @NonNull ImageView moreBtn, @NonNull TextView name,
      @NonNull ListPlayPauseButton playPauseBtn, @NonNull TextView seriesName,
      @NonNull TextView source, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnDownloadProgress = btnDownloadProgress;
    this.btnDownloadSuccess = btnDownloadSuccess;
    this.btnPlaylist = btnPlaylist;
    this.cover = cover;
    this.leadersGuests = leadersGuests;
    this.llContainerDownload = llContainerDownload;
    this.llContent = llContent;
    this.moreBtn = moreBtn;
    this.name = name;
    this.playPauseBtn = playPauseBtn;
    this.seriesName = seriesName;
    this.source = source;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a RelativeLayout root. Thirteen views are looked up, and the first null stops the
   * sequence, so a later missing view is reported only once every earlier one is present.
   */
  @NonNull
  public static EpisodeItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below.
    int id;
    missingId: {
      // Each of the three download-state buttons is a separate required view. A layout that drops
      // any one of them makes bind throw at its step.
      id = R.id.btn_download;
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_download_progress;
      ImageButton btnDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadProgress == null) {
        break missingId;
      }

      id = R.id.btn_download_success;
      ImageButton btnDownloadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadSuccess == null) {
        break missingId;
      }

      id = R.id.btn_playlist;
      ImageButton btnPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaylist == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.leaders_guests;
      TextView leadersGuests = ViewBindings.findChildViewById(rootView, id);
      if (leadersGuests == null) {
        break missingId;
      }

      id = R.id.ll_container_download;
      LinearLayout llContainerDownload = ViewBindings.findChildViewById(rootView, id);
      if (llContainerDownload == null) {
        break missingId;
      }

      // llContent is taken from the root by a cast, with no id lookup and no null check, so it can
      // never trigger the missing-view branch. A root that is not a RelativeLayout throws a
      // ClassCastException here, before more_btn is checked.
      RelativeLayout llContent = (RelativeLayout) rootView;

      id = R.id.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.play_pause_btn;
      // The generic lookup result is assigned to ListPlayPauseButton. A view with this id of a
      // different class therefore fails with a ClassCastException rather than the missing-view
      // message.
      ListPlayPauseButton playPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBtn == null) {
        break missingId;
      }

      id = R.id.series_name;
      TextView seriesName = ViewBindings.findChildViewById(rootView, id);
      if (seriesName == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      return new EpisodeItemBinding((RelativeLayout) rootView, btnDownload, btnDownloadProgress,
          btnDownloadSuccess, btnPlaylist, cover, leadersGuests, llContainerDownload, llContent,
          moreBtn, name, playPauseBtn, seriesName, source, startTime);
    }
    // id still holds the failing lookup; for example, it is R.id.name when every view before it
    // was found. getResourceName renders that id as readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
