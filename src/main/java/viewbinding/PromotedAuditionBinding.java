/*
 * Binds a screen whose root is a PullToRefresh and which holds a coordinator, an app bar with a
 * collapsing toolbar and a toolbar, a RecyclerView of programs, a text view and a NoInternetView.
 * inflate builds fragment_promoted_audition and passes it to bind. bind looks up each required
 * child by id and builds the binding, or throws naming the first one absent. The root is kept
 * twice, as rootView and as refresh.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belmenix.tokfm.presentation.common.control.NoInternetView;
import com.belmenix.tokfm.presentation.common.control.PullToRefresh;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromotedAuditionBinding implements ViewBinding {
  @NonNull
  public final PullToRefresh rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final NoInternetView errorView;

  @NonNull
  public final RecyclerView programs;

  @NonNull
  public final PullToRefresh refresh;

  /**
   * Filled from the view with id textView, so the field name and the id differ; search for
   * R.id.textView when tracing it.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar;

  public PromotedAuditionBinding(@NonNull PullToRefresh rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout coordinator,
      @NonNull NoInternetView errorView, @NonNull RecyclerView programs,
      @NonNull PullToRefresh refresh, @NonNull TextView textView2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.errorView = errorView;
    this.programs = programs;
    this.refresh = refresh;
    this.textView2 = textView2;
    this.toolbar = toolbar;
  }

  @NonNull
  public PullToRefresh getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without attaching, then added to parent only when asked. With
   * attachToParent true, a null parent fails at addView; otherwise bind runs on the attached root.
   */
  @NonNull
  public static PromotedAuditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_promoted_audition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotedAuditionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run app_bar, collapsing_toolbar, coordinator, error_view, programs, textView,
    // toolbar. The message names the first of these not found; for example coordinator when
    // app_bar and collapsing_toolbar exist but coordinator does not.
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

      id = R.id.error_view;
      NoInternetView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.programs;
      RecyclerView programs = ViewBindings.findChildViewById(rootView, id);
      if (programs == null) {
        break missingId;
      }

      // refresh is the root itself, cast rather than looked up, so a root that is not a
      // PullToRefresh throws ClassCastException here, before textView and toolbar are checked.
      PullToRefresh refresh = (PullToRefresh) rootView;

      id = R.id.textView;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and refresh both receive the same PullToRefresh instance.
      return new PromotedAuditionBinding((PullToRefresh) rootView, appBar, collapsingToolbar,
          coordinator, errorView, programs, refresh, textView2, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
