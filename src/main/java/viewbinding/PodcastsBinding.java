/*
 * Binding for the podcasts layout, whose SwipeRefreshLayout root holds an included empty-list
 * layout and a RecyclerView. inflate builds the view tree and delegates to bind. bind finds the
 * children by id in order and names the first missing one in a NullPointerException. The root is
 * stored twice, as rootView and as swipeRefresh.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PodcastsBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final EmptyListBinding4 emptyList;

  @NonNull
  public final RecyclerView podcastList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public PodcastsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull EmptyListBinding4 emptyList,
      @NonNull RecyclerView podcastList, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.podcastList = podcastList;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps root as the layout root.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_list;
      View viewEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyList == null) {
        break missingId;
      }
      // The included layout is bound before the list is looked up, so a missing view inside it
      // throws from EmptyListBinding4 with that view's id.
      EmptyListBinding4 emptyList = EmptyListBinding4.bind(viewEmptyList);

      id = R.id.podcasts;
      RecyclerView podcastList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (podcastList == null) {
        break missingId;
      }

      // The root itself is the swipe-refresh view, so no id lookup is needed.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new PodcastsBinding((SwipeRefreshLayout) rootView, emptyList, podcastList,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
