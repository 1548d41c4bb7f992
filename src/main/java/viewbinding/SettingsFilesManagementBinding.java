/*
 * Binds the file-management settings screen, a CoordinatorLayout with an app bar, toolbar, seek
 * bar, four divider views and a set of header and value text views. inflate creates the tree from
 * the layout and hands it to bind. bind checks seventeen ids one after another and passes each
 * found view, with the cast root, to a constructor that only stores them.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import fm.tokfm.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsFilesManagementBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView adjustedSize;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as TextView, so any TextView subclass placed under change_path_btn, including Button,
   * satisfies the lookup.
   */
  @NonNull
  public final TextView changePathButton;

  /**
   * The four divider fields are plain View, so the layout may use any view class for them without
   * a cast failure in bind.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView downloadPodcastHeader;

  @NonNull
  public final TextView filesLocation;

  @NonNull
  public final TextView filesLocationHeader;

  @NonNull
  public final TextView maxSize;

  @NonNull
  public final TextView memoryBusy;

  @NonNull
  public final TextView memoryBusyHeader;

  @NonNull
  public final TextView memoryClearHeader;

  @NonNull
  public final TextView memoryPodcastHeader;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Toolbar toolbar;

  public SettingsFilesManagementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView adjustedSize, @NonNull AppBarLayout appBar,
      @NonNull TextView changePathButton, @NonNull View divider0, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull TextView downloadPodcastHeader,
      @NonNull TextView filesLocation, @NonNull TextView filesLocationHeader,
      @NonNull TextView maxSize, @NonNull TextView memoryBusy, @NonNull TextView memoryBusyHeader,
      @NonNull TextView memoryClearHeader, @NonNull TextView memoryPodcastHeader,
      @NonNull SeekBar seekBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adjustedSize = adjustedSize;
    this.appBar = appBar;
    this.changePathButton = changePathButton;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.downloadPodcastHeader = downloadPodcastHeader;
    this.filesLocation = filesLocation;
    this.filesLocationHeader = filesLocationHeader;
    this.maxSize = maxSize;
    this.memoryBusy = memoryBusy;
    this.memoryBusyHeader = memoryBusyHeader;
    this.memoryClearHeader = memoryClearHeader;
    this.memoryPodcastHeader = memoryPodcastHeader;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating unattached first means bind always receives the layout's own root rather than the
   * parent. parent may be null only when attachToParent is false, because the addView call
   * dereferences it.
   */
  @NonNull
  public static SettingsFilesManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_files_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a CoordinatorLayout containing all seventeen ids. Checks run in
   * the listed order, so if both max_size and toolbar are absent, the exception names max_size.
   */
  @NonNull
  public static SettingsFilesManagementBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.adjusted_size;
      TextView adjustedSize = ViewBindings.findChildViewById(rootView, id);
      if (adjustedSize == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.change_path_btn;
      TextView changePathButton = ViewBindings.findChildViewById(rootView, id);
      if (changePathButton == null) {
        break missingId;
      }

      // Each divider is required just like the text views. Removing any of them from the layout
      // makes bind throw at that step.
      id = R.id.divider0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.download_podcast_header;
      TextView downloadPodcastHeader = ViewBindings.findChildViewById(rootView, id);
      if (downloadPodcastHeader == null) {
        break missingId;
      }

      id = R.id.files_location;
      TextView filesLocation = ViewBindings.findChildViewById(rootView, id);
      if (filesLocation == null) {
        break missingId;
      }

      id = R.id.files_location_header;
      TextView filesLocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (filesLocationHeader == null) {
        break missingId;
      }

      id = R.id.max_size;
      TextView maxSize = ViewBindings.findChildViewById(rootView, id);
      if (maxSize == null) {
        break missingId;
      }

      id = R.id.memory_busy;
      TextView memoryBusy = ViewBindings.findChildViewById(rootView, id);
      if (memoryBusy == null) {
        break missingId;
      }

      id = R.id.memory_busy_header;
      TextView memoryBusyHeader = ViewBindings.findChildViewById(rootView, id);
      if (memoryBusyHeader == null) {
        break missingId;
      }

      id = R.id.memory_clear_header;
      TextView memoryClearHeader = ViewBindings.findChildViewById(rootView, id);
      if (memoryClearHeader == null) {
        break missingId;
      }

      id = R.id.memory_podcast_header;
      TextView memoryPodcastHeader = ViewBindings.findChildViewById(rootView, id);
      if (memoryPodcastHeader == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The generic lookup result is cast to SeekBar on assignment. A view of another class under
      // seek_bar therefore throws a ClassCastException instead of reaching the missing-view
      // message.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many parameters share the
      // TextView type, so a swap would still compile and bind the wrong view to a field.
      return new SettingsFilesManagementBinding((CoordinatorLayout) rootView, adjustedSize, appBar,
          changePathButton, divider0, divider1, divider2, divider3, downloadPodcastHeader,
          filesLocation, filesLocationHeader, maxSize, memoryBusy, memoryBusyHeader,
          memoryClearHeader, memoryPodcastHeader, seekBar, toolbar);
    }
    // Resolves the last assigned id to its resource name for the message. If that id were unknown
    // to the resources, getResourceName would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
