/*
 * Binds the favourites screen: a PullToRefresh root wrapping a RecyclerView and two nested
 * empty-state panels. inflate builds the view tree from the layout and passes it to bind. bind
 * finds each panel by id and delegates to EmptyListBinding3.bind and EmptyPodcastBinding.bind, so
 * the finished object holds whole child bindings rather than raw views.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.tokfm.presentation.common.control.PullToRefresh;

import fm.tokfm.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FavouritesBinding implements ViewBinding {
  @NonNull
  public final PullToRefresh rootView;

  @NonNull
  public final EmptyListBinding3 emptyList;

  @NonNull
  public final EmptyPodcastBinding emptyPodcastList;

  @NonNull
  public final RecyclerView podcasts;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final PullToRefresh refreshLayout;

  public FavouritesBinding(@NonNull PullToRefresh rootView, @NonNull EmptyListBinding3 emptyList,
      @NonNull EmptyPodcastBinding emptyPodcastList, @NonNull RecyclerView podcasts,
      @NonNull PullToRefresh refreshLayout) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.emptyPodcastList = emptyPodcastList;
    this.podcasts = podcasts;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public PullToRefresh getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent supplies only layout params. Attaching is
    // done by addView below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.empty_list;
      View emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }
      // A nested bind that fails throws with its own inner id, for example empty_list_title. The
      // message may therefore name a view inside the panel rather than empty_list itself.
      EmptyListBinding3 binding_emptyList = EmptyListBinding3.bind(emptyList);

      id = R.id.empty_podcast_list;
      View emptyPodcastList = ViewBindings.findChildViewById(rootView, id);
      if (emptyPodcastList == null) {
        break missingId;
      }
      EmptyPodcastBinding binding_emptyPodcastList = EmptyPodcastBinding.bind(emptyPodcastList);

      id = R.id.podcasts;
      RecyclerView podcasts = ViewBindings.findChildViewById(rootView, id);
      if (podcasts == null) {
        break missingId;
      }

      return new FavouritesBinding((PullToRefresh) rootView, binding_emptyList,
          binding_emptyPodcastList, podcasts, (PullToRefresh) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
