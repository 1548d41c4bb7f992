/*
 * Holds the views of an episode list row: a cover image, text for the name, series, source, hosts
 * and start time, a custom play/pause control, and playlist, delete and overflow buttons. bind
 * resolves ten child IDs in a fixed order, every one required, and passes them with the root to
 * the constructor. All fields are final, so a binding stays tied to the row it was built from and
 * a new view needs a new bind call.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmenix.tokfm.presentation.common.control.ListPlayPauseButton;

import fm.tokfm.android.R;

public final class EpisodeItemBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPlaylist;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final TextView leadersGuests;

  /**
   * Refers to the same object as rootView rather than to a separate child.
   */
  @NonNull
  public final RelativeLayout itemLayout;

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

  public EpisodeItemBinding2(@NonNull RelativeLayout rootView, @NonNull ImageButton btnPlaylist,
      @NonNull ImageView cover, @NonNull ImageButton deleteBtn,
      @NonNull TextView leadersGuests, @NonNull RelativeLayout itemLayout,
      @NonNull ImageView moreBtn, @NonNull TextView name,
      @NonNull ListPlayPauseButton playPauseBtn, @NonNull TextView seriesName,
      @NonNull TextView source, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.btnPlaylist = btnPlaylist;
    this.cover = cover;
    this.deleteBtn = deleteBtn;
    this.leadersGuests = leadersGuests;
    this.itemLayout = itemLayout;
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
   * Lookups search the subtrees under the root's children, never the root itself, and stop at the
   * first match; if two descendants share an ID, the one under the earlier child wins.
   */
  @NonNull
  public static EpisodeItemBinding2 bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    missingId: {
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

      id = R.id.delete_btn;
      ImageButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.leaders_guests;
      TextView leadersGuests = ViewBindings.findChildViewById(rootView, id);
      if (leadersGuests == null) {
        break missingId;
      }

      // No lookup happens for itemLayout, so this step cannot reach the missing-view exception; it
      // throws ClassCastException instead if the root is not a RelativeLayout.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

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
      // The generic lookup is cast to ListPlayPauseButton at this assignment, so a view of another
      // class carrying this ID throws ClassCastException before the null check runs.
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

      return new EpisodeItemBinding2((RelativeLayout) rootView, btnPlaylist, cover, deleteBtn,
          leadersGuests, itemLayout, moreBtn, name, playPauseBtn, seriesName, source, startTime);
    }
    // The message uses the full resource name, of the form package:id/entry, of the first ID in
    // lookup order that was not found. For example, if both cover and start_time are missing, only
    // cover is reported, because the block is left at the cover check and the start_time lookup
    // never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
