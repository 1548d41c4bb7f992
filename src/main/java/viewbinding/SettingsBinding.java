/*
 * Gathers the settings screen's views: inflate builds the tree from R.layout.fragment_settings,
 * optionally attaches it, and passes its root to bind. bind finds 36 required children by id and
 * stores each in a public final field alongside the CoordinatorLayout root. The lookups run in
 * alphabetical order of their id names and stop at the first miss, which is reported by resource
 * name in a NullPointerException. Nothing is configured here; listeners, text and switch state are
 * left to the code that holds the binding.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import fm.tokfm.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Each field keeps a strong reference to its view for as long as the binding is reachable, so a
 * binding kept beyond the life of its view tree keeps that tree in memory.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout accountSetting;

  @NonNull
  public final ImageView adsIcon;

  @NonNull
  public final LinearLayout adsSetting;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout appVersionSetting;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final LinearLayout clearRemainingTimeOnPodcasts;

  @NonNull
  public final ImageView clearRemainingTimeOnPodcastsIcon;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final LinearLayout contactSetting;

  @NonNull
  public final ImageView dropIcon;

  /**
   * ExpandableLayout comes from the net.cachapa expandablelayout library rather than the platform,
   * and the view with id expandable_layout must be that class.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView filesManagementIcon;

  @NonNull
  public final LinearLayout filesManagementSetting;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView idDeviceIcon;

  @NonNull
  public final LinearLayout idDeviceSetting;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final RelativeLayout mainHeader;

  /**
   * The five SwitchCompat fields use the appcompat switch class. A view under the matching id
   * declared as the platform Switch would fail the typed lookup with ClassCastException.
   */
  @NonNull
  public final SwitchCompat notificationOn;

  @NonNull
  public final TextView notificationOnHeader;

  @NonNull
  public final SwitchCompat omitHistoricalPodcasts;

  @NonNull
  public final TextView omitHistoricalPodcastsHeader;

  @NonNull
  public final ImageView questionsIcon;

  @NonNull
  public final LinearLayout questionsSetting;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final LinearLayout soundSetting;

  @NonNull
  public final SwitchCompat startScreen;

  @NonNull
  public final TextView startScreenHeader;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final SwitchCompat wifiDownload;

  @NonNull
  public final TextView wifiDownloadHeader;

  @NonNull
  public final SwitchCompat wifiOn;

  @NonNull
  public final TextView wifiOnHeader;

  /**
   * Takes all 37 views positionally. Many parameters share a type, so swapping two LinearLayout or
   * ImageView arguments still compiles and binds the wrong views; call sites must keep this order.
   */
  public SettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout accountSetting, @NonNull ImageView adsIcon,
      @NonNull LinearLayout adsSetting, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout appVersionSetting, @NonNull TextView appVersionText,
      @NonNull LinearLayout clearRemainingTimeOnPodcasts,
      @NonNull ImageView clearRemainingTimeOnPodcastsIcon, @NonNull ImageView contactIcon,
      @NonNull LinearLayout contactSetting, @NonNull ImageView dropIcon,
      @NonNull ExpandableLayout expandableLayout, @NonNull ImageView filesManagementIcon,
      @NonNull LinearLayout filesManagementSetting, @NonNull ImageView iconAccount,
      @NonNull ImageView idDeviceIcon, @NonNull LinearLayout idDeviceSetting,
      @NonNull LinearLayout mainContainer, @NonNull RelativeLayout mainHeader,
      @NonNull SwitchCompat notificationOn, @NonNull TextView notificationOnHeader,
      @NonNull SwitchCompat omitHistoricalPodcasts,
      @NonNull TextView omitHistoricalPodcastsHeader, @NonNull ImageView questionsIcon,
      @NonNull LinearLayout questionsSetting, @NonNull ImageView soundIcon,
      @NonNull LinearLayout soundSetting, @NonNull SwitchCompat startScreen,
      @NonNull TextView startScreenHeader, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarLayout, @NonNull TextView toolbarTitle,
      @NonNull SwitchCompat wifiDownload, @NonNull TextView wifiDownloadHeader,
      @NonNull SwitchCompat wifiOn, @NonNull TextView wifiOnHeader) {
    this.rootView = rootView;
    // Only stores references and checks nothing for null; the @NonNull annotations are not
    // enforced at runtime by this constructor.
    this.accountSetting = accountSetting;
    this.adsIcon = adsIcon;
    this.adsSetting = adsSetting;
    this.appBar = appBar;
    this.appVersionSetting = appVersionSetting;
    this.appVersionText = appVersionText;
    this.clearRemainingTimeOnPodcasts = clearRemainingTimeOnPodcasts;
    this.clearRemainingTimeOnPodcastsIcon = clearRemainingTimeOnPodcastsIcon;
    this.contactIcon = contactIcon;
    this.contactSetting = contactSetting;
    this.dropIcon = dropIcon;
    this.expandableLayout = expandableLayout;
    this.filesManagementIcon = filesManagementIcon;
    this.filesManagementSetting = filesManagementSetting;
    this.iconAccount = iconAccount;
    this.idDeviceIcon = idDeviceIcon;
    this.idDeviceSetting = idDeviceSetting;
    this.mainContainer = mainContainer;
    this.mainHeader = mainHeader;
    this.notificationOn = notificationOn;
    this.notificationOnHeader = notificationOnHeader;
    this.omitHistoricalPodcasts = omitHistoricalPodcasts;
    this.omitHistoricalPodcastsHeader = omitHistoricalPodcastsHeader;
    this.questionsIcon = questionsIcon;
    this.questionsSetting = questionsSetting;
    this.soundIcon = soundIcon;
    this.soundSetting = soundSetting;
    this.startScreen = startScreen;
    this.startScreenHeader = startScreenHeader;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
    this.wifiDownload = wifiDownload;
    this.wifiDownloadHeader = wifiDownloadHeader;
    this.wifiOn = wifiOn;
    this.wifiOnHeader = wifiOnHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root that bind received, narrowed to CoordinatorLayout by the cast in bind.
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params from parent without
    // adding it. Adding happens below only on request, and parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout missing a required id still
    // throws after addView has already placed the root in parent.
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope for the error path. Each step
    // overwrites it before searching, so it never names a lookup that succeeded.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = R.id.account_setting;
      // findChildViewById skips rootView itself and returns null when rootView is not a ViewGroup.
      // A root that is not a group therefore fails here, with account_setting as the reported id.
      LinearLayout accountSetting = ViewBindings.findChildViewById(rootView, id);
      if (accountSetting == null) {
        break missingId;
      }

      id = R.id.ads_icon;
      ImageView adsIcon = ViewBindings.findChildViewById(rootView, id);
      if (adsIcon == null) {
        break missingId;
      }

      id = R.id.ads_setting;
      LinearLayout adsSetting = ViewBindings.findChildViewById(rootView, id);
      if (adsSetting == null) {
        break missingId;
      }

      id = R.id.app_bar;
      // The id app_bar also appears in DashboardBinding; each bind searches only below the root it
      // is given, so the two lookups never see each other's views.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_version_setting;
      LinearLayout appVersionSetting = ViewBindings.findChildViewById(rootView, id);
      if (appVersionSetting == null) {
        break missingId;
      }

      id = R.id.app_version_text;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.clear_remaining_time_on_podcasts;
      // This LinearLayout and the ImageView found next under clear_remaining_time_on_podcasts_icon
      // are separate lookups. Each search starts again from the root, not from this view.
      LinearLayout clearRemainingTimeOnPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (clearRemainingTimeOnPodcasts == null) {
        break missingId;
      }

      id = R.id.clear_remaining_time_on_podcasts_icon;
      ImageView clearRemainingTimeOnPodcastsIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearRemainingTimeOnPodcastsIcon == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_setting;
      LinearLayout contactSetting = ViewBindings.findChildViewById(rootView, id);
      if (contactSetting == null) {
        break missingId;
      }

      id = R.id.drop_icon;
      ImageView dropIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropIcon == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      // Lookup by id does not depend on nesting, so this ExpandableLayout and any views inside it
      // are each found directly from the root. Moving a view into or out of it in the layout needs
      // no change here.
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.files_management_icon;
      ImageView filesManagementIcon = ViewBindings.findChildViewById(rootView, id);
      if (filesManagementIcon == null) {
        break missingId;
      }

      id = R.id.files_management_setting;
      LinearLayout filesManagementSetting = ViewBindings.findChildViewById(rootView, id);
      if (filesManagementSetting == null) {
        break missingId;
      }

      id = R.id.icon_account;
      // Alphabetical id order puts icon_account here, after files_management_setting and before
      // id_device_icon, rather than next to account_setting. When both icon_account and
      // id_device_icon are missing, the error names icon_account.
      ImageView iconAccount = ViewBindings.findChildViewById(rootView, id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.id_device_icon;
      ImageView idDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (idDeviceIcon == null) {
        break missingId;
      }

      id = R.id.id_device_setting;
      LinearLayout idDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (idDeviceSetting == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_header;
      // mainHeader is the only RelativeLayout in the binding; its lookup follows main_container in
      // alphabetical order.
      RelativeLayout mainHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainHeader == null) {
        break missingId;
      }

      id = R.id.notification_on;
      // bind neither reads nor sets this switch's checked state, so it stays as inflated until
      // other code changes it.
      SwitchCompat notificationOn = ViewBindings.findChildViewById(rootView, id);
      if (notificationOn == null) {
        break missingId;
      }

      id = R.id.notification_on_header;
      TextView notificationOnHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationOnHeader == null) {
        break missingId;
      }

      id = R.id.omit_historical_podcasts;
      SwitchCompat omitHistoricalPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (omitHistoricalPodcasts == null) {
        break missingId;
      }

      id = R.id.omit_historical_podcasts_header;
      TextView omitHistoricalPodcastsHeader = ViewBindings.findChildViewById(rootView, id);
      if (omitHistoricalPodcastsHeader == null) {
        break missingId;
      }

      id = R.id.questions_icon;
      ImageView questionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (questionsIcon == null) {
        break missingId;
      }

      id = R.id.questions_setting;
      LinearLayout questionsSetting = ViewBindings.findChildViewById(rootView, id);
      if (questionsSetting == null) {
        break missingId;
      }

      id = R.id.sound_icon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.sound_setting;
      LinearLayout soundSetting = ViewBindings.findChildViewById(rootView, id);
      if (soundSetting == null) {
        break missingId;
      }

      id = R.id.start_screen;
      SwitchCompat startScreen = ViewBindings.findChildViewById(rootView, id);
      if (startScreen == null) {
        break missingId;
      }

      id = R.id.start_screen_header;
      TextView startScreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (startScreenHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The assignment casts to androidx.appcompat.widget.Toolbar. With a platform Toolbar under
      // this id the lookup is not null, so the failure is a ClassCastException rather than the
      // missing-id exception below.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.wifi_download;
      SwitchCompat wifiDownload = ViewBindings.findChildViewById(rootView, id);
      if (wifiDownload == null) {
        break missingId;
      }

      id = R.id.wifi_download_header;
      TextView wifiDownloadHeader = ViewBindings.findChildViewById(rootView, id);
      if (wifiDownloadHeader == null) {
        break missingId;
      }

      id = R.id.wifi_on;
      SwitchCompat wifiOn = ViewBindings.findChildViewById(rootView, id);
      if (wifiOn == null) {
        break missingId;
      }

      id = R.id.wifi_on_header;
      // Last lookup in the sequence; reaching the constructor below means every one of the 36 ids
      // was found.
      TextView wifiOnHeader = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnHeader == null) {
        break missingId;
      }

      // Arguments follow the constructor's declared order, and the root must be a
      // CoordinatorLayout or this cast throws ClassCastException after all lookups have run.
      return new SettingsBinding((CoordinatorLayout) rootView, accountSetting, adsIcon, adsSetting,
          appBar, appVersionSetting, appVersionText, clearRemainingTimeOnPodcasts,
          clearRemainingTimeOnPodcastsIcon, contactIcon, contactSetting, dropIcon, expandableLayout,
          filesManagementIcon, filesManagementSetting, iconAccount, idDeviceIcon, idDeviceSetting,
          mainContainer, mainHeader, notificationOn, notificationOnHeader, omitHistoricalPodcasts,
          omitHistoricalPodcastsHeader, questionsIcon, questionsSetting, soundIcon, soundSetting,
          startScreen, startScreenHeader, toolbar, toolbarLayout, toolbarTitle, wifiDownload,
          wifiDownloadHeader, wifiOn, wifiOnHeader);
    }
    // With account_setting present but ads_icon absent, id holds R.id.ads_icon and the message
    // ends with its resource name, id/ads_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name, so callers of
    // inflate or bind see that type, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
