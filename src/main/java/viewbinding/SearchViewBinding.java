/*
 * Holds the views of a search layout rooted in a ConstraintLayout, for code that has already
 * inflated that layout and passes its root to bind. bind looks up nine required children by id and
 * returns them in one object; otherwise it throws, naming the first missing id, and there is no
 * inflate method. Two of the children must be TagView instances and one a RecyclerView, and the
 * assignment of each lookup result enforces the type.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmenix.tokfm.presentation.common.control.tagview.TagView;

import fm.tokfm.android.R;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TagView lastSearched;

  @NonNull
  public final TextView lastSearchedHeader;

  @NonNull
  public final LinearLayout latestSearchHeader;

  @NonNull
  public final RecyclerView popularLeader;

  @NonNull
  public final TextView popularLeaderHeader;

  @NonNull
  public final TextView popularPodcastsHeader;

  @NonNull
  public final LinearLayout popularTagHeader;

  @NonNull
  public final TagView popularTags;

  @NonNull
  public final TextView popularTagsHeader;

  /**
   * The root parameter is named rootLayout but is stored as rootView, which getRoot returns.
   */
  public SearchViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull TagView lastSearched,
      @NonNull TextView lastSearchedHeader, @NonNull LinearLayout latestSearchHeader,
      @NonNull RecyclerView popularLeader, @NonNull TextView popularLeaderHeader,
      @NonNull TextView popularPodcastsHeader, @NonNull LinearLayout popularTagHeader,
      @NonNull TagView popularTags, @NonNull TextView popularTagsHeader) {
    this.rootView = rootLayout;
    this.lastSearched = lastSearched;
    this.lastSearchedHeader = lastSearchedHeader;
    this.latestSearchHeader = latestSearchHeader;
    this.popularLeader = popularLeader;
    this.popularLeaderHeader = popularLeaderHeader;
    this.popularPodcastsHeader = popularPodcastsHeader;
    this.popularTagHeader = popularTagHeader;
    this.popularTags = popularTags;
    this.popularTagsHeader = popularTagsHeader;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.last_searched;
      // findChildViewById walks each child subtree in order and returns the first match, so if
      // this id appears twice, the first subtree holding it wins. A match that is not a TagView
      // throws ClassCastException at this assignment.
      TagView lastSearched = ViewBindings.findChildViewById(rootView, id);
      if (lastSearched == null) {
        break missingId;
      }

      id = R.id.last_searched_header;
      TextView lastSearchedHeader = ViewBindings.findChildViewById(rootView, id);
      if (lastSearchedHeader == null) {
        break missingId;
      }

      id = R.id.latest_search_header;
      LinearLayout latestSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (latestSearchHeader == null) {
        break missingId;
      }

      id = R.id.popular_leader;
      // Must be a RecyclerView; it is only stored here, and no adapter or layout manager is set by
      // this binding.
      RecyclerView popularLeader = ViewBindings.findChildViewById(rootView, id);
      if (popularLeader == null) {
        break missingId;
      }

      id = R.id.popular_leader_header;
      TextView popularLeaderHeader = ViewBindings.findChildViewById(rootView, id);
      if (popularLeaderHeader == null) {
        break missingId;
      }

      id = R.id.popular_podcasts_header;
      TextView popularPodcastsHeader = ViewBindings.findChildViewById(rootView, id);
      if (popularPodcastsHeader == null) {
        break missingId;
      }

      id = R.id.popular_tag_header;
      LinearLayout popularTagHeader = ViewBindings.findChildViewById(rootView, id);
      if (popularTagHeader == null) {
        break missingId;
      }

      id = R.id.popular_tags;
      TagView popularTags = ViewBindings.findChildViewById(rootView, id);
      if (popularTags == null) {
        break missingId;
      }

      id = R.id.popular_tags_header;
      TextView popularTagsHeader = ViewBindings.findChildViewById(rootView, id);
      if (popularTagsHeader == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must itself be a ConstraintLayout
      // or this cast throws.
      return new SearchViewBinding((ConstraintLayout) rootView, lastSearched, lastSearchedHeader,
          latestSearchHeader, popularLeader, popularLeaderHeader, popularPodcastsHeader,
          popularTagHeader, popularTags, popularTagsHeader);
    }
    // getResourceName turns the numeric value left in id into its package:type/name form, so the
    // message reads by name rather than number. For example, it ends in id/popular_tags when that
    // lookup failed and every earlier one succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
