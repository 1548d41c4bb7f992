/*
 * Binding for a program list item with a ConstraintLayout root, which is also kept as container.
 * bind looks up the more button, the RecyclerView, the title and the included network error view
 * by id, one after another. The first null lookup ends the search, and the thrown
 * NullPointerException names that view.
 */
package viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgramListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView programList;

  @NonNull
  public final TextView title;

  @NonNull
  public final ErrorStateBinding networkError;

  public ProgramListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMore,
      @NonNull ConstraintLayout container, @NonNull RecyclerView programList,
      @NonNull TextView title, @NonNull ErrorStateBinding networkError) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.container = container;
    this.programList = programList;
    this.title = title;
    this.networkError = networkError;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProgramListItemBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves this block through break, and the last id assigned then
    // identifies the absent view.
    missingId: {
      id = R.id.btn_more;
      TextView btnMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup. The cast fails with ClassCastException
      // if the item root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.program_list;
      RecyclerView programList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (programList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_network_error;
      View viewNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkError == null) {
        break missingId;
      }
      // The network error view is wrapped in its own ErrorStateBinding, which is stored here as
      // networkError.
      ErrorStateBinding networkError = ErrorStateBinding.bind(viewNetworkError);

      return new ProgramListItemBinding((ConstraintLayout) rootView, btnMore, container,
          programList, title, networkError);
    }
    // The numeric id is resolved to its resource name so the exception message shows which view
    // the item layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
