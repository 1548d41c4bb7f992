/*
 * Gives typed access to the fragment_selling layout: a FrameLayout root with a content area,
 * benefit and subscription RecyclerViews, a login prompt with its description and button, a
 * progress bar, a title and a toolbar. inflate builds the tree and calls bind. bind finds nine
 * children by id in order and returns the binding, or throws a NullPointerException naming the
 * first missing one. The root appears in two fields, rootView and container.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.tokfm.android.R;

public final class FragmentSellingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView benefitInfoList;

  @NonNull
  public final LinearLayout content;

  /**
   * The type is TextView, so the view under login_btn only needs to be a TextView or a subclass of
   * it; a Button also binds.
   */
  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView loginDescription;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Refers to the root itself, the same FrameLayout as rootView, not to a separate child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView subscriptionList;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  public FragmentSellingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView benefitInfoList, @NonNull LinearLayout content,
      @NonNull TextView loginButton, @NonNull LinearLayout loginContainer,
      @NonNull TextView loginDescription, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout container, @NonNull RecyclerView subscriptionList,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.benefitInfoList = benefitInfoList;
    this.content = content;
    this.loginButton = loginButton;
    this.loginContainer = loginContainer;
    this.loginDescription = loginDescription;
    this.progressBar = progressBar;
    this.container = container;
    this.subscriptionList = subscriptionList;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the inflater the parent for layout params but
    // returns the layout's root, which is then added by hand. A null parent combined with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_selling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Each lookup stores its id first, so breaking out leaves id pointing at the first absent
    // view. If progress_bar and title are both absent, only progress_bar is reported.
    missingId: {
      id = R.id.benefit_info_list;
      RecyclerView benefitInfoList = ViewBindings.findChildViewById(rootView, id);
      if (benefitInfoList == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_description_text;
      TextView loginDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast here, after six lookups. A root that is not a FrameLayout throws
      // ClassCastException only when benefit_info_list through progress_bar were all found;
      // otherwise the missing-id error comes first.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.subscription_list;
      RecyclerView subscriptionList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSellingBinding((FrameLayout) rootView, benefitInfoList, content,
          loginButton, loginContainer, loginDescription, progressBar, container, subscriptionList,
          title, toolbar);
    }
    // getResourceName gives the readable package:type/entry form of the failed id for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
