/*
 * Binds fragment_search_found, a CoordinatorLayout with an app bar, a RecyclerView of found
 * podcasts and an included results layout. bind resolves the three child IDs in order. The
 * included view is not kept as a raw view but is bound again through FoundResultsBinding, so
 * searchFound gives access to that layout's own fields. Any missing top-level ID ends in a
 * NullPointerException naming it.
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

public final class SearchFoundBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final AppBarLayout appBar;

  public final RecyclerView foundPodcasts;

  /**
   * A nested binding, not a view, created in bind from the view found under search_found.
   */
  public final FoundResultsBinding searchFound;

  public SearchFoundBinding(CoordinatorLayout root, AppBarLayout appBar,
      RecyclerView foundPodcasts, FoundResultsBinding searchFound) {
    this.root = root;
    this.appBar = appBar;
    this.foundPodcasts = foundPodcasts;
    this.searchFound = searchFound;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  public static SearchFoundBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchFoundBinding bind(View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.found_podcasts;
      RecyclerView foundPodcasts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (foundPodcasts == null) {
        break missingId;
      }

      id = R.id.search_found;
      View searchFound = ViewBindings.findChildViewById(rootView, id);
      if (searchFound == null) {
        break missingId;
      }
      // The nested bind runs only after search_found itself was found and before the outer binding
      // is built, so anything it throws propagates out of this bind.
      FoundResultsBinding binding_searchFound = FoundResultsBinding.bind(searchFound);

      return new SearchFoundBinding((CoordinatorLayout) rootView, appBar, foundPodcasts,
          binding_searchFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
