/*
 * Binds the fragment_search layout, rooted at a ConstraintLayout, to typed fields for the error
 * view, loading spinner, not-found message views, search input and toolbar. inflate creates the
 * tree and passes its root to bind. bind looks up ten children by id in a fixed order and
 * constructs the binding only after all are found. The first null lookup stops the sequence and
 * throws a NullPointerException naming that id, so callers never receive a binding with null
 * fields.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.belmenix.tokfm.presentation.common.control.CompatTextInputEditText;
import com.belmenix.tokfm.presentation.common.control.NoInternetView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the fragment_search layout, rooted at a ConstraintLayout.
*/
public final class SearchBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final NoInternetView errorView;

  public final FrameLayout loadingLayout;

  public final ProgressBar progressBar;

  public final LinearLayout queryNotFoundLayout;

  public final ImageView queryNotFoundIcon;

  public final TextView queryNotFoundSubtitle;

  public final TextView queryNotFoundTitle;

  public final CompatTextInputEditText searchInput;

  public final TextInputLayout searchInputLayout;

  public final Toolbar toolbar;

  public SearchBinding(ConstraintLayout rootView, NoInternetView errorView,
      FrameLayout loadingLayout, ProgressBar progressBar, LinearLayout queryNotFoundLayout,
      ImageView queryNotFoundIcon, TextView queryNotFoundSubtitle, TextView queryNotFoundTitle,
      CompatTextInputEditText searchInput, TextInputLayout searchInputLayout, Toolbar toolbar) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.queryNotFoundLayout = queryNotFoundLayout;
    this.queryNotFoundIcon = queryNotFoundIcon;
    this.queryNotFoundSubtitle = queryNotFoundSubtitle;
    this.queryNotFoundTitle = queryNotFoundTitle;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  /**
   * Inflates detached so parent contributes only layout params. addView attaches the root when
   * attachToParent is true, which requires a non-null parent.
   */
  public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static SearchBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first failed lookup decides the message. For example, if error_layout is absent, bind
    // throws before loading_layout or any later id is searched.
    missingId: {
      // The field errorView is filled from id error_layout; the field and id names differ and both
      // are used as they stand.
      id = R.id.error_layout;
      NoInternetView errorView = (NoInternetView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.query_not_found;
      LinearLayout queryNotFoundLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (queryNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.query_not_found_icon;
      ImageView queryNotFoundIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (queryNotFoundIcon == null) {
        break missingId;
      }

      id = R.id.query_not_found_subtitle;
      TextView queryNotFoundSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (queryNotFoundSubtitle == null) {
        break missingId;
      }

      id = R.id.query_not_found_title;
      TextView queryNotFoundTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (queryNotFoundTitle == null) {
        break missingId;
      }

      // Id search_toolbar resolves to the CompatTextInputEditText stored as searchInput. The
      // Toolbar field comes from the separate id toolbar.
      id = R.id.search_toolbar;
      CompatTextInputEditText searchInput = (CompatTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // textInputLayout3 is the id that supplies searchInputLayout; if it is absent, the error
      // names textInputLayout3.
      id = R.id.textInputLayout3;
      TextInputLayout searchInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException after
      // all ten children were resolved.
      return new SearchBinding((ConstraintLayout) rootView, errorView, loadingLayout, progressBar,
          queryNotFoundLayout, queryNotFoundIcon, queryNotFoundSubtitle, queryNotFoundTitle,
          searchInput, searchInputLayout, toolbar);
    }
    // Reached only after a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
