/*
 * Binds fragment_search_init, a CoordinatorLayout holding an app bar, a RecyclerView of popular
 * podcasts and an included search layout. inflate builds the tree and calls bind, which resolves
 * the three child IDs in order. The included view is wrapped in its own SearchViewBinding, so
 * searchInit exposes that layout's fields. The first missing top-level ID is reported in a
 * NullPointerException.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchInitBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final AppBarLayout appBar;

  public final RecyclerView popularPodcasts;

  public final SearchViewBinding searchInit;

  public SearchInitBinding(CoordinatorLayout root, AppBarLayout appBar,
      RecyclerView popularPodcasts, SearchViewBinding searchInit) {
    this.root = root;
    this.appBar = appBar;
    this.popularPodcasts = popularPodcasts;
    this.searchInit = searchInit;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  public static SearchInitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent but never attaches the view. With attachToParent true the view is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_search_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchInitBinding bind(View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.popular_podcasts;
      RecyclerView popularPodcasts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (popularPodcasts == null) {
        break missingId;
      }

      id = R.id.search_init;
      View searchInit = ViewBindings.findChildViewById(rootView, id);
      if (searchInit == null) {
        break missingId;
      }
      // Only the view under search_init is passed down, so SearchViewBinding works on that
      // subtree. Its result replaces the raw view in the returned binding.
      SearchViewBinding binding_searchInit = SearchViewBinding.bind(searchInit);

      return new SearchInitBinding((CoordinatorLayout) rootView, appBar, popularPodcasts,
          binding_searchInit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
