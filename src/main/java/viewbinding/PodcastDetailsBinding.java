/*
 * Binds the podcast details screen, whose root must be a RelativeLayout, to typed fields for
 * thirty-three child views, including custom controls, a RecyclerView, a NestedScrollView and an
 * AppCompat Toolbar. inflate builds the view tree from the fragment_podcast_details layout, adds
 * it to the parent if asked, and hands the inflated root to bind. bind looks up each ID in a fixed
 * order, stops at the first one it cannot find, and throws a NullPointerException that names it.
 * Otherwise it passes every view to the constructor, so a returned binding never holds a null
 * field.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.tokfm.presentation.common.control.ExpandableTextView;
import com.belmenix.tokfm.presentation.common.control.ListPlayPauseButton;
import com.belmenix.tokfm.presentation.common.control.NoInternetView;
import com.belmenix.tokfm.presentation.common.control.RoundedImageView;
import com.belmenix.tokfm.presentation.common.control.TagViewCustom;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PodcastDetailsBinding implements ViewBinding {
  /**
   * The root given to bind, or inflated by inflate, exposed as its RelativeLayout type.
   */
  public final RelativeLayout rootView;

  public final RoundedImageView avatar;

  public final ImageView blur;

  /**
   * btnDownload, btnDownloadProgress and btnDownloadSuccess are three separate ImageButtons under
   * distinct IDs, and each one must be present for bind to succeed.
   */
  public final ImageButton btnDownload;

  public final ImageButton btnDownloadProgress;

  public final ImageButton btnDownloadSuccess;

  public final ImageButton btnPlaylist;

  public final View cardBg;

  public final ExpandableTextView containerText;

  /**
   * The three dividers are typed only as View, so bind checks that they exist but never checks
   * their widget class.
   */
  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final TextView emissionHour;

  public final NoInternetView errorView;

  public final TextView guests;

  public final TextView guestsHeader;

  public final TextView leader;

  public final TextView leaderHeader;

  public final RecyclerView linkedTopics;

  public final TextView linkedTopicsHeader;

  public final ImageView moreBtn;

  public final TextView moreDescriptionBtn;

  public final View moreDescriptionShadowBtn;

  public final NestedScrollView nestedScroll;

  public final ListPlayPauseButton playPauseBtn;

  public final TextView podcastHeader;

  public final TextView podcastName;

  public final TextView program;

  public final TextView source;

  public final TextView sourceHeader;

  public final View spacer;

  public final TagViewCustom tags;

  public final TextView tagsHeader;

  public final Toolbar toolbar;

  /**
   * Takes thirty-four arguments in the order that bind passes them; many share the type TextView
   * or View, so swapping two of them still compiles but wires a field to the wrong view.
   */
  public PodcastDetailsBinding(RelativeLayout rootView,
      RoundedImageView avatar, ImageView blur,
      ImageButton btnDownload, ImageButton btnDownloadProgress,
      ImageButton btnDownloadSuccess, ImageButton btnPlaylist,
      View cardBg, ExpandableTextView containerText, View divider1,
      View divider2, View divider3, TextView emissionHour,
      NoInternetView errorView, TextView guests,
      TextView guestsHeader, TextView leader,
      TextView leaderHeader, RecyclerView linkedTopics,
      TextView linkedTopicsHeader, ImageView moreBtn,
      TextView moreDescriptionBtn, View moreDescriptionShadowBtn,
      NestedScrollView nestedScroll, ListPlayPauseButton playPauseBtn,
      TextView podcastHeader, TextView podcastName,
      TextView program, TextView source, TextView sourceHeader,
      View spacer, TagViewCustom tags, TextView tagsHeader,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.blur = blur;
    this.btnDownload = btnDownload;
    this.btnDownloadProgress = btnDownloadProgress;
    this.btnDownloadSuccess = btnDownloadSuccess;
    this.btnPlaylist = btnPlaylist;
    this.cardBg = cardBg;
    this.containerText = containerText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.emissionHour = emissionHour;
    this.errorView = errorView;
    this.guests = guests;
    this.guestsHeader = guestsHeader;
    this.leader = leader;
    this.leaderHeader = leaderHeader;
    this.linkedTopics = linkedTopics;
    this.linkedTopicsHeader = linkedTopicsHeader;
    this.moreBtn = moreBtn;
    this.moreDescriptionBtn = moreDescriptionBtn;
    this.moreDescriptionShadowBtn = moreDescriptionShadowBtn;
    this.nestedScroll = nestedScroll;
    this.playPauseBtn = playPauseBtn;
    this.podcastHeader = podcastHeader;
    this.podcastName = podcastName;
    this.program = program;
    this.source = source;
    this.sourceHeader = sourceHeader;
    this.spacer = spacer;
    this.tags = tags;
    this.tagsHeader = tagsHeader;
    this.toolbar = toolbar;
  }

  /**
   * Returns the layout root, not any parent it was added to.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent decides whether the new root is added to parent; either way the returned
   * binding wraps the inflated root.
   */
  public static PodcastDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it; if attach were true, inflate would return parent, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_podcast_details, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing the exception is thrown while the root is
    // already a child of parent.
    return bind(root);
  }

  public static PodcastDetailsBinding bind(View rootView) {
    // Keeps the ID of the current lookup so the throw after the block reports the view that was
    // missing.
    int id;
    // A null lookup breaks to the code after this block; the return inside it runs only after all
    // thirty-three lookups succeed in order.
    missingId: {
      id = R.id.avatar;
      // The avatar ID must map to RoundedImageView or a subclass; a plain ImageView there throws
      // ClassCastException, not the missing-view error.
      RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.blur;
      ImageView blur = (ImageView) ViewBindings.findChildViewById(rootView, R.id.blur);
      if (blur == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageButton btnDownload = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_download);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_download_progress;
      ImageButton btnDownloadProgress = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_download_progress);
      if (btnDownloadProgress == null) {
        break missingId;
      }

      id = R.id.btn_download_success;
      ImageButton btnDownloadSuccess = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_download_success);
      if (btnDownloadSuccess == null) {
        break missingId;
      }

      id = R.id.btn_playlist;
      ImageButton btnPlaylist = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_playlist);
      if (btnPlaylist == null) {
        break missingId;
      }

      id = R.id.card_bg;
      // Lookups typed as View, such as card_bg, need no cast, so for them only presence is
      // enforced.
      View cardBg = ViewBindings.findChildViewById(rootView, R.id.card_bg);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.container_text;
      ExpandableTextView containerText = (ExpandableTextView) ViewBindings.findChildViewById(rootView, R.id.container_text);
      if (containerText == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider3);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.emission_hour;
      TextView emissionHour = (TextView) ViewBindings.findChildViewById(rootView, R.id.emission_hour);
      if (emissionHour == null) {
        break missingId;
      }

      id = R.id.error_view;
      // Custom controls such as NoInternetView, ExpandableTextView and TagViewCustom must be
      // declared with those exact classes or subclasses in the layout for these casts to pass.
      NoInternetView errorView = (NoInternetView) ViewBindings.findChildViewById(rootView, R.id.error_view);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.guests;
      TextView guests = (TextView) ViewBindings.findChildViewById(rootView, R.id.guests);
      if (guests == null) {
        break missingId;
      }

      id = R.id.guests_header;
      TextView guestsHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.guests_header);
      if (guestsHeader == null) {
        break missingId;
      }

      id = R.id.leader;
      TextView leader = (TextView) ViewBindings.findChildViewById(rootView, R.id.leader);
      if (leader == null) {
        break missingId;
      }

      id = R.id.leader_header;
      TextView leaderHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.leader_header);
      if (leaderHeader == null) {
        break missingId;
      }

      id = R.id.linked_topics;
      // The binding holds only the RecyclerView; its adapter and layout manager must be set by the
      // caller.
      RecyclerView linkedTopics = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.linked_topics);
      if (linkedTopics == null) {
        break missingId;
      }

      id = R.id.linked_topics_header;
      TextView linkedTopicsHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.linked_topics_header);
      if (linkedTopicsHeader == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageView moreBtn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.more_btn);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.more_description_btn;
      TextView moreDescriptionBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.more_description_btn);
      if (moreDescriptionBtn == null) {
        break missingId;
      }

      id = R.id.more_description_shadow_btn;
      View moreDescriptionShadowBtn = ViewBindings.findChildViewById(rootView, R.id.more_description_shadow_btn);
      if (moreDescriptionShadowBtn == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      // Any view class other than androidx NestedScrollView or a subclass fails this cast, even
      // another scrolling container.
      NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.nested_scroll);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.play_pause_btn;
      ListPlayPauseButton playPauseBtn = (ListPlayPauseButton) ViewBindings.findChildViewById(rootView, R.id.play_pause_btn);
      if (playPauseBtn == null) {
        break missingId;
      }

      id = R.id.podcast_header;
      TextView podcastHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.podcast_header);
      if (podcastHeader == null) {
        break missingId;
      }

      id = R.id.podcast_name;
      TextView podcastName = (TextView) ViewBindings.findChildViewById(rootView, R.id.podcast_name);
      if (podcastName == null) {
        break missingId;
      }

      id = R.id.program;
      TextView program = (TextView) ViewBindings.findChildViewById(rootView, R.id.program);
      if (program == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = (TextView) ViewBindings.findChildViewById(rootView, R.id.source);
      if (source == null) {
        break missingId;
      }

      id = R.id.source_header;
      TextView sourceHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.source_header);
      if (sourceHeader == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tags;
      TagViewCustom tags = (TagViewCustom) ViewBindings.findChildViewById(rootView, R.id.tags);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tags_header;
      TextView tagsHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.tags_header);
      if (tagsHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The cast targets the AppCompat Toolbar, so a layout that declares the platform
      // android.widget.Toolbar, which is not its subclass, throws ClassCastException here.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a non-RelativeLayout root is
      // reported only when no child view is missing.
      return new PodcastDetailsBinding((RelativeLayout) rootView, avatar, blur, btnDownload,
          btnDownloadProgress, btnDownloadSuccess, btnPlaylist, cardBg, containerText,
          divider1, divider2, divider3, emissionHour, errorView, guests, guestsHeader,
          leader, leaderHeader, linkedTopics, linkedTopicsHeader, moreBtn, moreDescriptionBtn,
          moreDescriptionShadowBtn, nestedScroll, playPauseBtn, podcastHeader, podcastName,
          program, source, sourceHeader, spacer, tags, tagsHeader, toolbar);
    }
    // For example, if tags_header is absent, id still holds R.id.tags_header, and the message ends
    // with its id/tags_header resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
