/*
 * Binds a screen built around a WebView under a PullToRefresh root, with back and logo images, a
 * progress bar and a NoInternetView for errors. inflate creates the layout, and bind resolves the
 * five child views and stores the root both as rootView and as swipeRefresh. Every child is
 * required, so the layout must contain all five IDs or binding fails.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmenix.tokfm.presentation.common.control.NoInternetView;
import com.belmenix.tokfm.presentation.common.control.PullToRefresh;

import fm.tokfm.android.R;

public final class KeycloakBinding implements ViewBinding {
  @NonNull
  public final PullToRefresh rootView;

  @NonNull
  public final WebView content;

  @NonNull
  public final NoInternetView errorLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final PullToRefresh swipeRefresh;

  public KeycloakBinding(@NonNull PullToRefresh rootView, @NonNull WebView content,
      @NonNull NoInternetView errorLayout, @NonNull ImageView ivBack, @NonNull ImageView ivLogo,
      @NonNull ProgressBar loader, @NonNull PullToRefresh swipeRefresh) {
    this.rootView = rootView;
    this.content = content;
    this.errorLayout = errorLayout;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.loader = loader;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public PullToRefresh getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, a null parent makes addView throw NullPointerException; a non-null
   * parent with false still supplies layout parameters without attaching.
   */
  @NonNull
  public static KeycloakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keycloak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeycloakBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.content;
      WebView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // The result is cast to NoInternetView at this assignment, so a view of another class with
      // this ID throws ClassCastException rather than reaching the null check.
      NoInternetView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root doubles as swipeRefresh. This cast runs after all five lookups, so a missing
      // child is reported before a root of the wrong type is detected.
      PullToRefresh swipeRefresh = (PullToRefresh) rootView;

      return new KeycloakBinding((PullToRefresh) rootView, content, errorLayout, ivBack, ivLogo,
          loader, swipeRefresh);
    }
    // id holds the ID whose lookup failed; if loader is the only missing view, the message ends
    // with its resource name, of the form package:id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
