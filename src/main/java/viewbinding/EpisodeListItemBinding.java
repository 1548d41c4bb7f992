/*
 * Binds an episode list row, whose root is a RelativeLayout, to typed fields. The static bind
 * method looks up five child views by ID, fails on the first one that is missing, and otherwise
 * builds the binding through the constructor. As in the download row, the name field is the root
 * itself and name1 is the child with the name ID.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmenix.tokfm.presentation.common.control.ListPlayPauseButton;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpisodeListItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView cover;

  public final TextView leadersGuests;

  /**
   * Same object as rootView; bind never looks it up.
   */
  public final RelativeLayout name;

  public final TextView name1;

  public final ListPlayPauseButton playPauseBtn;

  public final TextView seriesName;

  public final TextView startTime;

  /**
   * Stores the arguments unchecked; bind passes the root for both rootView and name.
   */
  public EpisodeListItemBinding(RelativeLayout rootView, ImageView cover,
      TextView leadersGuests, RelativeLayout name, TextView name1,
      ListPlayPauseButton playPauseBtn, TextView seriesName,
      TextView startTime) {
    this.rootView = rootView;
    this.cover = cover;
    this.leadersGuests = leadersGuests;
    this.name = name;
    this.name1 = name1;
    this.playPauseBtn = playPauseBtn;
    this.seriesName = seriesName;
    this.startTime = startTime;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static EpisodeListItemBinding bind(View rootView) {
    // Tracks the ID being checked so the code after the labeled block can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.leaders_guests;
      TextView leadersGuests = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaders_guests);
      if (leadersGuests == null) {
        break missingId;
      }

      // Casting the root here, between the leaders_guests and name lookups, means a
      // non-RelativeLayout root throws ClassCastException only after cover and leaders_guests were
      // found.
      RelativeLayout name = (RelativeLayout) rootView;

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

      id = R.id.start_time;
      TextView startTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.start_time);
      if (startTime == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so no field of the result is null.
      return new EpisodeListItemBinding((RelativeLayout) rootView, cover, leadersGuests, name,
          name1, playPauseBtn, seriesName, startTime);
    }
    // For example, a missing series_name leaves id at R.id.series_name, and the message ends with
    // its id/series_name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
