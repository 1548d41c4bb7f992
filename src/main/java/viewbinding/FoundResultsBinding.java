/*
 * Wraps an already-inflated LinearLayout of search results and gives typed access to its headers,
 * two TagView lists, the programs RecyclerView and the LinearLayouts that group them. bind looks
 * up eleven children by id in a fixed order and passes them, with the root, to the constructor. If
 * any child is absent, bind throws a NullPointerException naming the first absent id. Every field
 * is final and assigned once, so after bind returns callers can read any of them directly.
 */
package viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmenix.tokfm.presentation.common.control.tagview.TagView;

import fm.tokfm.android.R;

public final class FoundResultsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView foundHeader;

  @NonNull
  public final TagView foundLeadersAndGuests;

  @NonNull
  public final TextView foundLeadersAndGuestsHeader;

  @NonNull
  public final LinearLayout foundLeadersAndGuestsLayout;

  @NonNull
  public final TextView foundPodcastsHeader;

  @NonNull
  public final RecyclerView foundPrograms;

  @NonNull
  public final TextView foundProgramsHeader;

  @NonNull
  public final LinearLayout foundSeriesLayout;

  @NonNull
  public final TagView foundTags;

  @NonNull
  public final TextView foundTagsHeader;

  @NonNull
  public final LinearLayout foundTagsLayout;

  public FoundResultsBinding(@NonNull LinearLayout rootView, @NonNull TextView foundHeader,
      @NonNull TagView foundLeadersAndGuests, @NonNull TextView foundLeadersAndGuestsHeader,
      @NonNull LinearLayout foundLeadersAndGuestsLayout, @NonNull TextView foundPodcastsHeader,
      @NonNull RecyclerView foundPrograms, @NonNull TextView foundProgramsHeader,
      @NonNull LinearLayout foundSeriesLayout, @NonNull TagView foundTags,
      @NonNull TextView foundTagsHeader, @NonNull LinearLayout foundTagsLayout) {
    this.rootView = rootView;
    this.foundHeader = foundHeader;
    this.foundLeadersAndGuests = foundLeadersAndGuests;
    this.foundLeadersAndGuestsHeader = foundLeadersAndGuestsHeader;
    this.foundLeadersAndGuestsLayout = foundLeadersAndGuestsLayout;
    this.foundPodcastsHeader = foundPodcastsHeader;
    this.foundPrograms = foundPrograms;
    this.foundProgramsHeader = foundProgramsHeader;
    this.foundSeriesLayout = foundSeriesLayout;
    this.foundTags = foundTags;
    this.foundTagsHeader = foundTagsHeader;
    this.foundTagsLayout = foundTagsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be the inflated results tree; bind neither inflates nor attaches
   * anything, and only searches within the view it is given.
   */
  @NonNull
  public static FoundResultsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Each step stores the id before searching, so a break carries that id to the error path. The
    // block always ends in a return or a break, so the code after it runs only when a view was not
    // found.
    missingId: {
      id = R.id.found_header;
      TextView foundHeader = ViewBindings.findChildViewById(rootView, id);
      if (foundHeader == null) {
        break missingId;
      }

      id = R.id.found_leaders_and_guests;
      // findChildViewById is generic, so its result is cast to TagView on assignment. A view that
      // has this id but another type throws ClassCastException instead of reaching the
      // missing-view message.
      TagView foundLeadersAndGuests = ViewBindings.findChildViewById(rootView, id);
      if (foundLeadersAndGuests == null) {
        break missingId;
      }

      id = R.id.found_leaders_and_guests_header;
      TextView foundLeadersAndGuestsHeader = ViewBindings.findChildViewById(rootView, id);
      if (foundLeadersAndGuestsHeader == null) {
        break missingId;
      }

      id = R.id.found_leaders_and_guests_layout;
      LinearLayout foundLeadersAndGuestsLayout = ViewBindings.findChildViewById(rootView, id);
      if (foundLeadersAndGuestsLayout == null) {
        break missingId;
      }

      id = R.id.found_podcasts_header;
      TextView foundPodcastsHeader = ViewBindings.findChildViewById(rootView, id);
      if (foundPodcastsHeader == null) {
        break missingId;
      }

      id = R.id.found_programs;
      RecyclerView foundPrograms = ViewBindings.findChildViewById(rootView, id);
      if (foundPrograms == null) {
        break missingId;
      }

      id = R.id.found_programs_header;
      TextView foundProgramsHeader = ViewBindings.findChildViewById(rootView, id);
      if (foundProgramsHeader == null) {
        break missingId;
      }

      id = R.id.found_series_layout;
      LinearLayout foundSeriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (foundSeriesLayout == null) {
        break missingId;
      }

      id = R.id.found_tags;
      TagView foundTags = ViewBindings.findChildViewById(rootView, id);
      if (foundTags == null) {
        break missingId;
      }

      id = R.id.found_tags_header;
      TextView foundTagsHeader = ViewBindings.findChildViewById(rootView, id);
      if (foundTagsHeader == null) {
        break missingId;
      }

      id = R.id.found_tags_layout;
      LinearLayout foundTagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (foundTagsLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after all eleven lookups succeed, so a
      // missing child is reported before a wrong root type.
      return new FoundResultsBinding((LinearLayout) rootView, foundHeader, foundLeadersAndGuests,
          foundLeadersAndGuestsHeader, foundLeadersAndGuestsLayout, foundPodcastsHeader,
          foundPrograms, foundProgramsHeader, foundSeriesLayout, foundTags, foundTagsHeader,
          foundTagsLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable. For example, when found_tags is absent the message ends in id/found_tags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
