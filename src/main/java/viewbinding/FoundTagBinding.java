/*
 * Binds the screen that lists podcasts for a found tag. inflate creates the layout and passes its
 * root to bind, which looks up the app bar, tag title and toolbar and wraps the included main view
 * in a PodcastsBinding. Since PodcastsBinding.bind builds the nested binding, the views that class
 * requires must also be present for binding to succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import fm.tokfm.android.R;

public final class FoundTagBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final PodcastsBinding main;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final Toolbar toolbar;

  public FoundTagBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull PodcastsBinding main, @NonNull TextView tagTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.main = main;
    this.tagTitle = tagTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Attaching is done by addView rather than by the inflater, so parent must not be null when
   * attachToParent is true.
   */
  @NonNull
  public static FoundTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_found_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoundTagBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.main;
      // Only the presence of main is checked here; its contents are checked by
      // PodcastsBinding.bind on the next line, whose exceptions propagate unchanged.
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      PodcastsBinding binding_main = PodcastsBinding.bind(main);

      id = R.id.tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FoundTagBinding((CoordinatorLayout) rootView, appBar, binding_main, tagTitle,
          toolbar);
    }
    // The message names the first missing ID in lookup order: app_bar, main, tag_title, then
    // toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
