/*
 * Builds or wraps the programs screen, whose root is a PullToRefresh that contains an app bar, a
 * collapsing toolbar, a coordinator, three RecyclerViews, an error view and text headers. inflate
 * creates the tree and passes it to bind. bind resolves twelve ids in a fixed order and fills
 * thirteen fields; pullToRefresh is the root itself. Construction happens only after every lookup
 * succeeds, so each field of a returned holder is non-null.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belmenix.tokfm.presentation.common.control.NoInternetView;
import com.belmenix.tokfm.presentation.common.control.PullToRefresh;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

/** ViewBinding for R.layout.fragment_programs layout file. */
public final class ProgramsFragmentBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to PullToRefresh.
   */
  public final PullToRefresh rootView;

  public final AppBarLayout appBar;

  public final RecyclerView categories;

  public final ConstraintLayout categoriesSection;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CoordinatorLayout coordinator;

  public final NoInternetView errorView;

  public final TextView headerAll;

  public final RecyclerView programs;

  public final RecyclerView promotedList;

  /**
   * The same object as rootView, exposed under a second name.
   */
  public final PullToRefresh pullToRefresh;

  /**
   * Filled from the layout id textView, not from an id matching the field name.
   */
  public final TextView sectionTitle;

  public final Toolbar toolbar;

  public final LinearLayout toolbarSection;

  /**
   * Stores the arguments unchanged, with no checks. bind passes the root as both rootView and
   * pullToRefresh.
   */
  public ProgramsFragmentBinding(PullToRefresh rootView, AppBarLayout appBar,
      RecyclerView categories, ConstraintLayout categoriesSection,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
      NoInternetView errorView, TextView headerAll,
      RecyclerView programs, RecyclerView promotedList,
      PullToRefresh pullToRefresh, TextView sectionTitle,
      Toolbar toolbar, LinearLayout toolbarSection) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.categories = categories;
    this.categoriesSection = categoriesSection;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.errorView = errorView;
    this.headerAll = headerAll;
    this.programs = programs;
    this.promotedList = promotedList;
    this.pullToRefresh = pullToRefresh;
    this.sectionTitle = sectionTitle;
    this.toolbar = toolbar;
    this.toolbarSection = toolbarSection;
  }

  /**
   * Narrows the ViewBinding root to PullToRefresh for callers.
   */
  public PullToRefresh getRoot() {
    return rootView;
  }

  public static ProgramsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root itself, which bind
    // requires, while still applying parent's layout params. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a PullToRefresh. It is cast twice, once for pullToRefresh and once for
   * rootView.
   */
  public static ProgramsFragmentBinding bind(View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.categories;
      // Three ids here resolve to RecyclerViews: categories, programs and promoted_list. Each is
      // cast, so a different view class under one of them throws ClassCastException.
      RecyclerView categories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.categories_section;
      ConstraintLayout categoriesSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoriesSection == null) {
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
      // The view under error_view must be a NoInternetView.
      NoInternetView errorView = (NoInternetView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.header_all;
      TextView headerAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerAll == null) {
        break missingId;
      }

      id = R.id.programs;
      RecyclerView programs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (programs == null) {
        break missingId;
      }

      id = R.id.promoted_list;
      RecyclerView promotedList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (promotedList == null) {
        break missingId;
      }

      // Taken from the root by cast, with no lookup and no null check. findChildViewById searches
      // only below the root, so it would never return the root itself.
      PullToRefresh pullToRefresh = (PullToRefresh) rootView;

      id = R.id.textView;
      // Note that the id is textView, so renaming that id in the layout changes which constant
      // this line needs.
      TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_section;
      LinearLayout toolbarSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSection == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new ProgramsFragmentBinding((PullToRefresh) rootView, appBar, categories,
          categoriesSection, collapsingToolbar, coordinator, errorView, headerAll, programs,
          promotedList, pullToRefresh, sectionTitle, toolbar, toolbarSection);
    }
    // id holds the first id not found, in lookup order. For example, if app_bar, categories and
    // categories_section are present but collapsing_toolbar is not, the message names
    // collapsing_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
