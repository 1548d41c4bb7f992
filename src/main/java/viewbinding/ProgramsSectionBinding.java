/*
 * Binds a section view with two header texts, a text used as a "more" button and a RecyclerView,
 * all under a RelativeLayout root. Having no inflate method, it needs a view the caller has
 * already inflated. Each required child is found by ID and passed to the constructor, and a
 * missing one stops binding with a NullPointerException.
 */
package viewbinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class ProgramsSectionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView podcastsHeader;

  @NonNull
  public final RecyclerView programs;

  @NonNull
  public final TextView programsHeader;

  @NonNull
  public final TextView programsMoreBtn;

  public ProgramsSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView podcastsHeader, @NonNull RecyclerView programs,
      @NonNull TextView programsHeader, @NonNull TextView programsMoreBtn) {
    this.rootView = rootView;
    this.podcastsHeader = podcastsHeader;
    this.programs = programs;
    this.programsHeader = programsHeader;
    this.programsMoreBtn = programsMoreBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramsSectionBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.podcasts_header;
      TextView podcastsHeader = ViewBindings.findChildViewById(rootView, id);
      if (podcastsHeader == null) {
        break missingId;
      }

      // The same programs ID is also looked up by FavouritesProgramsBinding; each binding searches
      // only under the root it is given, so the two never resolve to each other's views unless one
      // root contains the other.
      id = R.id.programs;
      RecyclerView programs = ViewBindings.findChildViewById(rootView, id);
      if (programs == null) {
        break missingId;
      }

      id = R.id.programs_header;
      TextView programsHeader = ViewBindings.findChildViewById(rootView, id);
      if (programsHeader == null) {
        break missingId;
      }

      id = R.id.programs_more_btn;
      TextView programsMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (programsMoreBtn == null) {
        break missingId;
      }

      return new ProgramsSectionBinding((RelativeLayout) rootView, podcastsHeader, programs,
          programsHeader, programsMoreBtn);
    }
    // Lookups run in the order podcasts_header, programs, programs_header, programs_more_btn; if
    // only the last two are missing, programs_header is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
