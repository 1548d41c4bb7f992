/*
 * Binds the favourite-programs screen. inflate creates the layout and hands its root to bind,
 * which finds the app bar, collapsing toolbar, coordinator, program list, text view and toolbar
 * and binds the included empty-list view through its own binding class. The PullToRefresh root is
 * stored twice, as rootView and as swipeRefresh. Use inflate to create a new view, or bind alone
 * for one that already exists.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belmenix.tokfm.presentation.common.control.PullToRefresh;

import fm.tokfm.android.R;

public final class FavouritesProgramsBinding implements ViewBinding {
  @NonNull
  public final PullToRefresh rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyListBinding4 emptyList;

  @NonNull
  public final RecyclerView programs;

  @NonNull
  public final PullToRefresh swipeRefresh;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  public FavouritesProgramsBinding(@NonNull PullToRefresh rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout coordinator,
      @NonNull EmptyListBinding4 emptyList, @NonNull RecyclerView programs,
      @NonNull PullToRefresh swipeRefresh, @NonNull TextView textView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.emptyList = emptyList;
    this.programs = programs;
    this.swipeRefresh = swipeRefresh;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public PullToRefresh getRoot() {
    return rootView;
  }

  /**
   * Inflating with the parent but without attaching lets the inflater build layout parameters for
   * that parent, and addView then attaches the view. When attachToParent is true, parent must not
   * be null, or addView throws NullPointerException; with false, a null parent is accepted.
   */
  @NonNull
  public static FavouritesProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favourites_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesProgramsBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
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

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.empty_list;
      // The include is fetched as a plain View, so only its presence is checked here; its inner
      // views are checked by EmptyListBinding4.bind, and any exception that call throws leaves
      // this method unchanged.
      View emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a fault inside the empty-list layout is
      // reported even when programs or toolbar are also missing.
      EmptyListBinding4 binding_emptyList = EmptyListBinding4.bind(emptyList);

      id = R.id.programs;
      RecyclerView programs = ViewBindings.findChildViewById(rootView, id);
      if (programs == null) {
        break missingId;
      }

      // swipeRefresh is the root itself. The cast runs only after the earlier lookups succeed, so
      // a missing view is reported ahead of a root of the wrong type.
      PullToRefresh swipeRefresh = (PullToRefresh) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FavouritesProgramsBinding((PullToRefresh) rootView, appBar, collapsingToolbar,
          coordinator, binding_emptyList, programs, swipeRefresh, textView, toolbar);
    }
    // Reports the resource name of the first ID in lookup order that was not found. If app_bar and
    // toolbar are both missing, only app_bar is named, because the block is left at the first
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
