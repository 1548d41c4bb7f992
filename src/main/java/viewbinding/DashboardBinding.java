/*
 * Binds the dashboard layout's views into one object: inflate builds the tree from
 * R.layout.fragment_dashboard and passes its root to bind, which finds each required child by id
 * and returns them together. Three of the lookups return container views that are handed on to
 * EmptyListBinding, NowPlayingBinding and HomeBinding, so those fields hold bindings rather than
 * views. The root must be a PullToRefresh, and refresh and rootView end up as the same object. Any
 * missing id aborts the whole bind with an exception naming that id.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belmenix.tokfm.presentation.common.control.NoInternetView;
import com.belmenix.tokfm.presentation.common.control.PullToRefresh;

import fm.tokfm.android.R;

public final class DashboardBinding implements ViewBinding {
  @NonNull
  public final PullToRefresh rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Holds the nested binding that bind creates from the view with id empty_list, not that view
   * itself.
   */
  @NonNull
  public final EmptyListBinding emptyList;

  @NonNull
  public final NoInternetView errorView;

  @NonNull
  public final TextView homeAnnouncementText;

  @NonNull
  public final RecyclerView latestPodcasts;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final NowPlayingBinding radioContainer;

  @NonNull
  public final HomeBinding recommendedContainer;

  /**
   * Refers to the same PullToRefresh object as rootView, because bind assigns both from the one
   * root.
   */
  @NonNull
  public final PullToRefresh refresh;

  public DashboardBinding(@NonNull PullToRefresh rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull EmptyListBinding emptyList,
      @NonNull NoInternetView errorView, @NonNull TextView homeAnnouncementText,
      @NonNull RecyclerView latestPodcasts, @NonNull CoordinatorLayout mainContent,
      @NonNull NowPlayingBinding radioContainer, @NonNull HomeBinding recommendedContainer,
      @NonNull PullToRefresh refresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.emptyList = emptyList;
    this.errorView = errorView;
    this.homeAnnouncementText = homeAnnouncementText;
    this.latestPodcasts = latestPodcasts;
    this.mainContent = mainContent;
    this.radioContainer = radioContainer;
    this.recommendedContainer = recommendedContainer;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public PullToRefresh getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the root is attached below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      // Kept as a plain View and passed straight to EmptyListBinding.bind, which runs before the
      // later ids are checked. Anything that call throws therefore surfaces ahead of a missing
      // error_view or any later id.
      View emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }
      EmptyListBinding binding_emptyList = EmptyListBinding.bind(emptyList);

      id = R.id.error_view;
      NoInternetView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.home_announcement_text;
      TextView homeAnnouncementText = ViewBindings.findChildViewById(rootView, id);
      if (homeAnnouncementText == null) {
        break missingId;
      }

      id = R.id.latest_podcasts;
      RecyclerView latestPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (latestPodcasts == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.radio_container;
      View radioContainer = ViewBindings.findChildViewById(rootView, id);
      if (radioContainer == null) {
        break missingId;
      }
      NowPlayingBinding binding_radioContainer = NowPlayingBinding.bind(radioContainer);

      id = R.id.recommended_container;
      View recommendedContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendedContainer == null) {
        break missingId;
      }
      HomeBinding binding_recommendedContainer = HomeBinding.bind(recommendedContainer);

      // findChildViewById never matches rootView itself, so the root is cast here and reused as
      // refresh instead of being looked up by id.
      PullToRefresh refresh = (PullToRefresh) rootView;

      return new DashboardBinding((PullToRefresh) rootView, appBar, collapsingToolbar,
          binding_emptyList, errorView, homeAnnouncementText, latestPodcasts, mainContent,
          binding_radioContainer, binding_recommendedContainer, refresh);
    }
    // id still holds the first id whose lookup came back null, in the order app_bar,
    // collapsing_toolbar, empty_list and onward. If both app_bar and main_content are missing, the
    // message names app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
