/*
 * Binds the activity_ritual_auth layout: a LinearLayout root holding a toolbar, a progress bar and
 * a WebView. The inflate methods build the tree and pass its root to bind. bind looks up the three
 * children in order and builds the holder only when all three are present. A missing child makes
 * it throw a NullPointerException that names that child's id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;

public final class ActivityRitualAuthBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot; bind casts its argument to LinearLayout, so other root
   * types fail there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances are created only by bind once every lookup has succeeded.
   */
  private ActivityRitualAuthBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRitualAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRitualAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_ritual_auth, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRitualAuthBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // A failed lookup breaks to the error code below. For example, if the toolbar is missing,
    // progressBar and webView are never searched.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityRitualAuthBinding((LinearLayout) rootView, cbreToolbarView, progressBar,
          webView);
    }
    // id holds the lookup that failed. For example, a layout without webView gives a message
    // ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
