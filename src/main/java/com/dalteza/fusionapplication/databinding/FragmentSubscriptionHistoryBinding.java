/*
 * Binds the fragment_subscription_history layout: a LinearLayout root with a toolbar, two error
 * text views, a progress bar and a CustomRecyclerView. inflate creates the tree and passes it to
 * bind, which checks the five children in order and throws on the first one absent. As a result, a
 * returned instance never holds a null field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentSubscriptionHistoryBinding implements ViewBinding {
  /**
   * Private root, exposed as a LinearLayout through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView networkErrMsg;

  @NonNull
  public final CustomTextView networkErrTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomRecyclerView rvSubscriptionHistory;

  private FragmentSubscriptionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView networkErrMsg,
      @NonNull CustomTextView networkErrTitle, @NonNull ProgressBar progressBar,
      @NonNull CustomRecyclerView rvSubscriptionHistory) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.networkErrMsg = networkErrMsg;
    this.networkErrTitle = networkErrTitle;
    this.progressBar = progressBar;
    this.rvSubscriptionHistory = rvSubscriptionHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching, so any requested attachment is done
    // once, explicitly, and bind sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_subscription_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // The block returns only after all five lookups succeed. Any break falls through to the error
    // below, with id holding the lookup that failed.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.network_err_msg;
      CustomTextView networkErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (networkErrMsg == null) {
        break missingId;
      }

      id = R.id.network_err_title;
      CustomTextView networkErrTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkErrTitle == null) {
        break missingId;
      }

      // progress_bar is the same ID constant that the subscription binding resolves, but here it
      // is searched for only under this root.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_subscription_history;
      CustomRecyclerView rvSubscriptionHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionHistory == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // five children were found.
      return new FragmentSubscriptionHistoryBinding((LinearLayout) rootView, cbreToolbarView,
          networkErrMsg, networkErrTitle, progressBar, rvSubscriptionHistory);
    }
    // getResourceName expands the numeric ID into its full resource name, for example one ending
    // in id/network_err_msg when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
