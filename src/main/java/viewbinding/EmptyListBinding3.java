/*
 * Collects six views of an empty-list panel (icon, title, subtitle, two buttons and a progress
 * bar) under a LinearLayout root into final typed fields. bind looks each one up by id in a fixed
 * order and either returns a fully populated binding or throws. FavouritesBinding calls it on the
 * view it finds as empty_list, so a failure here surfaces through that caller.
 */
package viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fm.tokfm.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyListBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emptyListIcon;

  @NonNull
  public final TextView emptyListSubtitle;

  @NonNull
  public final TextView emptyListTitle;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button secondaryButton;

  public EmptyListBinding3(@NonNull LinearLayout rootView, @NonNull ImageView emptyListIcon,
      @NonNull TextView emptyListSubtitle, @NonNull TextView emptyListTitle,
      @NonNull Button primaryButton, @NonNull ProgressBar progress,
      @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.emptyListIcon = emptyListIcon;
    this.emptyListSubtitle = emptyListSubtitle;
    this.emptyListTitle = emptyListTitle;
    this.primaryButton = primaryButton;
    this.progress = progress;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout holding all six ids. A wrong root type gives a
   * ClassCastException at the constructor call, not the NullPointerException below.
   */
  @NonNull
  public static EmptyListBinding3 bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below.
    int id;
    missingId: {
      // Lookups run icon, subtitle, title, primary, progress, secondary, and id is overwritten
      // before each one. If title and progress are both absent, the break happens at title, so
      // only that name appears in the message.
      id = R.id.empty_list_icon;
      ImageView emptyListIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyListIcon == null) {
        break missingId;
      }

      id = R.id.empty_list_subtitle;
      TextView emptyListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_list_title;
      TextView emptyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTitle == null) {
        break missingId;
      }

      id = R.id.primary_btn;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.secondary_btn;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new EmptyListBinding3((LinearLayout) rootView, emptyListIcon, emptyListSubtitle,
          emptyListTitle, primaryButton, progress, secondaryButton);
    }
    // getResourceName turns the numeric id back into its package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
