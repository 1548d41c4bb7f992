/*
 * Binds the podcast list screen, whose root is a CoordinatorLayout, to typed fields for seven
 * child views. inflate builds the view tree from the fragment_podcast_list layout with the parent
 * only as a source of layout params, adds it to the parent on request, and then calls bind. bind
 * finds each ID in order, throws a NullPointerException that names the first one that is missing,
 * and otherwise casts the root and builds the binding.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PodcastListBinding implements ViewBinding {
  /**
   * The root view, kept as its CoordinatorLayout type so callers can use it without a cast.
   */
  public final CoordinatorLayout rootView;

  public final ImageView dropIcon;

  /**
   * podcastListToolbar and slidingLayout are both LinearLayouts; the constructor's argument order
   * is all that keeps them apart.
   */
  public final LinearLayout podcastListToolbar;

  public final RecyclerView podcastsList;

  public final RelativeLayout reverseListHeader;

  public final ImageView reverseListIcon;

  public final TextView reverseListTitle;

  public final LinearLayout slidingLayout;

  /**
   * Stores the views as given; bind passes them in field order, with the cast root first.
   */
  public PodcastListBinding(CoordinatorLayout rootView, ImageView dropIcon,
      LinearLayout podcastListToolbar, RecyclerView podcastsList,
      RelativeLayout reverseListHeader, ImageView reverseListIcon,
      TextView reverseListTitle, LinearLayout slidingLayout) {
    this.rootView = rootView;
    this.dropIcon = dropIcon;
    this.podcastListToolbar = podcastListToolbar;
    this.podcastsList = podcastsList;
    this.reverseListHeader = reverseListHeader;
    this.reverseListIcon = reverseListIcon;
    this.reverseListTitle = reverseListTitle;
    this.slidingLayout = slidingLayout;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Whatever attachToParent is, the returned binding's root is the inflated view, never parent.
   */
  public static PodcastListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root, and parent serves
    // only to build its layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_podcast_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // Binding after the add means a missing view throws while the root is already inside parent.
    return bind(root);
  }

  public static PodcastListBinding bind(View rootView) {
    // Set before each lookup so that a break out of the block leaves the failing ID in place.
    int id;
    missingId: {
      id = R.id.drop_icon;
      ImageView dropIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.drop_icon);
      if (dropIcon == null) {
        break missingId;
      }

      id = R.id.podcast_list_toolbar;
      LinearLayout podcastListToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.podcast_list_toolbar);
      if (podcastListToolbar == null) {
        break missingId;
      }

      id = R.id.podcasts_list;
      RecyclerView podcastsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.podcasts_list);
      if (podcastsList == null) {
        break missingId;
      }

      id = R.id.reverse_list_header;
      // reverse_list_header must be a RelativeLayout, and reverse_list_icon and reverse_list_title
      // are looked up separately, not through it.
      RelativeLayout reverseListHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.reverse_list_header);
      if (reverseListHeader == null) {
        break missingId;
      }

      id = R.id.reverse_list_icon;
      ImageView reverseListIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.reverse_list_icon);
      if (reverseListIcon == null) {
        break missingId;
      }

      id = R.id.reverse_list_title;
      TextView reverseListTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.reverse_list_title);
      if (reverseListTitle == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      LinearLayout slidingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.sliding_layout);
      if (slidingLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a CoordinatorLayout then
      // throws ClassCastException at this cast.
      return new PodcastListBinding((CoordinatorLayout) rootView, dropIcon, podcastListToolbar,
          podcastsList, reverseListHeader, reverseListIcon, reverseListTitle, slidingLayout);
    }
    // For example, a missing sliding_layout leaves id at R.id.sliding_layout, so the message ends
    // with its id/sliding_layout resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
