/*
 * Binds the fragment_schedule layout, rooted at a LinearLayout, to typed fields for its calendar
 * views, podcast list, scroll arrows, titles and top container. inflate creates the tree and
 * passes its root to bind. bind resolves the eight children by id in order and returns a binding
 * only when all of them exist. The first missing id instead ends the lookups with a
 * NullPointerException carrying its resource name.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.tokfm.presentation.common.control.calnedar.CalendarLayout;
import com.belmenix.tokfm.presentation.common.control.calnedar.CalendarView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_schedule layout, rooted at a LinearLayout.
*/
public final class ScheduleBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CalendarLayout calendarLayout;

  public final CalendarView calendarView;

  public final RecyclerView podcastList;

  public final ImageView scrollToNextView;

  public final ImageView scrollToPrevView;

  public final TextView subtitleText;

  public final TextView titleText;

  public final RelativeLayout topContainer;

  public ScheduleBinding(LinearLayout rootView, CalendarLayout calendarLayout,
      CalendarView calendarView, RecyclerView podcastList, ImageView scrollToNextView,
      ImageView scrollToPrevView, TextView subtitleText, TextView titleText,
      RelativeLayout topContainer) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.podcastList = podcastList;
    this.scrollToNextView = scrollToNextView;
    this.scrollToPrevView = scrollToPrevView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topContainer = topContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  
  /**
   * Uses a detached inflate so parent sets the layout params, then attaches through addView only
   * when requested. That path needs a non-null parent.
   */
  public static ScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static ScheduleBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The order is calendarLayout, calendar_view, podcasts, scroll_to_next, scroll_to_prev,
    // subtitle, title, top_container. If scroll_to_prev and top_container are both absent, only
    // scroll_to_prev is reported.
    missingId: {
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = (CalendarLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // R.id.podcasts also names the list in RecommendedPodcastsBinding; each lookup stays within
      // its own root.
      id = R.id.podcasts;
      RecyclerView podcastList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (podcastList == null) {
        break missingId;
      }

      id = R.id.scroll_to_next;
      ImageView scrollToNextView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scrollToNextView == null) {
        break missingId;
      }

      id = R.id.scroll_to_prev;
      ImageView scrollToPrevView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scrollToPrevView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // R.id.title is shared with ErrorStateBinding, which is harmless because the search is
      // limited to this rootView.
      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_container;
      RelativeLayout topContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws even though every child was
      // found.
      return new ScheduleBinding((LinearLayout) rootView, calendarLayout, calendarView, podcastList,
          scrollToNextView, scrollToPrevView, subtitleText, titleText, topContainer);
    }
    // The resource name is fetched only on failure, so successful binds skip the Resources call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
