/*
 * Binds the activity_terms layout to typed fields. Its root is a RelativeLayout holding a toolbar,
 * a WebView, a bottom LinearLayout and accept and decline text views. The inflate methods build
 * the tree and hand its root to bind. bind looks up five children by id in order and throws on the
 * first one it cannot find. mainLayout is not looked up; it is the root itself and the same object
 * getRoot() returns.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ActivityTermsBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot and also stored as mainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final LinearLayout llBottomView;

  /**
   * The same object as rootView, taken from the root cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final WebView termWebview;

  @NonNull
  public final CustomTextView tvAccept;

  @NonNull
  public final CustomTextView tvDecline;

  /**
   * Private, so every instance comes from bind after all five lookups have succeeded.
   */
  private ActivityTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull LinearLayout llBottomView,
      @NonNull RelativeLayout mainLayout, @NonNull WebView termWebview,
      @NonNull CustomTextView tvAccept, @NonNull CustomTextView tvDecline) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.llBottomView = llBottomView;
    this.mainLayout = mainLayout;
    this.termWebview = termWebview;
    this.tvAccept = tvAccept;
    this.tvDecline = tvDecline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; placing getRoot() is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. The parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // A failed lookup breaks straight to the error code, skipping the remaining lookups and the
    // constructor.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.llBottomView;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      // id is not updated here and still holds R.id.llBottomView. A root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.term_webview;
      WebView termWebview = ViewBindings.findChildViewById(rootView, id);
      if (termWebview == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      CustomTextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvDecline;
      CustomTextView tvDecline = ViewBindings.findChildViewById(rootView, id);
      if (tvDecline == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new ActivityTermsBinding((RelativeLayout) rootView, cbreToolbarView, llBottomView,
          mainLayout, termWebview, tvAccept, tvDecline);
    }
    // getResourceName gives a readable name such as com.dalteza.fusionapplication:id/tvAccept.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. For example, if the first three views are found but tvAccept
    // is missing, the message names tvAccept and tvDecline is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
