package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import fm.tokfm.android.R;

/** ViewBinding for R.layout.activity_main. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /** The root itself. */
  @NonNull
  public final RelativeLayout mainLayout;

  /** Holds the screen fragments. */
  @NonNull
  public final FrameLayout container;

  /** Holds the mini player fragment. */
  @NonNull
  public final FrameLayout miniPlayer;

  /** Banner ad area. */
  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final FrameLayout fullScreenLoader;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainLayout, @NonNull FrameLayout container, @NonNull FrameLayout miniPlayer, @NonNull RelativeLayout addLayout, @NonNull BottomNavigationView navigation, @NonNull FrameLayout fullScreenLoader) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.container = container;
    this.miniPlayer = miniPlayer;
    this.addLayout = addLayout;
    this.navigation = navigation;
    this.fullScreenLoader = fullScreenLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that is missing.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mini_player;
      FrameLayout miniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayer == null) {
        break missingId;
      }

      id = R.id.add_layout;
      RelativeLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.full_screen_loader;
      FrameLayout fullScreenLoader = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenLoader == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, (RelativeLayout) rootView, container, miniPlayer, addLayout, navigation, fullScreenLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
