/*
 * Binds the fragment_recommended_podcasts layout, whose root is a PullToRefresh, to typed fields
 * for its app bar, toolbar parts, coordinator, error view, list and title. inflate creates the
 * tree and passes its root to bind. bind looks up each child by id in order and throws on the
 * first one missing. The refresh layout is not looked up, because it is the root itself. As a
 * result, rootView and refreshLayout always refer to the same object in any binding built by bind.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belmenix.tokfm.presentation.common.control.NoInternetView;
import com.belmenix.tokfm.presentation.common.control.PullToRefresh;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_recommended_podcasts layout, rooted at a PullToRefresh.
*/
public final class RecommendedPodcastsBinding implements ViewBinding {
  /**
   * The same object as refreshLayout when the binding comes from bind.
   */
  public final PullToRefresh rootView;

  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CoordinatorLayout coordinator;

  public final NoInternetView errorView;

  public final RecyclerView podcastList;

  public final PullToRefresh refreshLayout;

  public final TextView titleText;

  public final Toolbar toolbar;

  public RecommendedPodcastsBinding(PullToRefresh rootView, AppBarLayout appBar,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
      NoInternetView errorView, RecyclerView podcastList, PullToRefresh refreshLayout,
      TextView titleText, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.errorView = errorView;
    this.podcastList = podcastList;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  public PullToRefresh getRoot() {
    return rootView;
  }

  
  /**
   * Inflation is detached so layout params come from parent, and attachment happens through
   * addView only when attachToParent is true. A null parent is valid only when attachToParent is
   * false.
   */
  public static RecommendedPodcastsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommended_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static RecommendedPodcastsBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Five lookups run before the root cast and two after. The first null ends the block with id
    // naming that view, for example R.id.podcasts when the list is absent.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.error_view;
      NoInternetView errorView = (NoInternetView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.podcasts;
      RecyclerView podcastList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (podcastList == null) {
        break missingId;
      }

      // Taken from the root rather than searched by id, so it can never trigger the missing-id
      // path. A root of another type throws ClassCastException here, before textView and toolbar
      // are looked up.
      PullToRefresh refreshLayout = (PullToRefresh) rootView;

      // The id textView resolves the title field; only the id is used here, not any naming rule.
      id = R.id.textView;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same reference as refreshLayout.
      return new RecommendedPodcastsBinding((PullToRefresh) rootView, appBar, collapsingToolbar,
          coordinator, errorView, podcastList, refreshLayout, titleText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
