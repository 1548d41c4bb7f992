/*
 * Binds the views of the fragment_ad_video layout into one object of typed fields, so callers
 * reach the ad UI container, the progress bar and both video player views without their own
 * lookups. inflate builds the layout and passes it to bind. bind looks up each child by ID and
 * either returns a filled binding or throws, naming the first ID it could not find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belmenix.tokfm.domain.ads.video.SampleVideoPlayer;
import com.belmenix.tokfm.domain.ads.video.VideoPlayerWithAdPlayback;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdVideoBinding implements ViewBinding {
  public final FrameLayout root;

  public final FrameLayout adUiContainer;

  /**
   * Same object as root, because bind casts rootView for both fields.
   */
  public final FrameLayout frame;

  public final ProgressBar progressBar;

  public final SampleVideoPlayer videoPlayer;

  public final VideoPlayerWithAdPlayback videoPlayerWithAdPlayback;

  public AdVideoBinding(FrameLayout root, FrameLayout adUiContainer, FrameLayout frame,
      ProgressBar progressBar, SampleVideoPlayer videoPlayer,
      VideoPlayerWithAdPlayback videoPlayerWithAdPlayback) {
    this.root = root;
    this.adUiContainer = adUiContainer;
    this.frame = frame;
    this.progressBar = progressBar;
    this.videoPlayer = videoPlayer;
    this.videoPlayerWithAdPlayback = videoPlayerWithAdPlayback;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public static AdVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while never attaching here lets the inflater take layout params from it.
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ad_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdVideoBinding bind(View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. Lookups
    // run in field order, so if both adUiContainer and progress_bar are absent, only adUiContainer
    // is reported.
    missingId: {
      id = R.id.adUiContainer;
      FrameLayout adUiContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adUiContainer == null) {
        break missingId;
      }

      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      SampleVideoPlayer videoPlayer = (SampleVideoPlayer) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.videoPlayerWithAdPlayback;
      VideoPlayerWithAdPlayback videoPlayerWithAdPlayback =
          (VideoPlayerWithAdPlayback) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerWithAdPlayback == null) {
        break missingId;
      }

      return new AdVideoBinding((FrameLayout) rootView, adUiContainer, frame, progressBar,
          videoPlayer, videoPlayerWithAdPlayback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
