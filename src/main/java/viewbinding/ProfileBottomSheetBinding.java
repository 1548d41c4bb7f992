/*
 * Exposes the ten child views of the view_profile_bottom_sheet layout, rooted at a LinearLayout,
 * as typed final fields. inflate creates the layout and hands the root to bind. bind looks up
 * every child by id, one after another, and constructs the binding only after all ten are found.
 * When a lookup returns null, bind skips the rest and throws a NullPointerException naming that
 * id. Callers therefore get either a fully populated binding or an exception, never a partial one.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the view_profile_bottom_sheet layout, rooted at a LinearLayout.
*/
public final class ProfileBottomSheetBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout downloadRemoveAll;

  public final LinearLayout downloadRemoveListened;

  public final LinearLayout downloadTitle;

  public final TextView downloadTitleText;

  public final LinearLayout favouritesTitle;

  public final TextView favouritesTitleText;

  public final LinearLayout playlistRemoveAll;

  public final LinearLayout playlistTitle;

  public final TextView playlistTitleText;

  public final LinearLayout settings;

  public ProfileBottomSheetBinding(LinearLayout rootView, LinearLayout downloadRemoveAll,
      LinearLayout downloadRemoveListened, LinearLayout downloadTitle, TextView downloadTitleText,
      LinearLayout favouritesTitle, TextView favouritesTitleText, LinearLayout playlistRemoveAll,
      LinearLayout playlistTitle, TextView playlistTitleText, LinearLayout settings) {
    this.rootView = rootView;
    this.downloadRemoveAll = downloadRemoveAll;
    this.downloadRemoveListened = downloadRemoveListened;
    this.downloadTitle = downloadTitle;
    this.downloadTitleText = downloadTitleText;
    this.favouritesTitle = favouritesTitle;
    this.favouritesTitleText = favouritesTitleText;
    this.playlistRemoveAll = playlistRemoveAll;
    this.playlistTitle = playlistTitle;
    this.playlistTitleText = playlistTitleText;
    this.settings = settings;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  
  /**
   * The layout is inflated detached so parent only provides layout params, and addView runs only
   * when attachToParent is true. That case needs a non-null parent.
   */
  public static ProfileBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static ProfileBottomSheetBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Ten lookups run in the listed order. If, say, favourites_title_text is the first id absent,
    // the four lookups after it are skipped and the message carries its resource name.
    missingId: {
      id = R.id.download_remove_all;
      LinearLayout downloadRemoveAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadRemoveAll == null) {
        break missingId;
      }

      id = R.id.download_remove_listened;
      LinearLayout downloadRemoveListened = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadRemoveListened == null) {
        break missingId;
      }

      // download_title and download_title_text are separate ids resolved independently. Either one
      // missing aborts the bind.
      id = R.id.download_title;
      LinearLayout downloadTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      id = R.id.download_title_text;
      TextView downloadTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadTitleText == null) {
        break missingId;
      }

      id = R.id.favourites_title;
      LinearLayout favouritesTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (favouritesTitle == null) {
        break missingId;
      }

      id = R.id.favourites_title_text;
      TextView favouritesTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (favouritesTitleText == null) {
        break missingId;
      }

      id = R.id.playlist_remove_all;
      LinearLayout playlistRemoveAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playlistRemoveAll == null) {
        break missingId;
      }

      id = R.id.playlist_title;
      LinearLayout playlistTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.playlist_title_text;
      TextView playlistTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playlistTitleText == null) {
        break missingId;
      }

      // settings is the last lookup, so it is reported only when every earlier id was found.
      id = R.id.settings;
      LinearLayout settings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws after all children were
      // located.
      return new ProfileBottomSheetBinding((LinearLayout) rootView, downloadRemoveAll,
          downloadRemoveListened, downloadTitle, downloadTitleText, favouritesTitle,
          favouritesTitleText, playlistRemoveAll, playlistTitle, playlistTitleText, settings);
    }
    // The name is looked up only when a view is missing, so successful binds never call into
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
