/*
 * Binds a now-playing screen rooted in a ConstraintLayout: a gradient image, a badge and a
 * recording dot, a ComposeView for the current item name, series name and prefix texts, a divider,
 * three CustomButton radio choices, and settings and log buttons. bind is the only static method
 * that creates one. It takes an existing view, resolves each of the twelve children by id in
 * declaration order and constructs the binding, or throws naming the first child that was absent.
 * The constructor does no checking, so a caller that uses it directly must supply non-null views
 * itself.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmenix.tokfm.presentation.common.control.CustomButton;

import fm.tokfm.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NowPlayingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageGradient;

  @NonNull
  public final TextView badge;

  /**
   * Typed as ComposeView rather than TextView, unlike the series name and prefix fields around it.
   */
  @NonNull
  public final ComposeView currentPlayedName;

  @NonNull
  public final TextView currentPlayedSeriesName;

  @NonNull
  public final TextView currentSeriesPrefix;

  @NonNull
  public final View divider;

  /**
   * The three radio buttons share the CustomButton type and are kept as separate fields; bind
   * finds them in the order radio, temporary, with music.
   */
  @NonNull
  public final CustomButton radioBtn;

  @NonNull
  public final CustomButton radioTemporaryBtn;

  @NonNull
  public final CustomButton radioWithMusicBtn;

  @NonNull
  public final ImageView recDot;

  @NonNull
  public final ImageButton sendLogsBtn;

  @NonNull
  public final ImageButton settingsBtn;

  public NowPlayingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageGradient, @NonNull TextView badge,
      @NonNull ComposeView currentPlayedName, @NonNull TextView currentPlayedSeriesName,
      @NonNull TextView currentSeriesPrefix, @NonNull View divider, @NonNull CustomButton radioBtn,
      @NonNull CustomButton radioTemporaryBtn, @NonNull CustomButton radioWithMusicBtn,
      @NonNull ImageView recDot, @NonNull ImageButton sendLogsBtn,
      @NonNull ImageButton settingsBtn) {
    // Fields are assigned in parameter order, and bind passes them in that same order, so adding a
    // view means changing the field, the constructor and the bind call together.
    this.rootView = rootView;
    this.backgroundImageGradient = backgroundImageGradient;
    this.badge = badge;
    this.currentPlayedName = currentPlayedName;
    this.currentPlayedSeriesName = currentPlayedSeriesName;
    this.currentSeriesPrefix = currentSeriesPrefix;
    this.divider = divider;
    this.radioBtn = radioBtn;
    this.radioTemporaryBtn = radioTemporaryBtn;
    this.radioWithMusicBtn = radioWithMusicBtn;
    this.recDot = recDot;
    this.sendLogsBtn = sendLogsBtn;
    this.settingsBtn = settingsBtn;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers supply a view that already exists, since this class has no inflate method. The view
   * must be the ConstraintLayout root, or the cast in the return throws ClassCastException.
   */
  public static NowPlayingBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Order matters only for reporting: with badge and rec_dot both missing, the chain stops at
    // badge and the message names it.
    missingId: {
      id = R.id.background_image_gradient;
      ImageView backgroundImageGradient = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageGradient == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.current_played_name;
      ComposeView currentPlayedName = ViewBindings.findChildViewById(rootView, id);
      if (currentPlayedName == null) {
        break missingId;
      }

      id = R.id.current_played_series_name;
      TextView currentPlayedSeriesName = ViewBindings.findChildViewById(rootView, id);
      if (currentPlayedSeriesName == null) {
        break missingId;
      }

      id = R.id.current_series_prefix;
      TextView currentSeriesPrefix = ViewBindings.findChildViewById(rootView, id);
      if (currentSeriesPrefix == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      CustomButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.radio_temporary_btn;
      CustomButton radioTemporaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioTemporaryBtn == null) {
        break missingId;
      }

      id = R.id.radio_with_music_btn;
      CustomButton radioWithMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioWithMusicBtn == null) {
        break missingId;
      }

      id = R.id.rec_dot;
      ImageView recDot = ViewBindings.findChildViewById(rootView, id);
      if (recDot == null) {
        break missingId;
      }

      id = R.id.send_logs_btn;
      ImageButton sendLogsBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendLogsBtn == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      ImageButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      return new NowPlayingBinding((ConstraintLayout) rootView, backgroundImageGradient, badge,
          currentPlayedName, currentPlayedSeriesName, currentSeriesPrefix, divider, radioBtn,
          radioTemporaryBtn, radioWithMusicBtn, recDot, sendLogsBtn, settingsBtn);
    }
    // id still holds the failed lookup, so the message names that resource; for example it names
    // the settings_btn entry when that is the only child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
