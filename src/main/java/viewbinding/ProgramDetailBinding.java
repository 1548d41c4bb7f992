/*
 * Holds typed references to the views of the program detail screen: avatar, back button, blurred
 * background, expandable description with its more button, follow toggle, schedule, leader and
 * source texts with their headers, an error view, and several plain divider and spacer views.
 * Unlike the other bindings here it offers only bind, so the caller must already have the inflated
 * tree. bind looks up twenty-one children in field order and returns a binding only if every one
 * is found; otherwise the first missing ID is reported in a NullPointerException.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmenix.tokfm.presentation.common.control.ExpandableTextView;
import com.belmenix.tokfm.presentation.common.control.NoInternetView;
import com.belmenix.tokfm.presentation.common.control.RoundedImageView;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgramDetailBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final RoundedImageView avatar;

  public final ImageButton back;

  public final ImageView blur;

  /**
   * cardBg and the other fields typed as plain View (divider1, divider2, moreDescriptionShadowBtn,
   * spacer) are stored without a cast, so any view class under those IDs is accepted.
   */
  public final View cardBg;

  public final ExpandableTextView containerText;

  public final View divider1;

  public final View divider2;

  public final TextView emissionHour;

  public final TextView emissionHourHeader;

  public final NoInternetView errorView;

  public final ToggleButton followBtn;

  public final TextView leader;

  public final TextView leaderHeader;

  public final TextView moreDescriptionBtn;

  public final View moreDescriptionShadowBtn;

  public final TextView podcastHeader;

  public final TextView podcastsHeader;

  public final TextView programName;

  public final TextView source;

  public final TextView sourceHeader;

  public final View spacer;

  /**
   * The constructor does no checks. Only bind guarantees that no field is null, so direct callers
   * must pass all twenty-two views themselves.
   */
  public ProgramDetailBinding(ConstraintLayout root, RoundedImageView avatar, ImageButton back,
      ImageView blur, View cardBg, ExpandableTextView containerText, View divider1,
      View divider2, TextView emissionHour, TextView emissionHourHeader,
      NoInternetView errorView, ToggleButton followBtn, TextView leader, TextView leaderHeader,
      TextView moreDescriptionBtn, View moreDescriptionShadowBtn, TextView podcastHeader,
      TextView podcastsHeader, TextView programName, TextView source, TextView sourceHeader,
      View spacer) {
    this.root = root;
    this.avatar = avatar;
    this.back = back;
    this.blur = blur;
    this.cardBg = cardBg;
    this.containerText = containerText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.emissionHour = emissionHour;
    this.emissionHourHeader = emissionHourHeader;
    this.errorView = errorView;
    this.followBtn = followBtn;
    this.leader = leader;
    this.leaderHeader = leaderHeader;
    this.moreDescriptionBtn = moreDescriptionBtn;
    this.moreDescriptionShadowBtn = moreDescriptionShadowBtn;
    this.podcastHeader = podcastHeader;
    this.podcastsHeader = podcastsHeader;
    this.programName = programName;
    this.source = source;
    this.sourceHeader = sourceHeader;
    this.spacer = spacer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView is cast to ConstraintLayout only when the binding is built, so a wrong root type
   * surfaces as a ClassCastException only after all twenty-one children were found.
   */
  public static ProgramDetailBinding bind(View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is updated before every lookup, so on a break it names the view that failed. For a tree
    // missing both blur and spacer, only blur is reported, because it is looked up third.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blur;
      ImageView blur = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.card_bg;
      // No cast here, because findChildViewById already returns View, which is the field's type.
      View cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.container_text;
      // A child whose ID matches but whose class is not ExpandableTextView throws
      // ClassCastException here instead of taking the missing-view path. The same holds for every
      // other cast lookup.
      ExpandableTextView containerText = (ExpandableTextView) ViewBindings.findChildViewById(rootView, id);
      if (containerText == null) {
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

      id = R.id.emission_hour;
      TextView emissionHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emissionHour == null) {
        break missingId;
      }

      id = R.id.emission_hour_header;
      TextView emissionHourHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emissionHourHeader == null) {
        break missingId;
      }

      id = R.id.error_view;
      NoInternetView errorView = (NoInternetView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      ToggleButton followBtn = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.leader;
      TextView leader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leader == null) {
        break missingId;
      }

      id = R.id.leader_header;
      TextView leaderHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderHeader == null) {
        break missingId;
      }

      id = R.id.more_description_btn;
      TextView moreDescriptionBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreDescriptionBtn == null) {
        break missingId;
      }

      id = R.id.more_description_shadow_btn;
      View moreDescriptionShadowBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreDescriptionShadowBtn == null) {
        break missingId;
      }

      // podcast_header and podcasts_header are two different IDs, and both are required; dropping
      // either from the layout makes bind throw.
      id = R.id.podcast_header;
      TextView podcastHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (podcastHeader == null) {
        break missingId;
      }

      id = R.id.podcasts_header;
      TextView podcastsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (podcastsHeader == null) {
        break missingId;
      }

      id = R.id.program_name;
      TextView programName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.source_header;
      TextView sourceHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceHeader == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // All twenty-one local views are non-null here. The argument order must match the
      // constructor, where several neighbours share the type TextView or View, so a swap would
      // compile and bind the wrong view without any error.
      return new ProgramDetailBinding((ConstraintLayout) rootView, avatar, back, blur, cardBg,
          containerText, divider1, divider2, emissionHour, emissionHourHeader, errorView, followBtn,
          leader, leaderHeader, moreDescriptionBtn, moreDescriptionShadowBtn, podcastHeader,
          podcastsHeader, programName, source, sourceHeader, spacer);
    }
    // getResourceName maps the int in id to a package:type/entry string; for example, a missing
    // spacer yields a message ending in :id/spacer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
