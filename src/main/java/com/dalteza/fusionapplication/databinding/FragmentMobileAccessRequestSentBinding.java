/*
 * Wraps the root LinearLayout of the fragment_mobile_access_request_sent layout and its single
 * required child, the view with ID cbre_toolbar_view. bind builds the binding once that child is
 * found and otherwise throws a NullPointerException naming its ID; both inflate overloads end in
 * bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;

public final class FragmentMobileAccessRequestSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  private FragmentMobileAccessRequestSentBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileAccessRequestSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAccessRequestSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; addView attaches it only when asked, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mobile_access_request_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the cast in the return; with one lookup, the error message
   * can only ever name cbre_toolbar_view.
   */
  @NonNull
  public static FragmentMobileAccessRequestSentBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      return new FragmentMobileAccessRequestSentBinding((LinearLayout) rootView, cbreToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
