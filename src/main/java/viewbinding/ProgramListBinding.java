/*
 * Binding for a program list section with a ConstraintLayout root. bind finds the more button, the
 * list, the title and an included network error view by id, and binds that last view through
 * ErrorStateBinding. The root is also stored as container. Lookups run in order, and the first
 * missing id is named in a NullPointerException.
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

public final class ProgramListBinding implements ViewBinding {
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

  public ProgramListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMore,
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

  public static ProgramListBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still holding its value, which the error
    // message below then reports.
    missingId: {
      id = R.id.btn_more;
      TextView btnMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // container needs no lookup because it is the root. A root of another type throws
      // ClassCastException here, before the list and title are looked up.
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
      // The included error layout gets its own binding, built from the view found under this id.
      ErrorStateBinding networkError = ErrorStateBinding.bind(viewNetworkError);

      return new ProgramListBinding((ConstraintLayout) rootView, btnMore, container, programList,
          title, networkError);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
