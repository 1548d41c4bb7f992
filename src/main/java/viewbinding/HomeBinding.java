/*
 * Wraps a ConstraintLayout screen holding several RecyclerViews, headers, buttons, a barrier, a
 * spacer and a nested error-state section, and exposes each as a final field. bind resolves every
 * required view under rootView in a fixed order, nests an ErrorStateBinding for the error section,
 * then constructs the binding. The first id that cannot be found ends the search and is reported
 * in a NullPointerException. The fields are set once in the constructor and never reassigned, so a
 * binding stays tied to the view tree it was built from.
 */
package viewbinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier brObserved;

  @NonNull
  public final RecyclerView breakingNews;

  @NonNull
  public final TextView categoriesBtn;

  @NonNull
  public final RecyclerView filters;

  @NonNull
  public final View marginSpacer;

  @NonNull
  public final TextView observedBtn;

  @NonNull
  public final TextView observedHeader;

  @NonNull
  public final RecyclerView observedList;

  @NonNull
  public final TextView podcastsHeader;

  @NonNull
  public final RecyclerView promotedList;

  @NonNull
  public final TextView recommendedHeader;

  @NonNull
  public final RecyclerView recommendedList;

  @NonNull
  public final TextView recommendedMoreBtn;

  /**
   * Holds a nested binding rather than a raw view; bind builds it from the view found under
   * view_error_observed.
   */
  @NonNull
  public final ErrorStateBinding viewErrorObserved;

  @NonNull
  public final RelativeLayout viewErrorObservedContainer;

  /**
   * Stores the already-resolved views as given and does no lookup or null check itself, so bind is
   * the path that makes sure every view exists.
   */
  public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brObserved,
      @NonNull RecyclerView breakingNews, @NonNull TextView categoriesBtn,
      @NonNull RecyclerView filters, @NonNull View marginSpacer, @NonNull TextView observedBtn,
      @NonNull TextView observedHeader, @NonNull RecyclerView observedList,
      @NonNull TextView podcastsHeader, @NonNull RecyclerView promotedList,
      @NonNull TextView recommendedHeader, @NonNull RecyclerView recommendedList,
      @NonNull TextView recommendedMoreBtn, @NonNull ErrorStateBinding viewErrorObserved,
      @NonNull RelativeLayout viewErrorObservedContainer) {
    this.rootView = rootView;
    this.brObserved = brObserved;
    this.breakingNews = breakingNews;
    this.categoriesBtn = categoriesBtn;
    this.filters = filters;
    this.marginSpacer = marginSpacer;
    this.observedBtn = observedBtn;
    this.observedHeader = observedHeader;
    this.observedList = observedList;
    this.podcastsHeader = podcastsHeader;
    this.promotedList = promotedList;
    this.recommendedHeader = recommendedHeader;
    this.recommendedList = recommendedList;
    this.recommendedMoreBtn = recommendedMoreBtn;
    this.viewErrorObserved = viewErrorObserved;
    this.viewErrorObservedContainer = viewErrorObservedContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the ConstraintLayout itself; the cast in the return throws ClassCastException
   * otherwise, but only after all lookups have succeeded.
   */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in the order listed, so when several views are absent only the first in this
    // order is named; with breaking_news and filters both missing, the message names
    // breaking_news.
    missingId: {
      id = R.id.br_observed;
      Barrier brObserved = ViewBindings.findChildViewById(rootView, id);
      if (brObserved == null) {
        break missingId;
      }

      id = R.id.breaking_news;
      RecyclerView breakingNews = ViewBindings.findChildViewById(rootView, id);
      if (breakingNews == null) {
        break missingId;
      }

      id = R.id.categories_btn;
      TextView categoriesBtn = ViewBindings.findChildViewById(rootView, id);
      if (categoriesBtn == null) {
        break missingId;
      }

      id = R.id.filters;
      RecyclerView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.margin_spacer;
      View marginSpacer = ViewBindings.findChildViewById(rootView, id);
      if (marginSpacer == null) {
        break missingId;
      }

      id = R.id.observed_btn;
      TextView observedBtn = ViewBindings.findChildViewById(rootView, id);
      if (observedBtn == null) {
        break missingId;
      }

      id = R.id.observed_header;
      TextView observedHeader = ViewBindings.findChildViewById(rootView, id);
      if (observedHeader == null) {
        break missingId;
      }

      id = R.id.observed_list;
      RecyclerView observedList = ViewBindings.findChildViewById(rootView, id);
      if (observedList == null) {
        break missingId;
      }

      id = R.id.podcasts_header;
      TextView podcastsHeader = ViewBindings.findChildViewById(rootView, id);
      if (podcastsHeader == null) {
        break missingId;
      }

      id = R.id.promoted_list;
      RecyclerView promotedList = ViewBindings.findChildViewById(rootView, id);
      if (promotedList == null) {
        break missingId;
      }

      id = R.id.recommended_header;
      TextView recommendedHeader = ViewBindings.findChildViewById(rootView, id);
      if (recommendedHeader == null) {
        break missingId;
      }

      id = R.id.recommended_list;
      RecyclerView recommendedList = ViewBindings.findChildViewById(rootView, id);
      if (recommendedList == null) {
        break missingId;
      }

      id = R.id.recommended_more_btn;
      TextView recommendedMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (recommendedMoreBtn == null) {
        break missingId;
      }

      id = R.id.view_error_observed;
      View viewErrorObserved = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorObserved == null) {
        break missingId;
      }
      // The found view is passed to ErrorStateBinding.bind and only the resulting binding is kept.
      // This runs before the container lookup below, so anything ErrorStateBinding.bind throws
      // surfaces first.
      ErrorStateBinding binding_viewErrorObserved = ErrorStateBinding.bind(viewErrorObserved);

      id = R.id.view_error_observed_container;
      RelativeLayout viewErrorObservedContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorObservedContainer == null) {
        break missingId;
      }

      // The cast happens here, so a root of any other type fails with ClassCastException rather
      // than with the missing-view error.
      return new HomeBinding((ConstraintLayout) rootView, brObserved, breakingNews, categoriesBtn,
          filters, marginSpacer, observedBtn, observedHeader, observedList, podcastsHeader,
          promotedList, recommendedHeader, recommendedList, recommendedMoreBtn,
          binding_viewErrorObserved, viewErrorObservedContainer);
    }
    // getResourceName turns the int id into its package:type/entry form for the message; this line
    // is reached only with id holding the lookup that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
