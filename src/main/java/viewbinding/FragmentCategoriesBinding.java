/*
 * Inflates or wraps the fragment_categories layout, a CoordinatorLayout that holds an app bar with
 * a collapsing toolbar, an accept button, two RecyclerViews with their containers and headers, an
 * error view and a toolbar. inflate creates the tree and hands it to bind. bind resolves eleven
 * child ids in a fixed order and builds the binding, or throws a NullPointerException naming the
 * first id it did not find. The root is stored twice, as rootView and as coordinatorLayout, so
 * both fields refer to the same object.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.belmenix.tokfm.presentation.common.control.NoInternetView;

import fm.tokfm.android.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final RecyclerView categories;

  /**
   * This is the same object as rootView: bind casts the root itself into this field rather than
   * looking up a child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * tellaDex is bound from R.id.tellaDex. Its container and header come from
   * content_sources_container and content_sources_header, so a search of the layout for the field
   * names will not find those two.
   */
  @NonNull
  public final RecyclerView tellaDex;

  @NonNull
  public final LinearLayout tellaDexContainer;

  @NonNull
  public final TextView tellaDexHeader;

  @NonNull
  public final NoInternetView errorView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topicsContainer;

  @NonNull
  public final TextView topicsHeader;

  public FragmentCategoriesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button acceptButton,
      @NonNull RecyclerView categories, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull RecyclerView tellaDex,
      @NonNull LinearLayout tellaDexContainer, @NonNull TextView tellaDexHeader,
      @NonNull NoInternetView errorView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topicsContainer, @NonNull TextView topicsHeader) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.acceptButton = acceptButton;
    this.categories = categories;
    this.coordinatorLayout = coordinatorLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.tellaDex = tellaDex;
    this.tellaDexContainer = tellaDexContainer;
    this.tellaDexHeader = tellaDexHeader;
    this.errorView = errorView;
    this.toolbar = toolbar;
    this.topicsContainer = topicsContainer;
    this.topicsHeader = topicsHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater take layout params from the parent
    // while returning the layout's own root, and attachment is done by hand below. If
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // id always holds the id being searched for, so a break reports exactly that one. Lookups
    // follow a fixed order: if categories and toolbar are both absent, the message names
    // categories and toolbar is never searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a CoordinatorLayout throws
      // ClassCastException only once app_bar, btn_accept and categories have been found; if one of
      // those is absent, the missing-id message is thrown first.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.tellaDex;
      RecyclerView tellaDex = ViewBindings.findChildViewById(rootView, id);
      if (tellaDex == null) {
        break missingId;
      }

      id = R.id.content_sources_container;
      LinearLayout tellaDexContainer = ViewBindings.findChildViewById(rootView, id);
      if (tellaDexContainer == null) {
        break missingId;
      }

      id = R.id.content_sources_header;
      TextView tellaDexHeader = ViewBindings.findChildViewById(rootView, id);
      if (tellaDexHeader == null) {
        break missingId;
      }

      id = R.id.error_view;
      // The result is cast to NoInternetView on assignment, so a view of another type under
      // error_view throws ClassCastException rather than the missing-view message.
      NoInternetView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topics_container;
      LinearLayout topicsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicsContainer == null) {
        break missingId;
      }

      id = R.id.topics_header;
      TextView topicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (topicsHeader == null) {
        break missingId;
      }

      return new FragmentCategoriesBinding((CoordinatorLayout) rootView, appBar, acceptButton,
          categories, coordinatorLayout, collapsingToolbar, tellaDex, tellaDexContainer,
          tellaDexHeader, errorView, toolbar, topicsContainer, topicsHeader);
    }
    // Converts the failed numeric id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
