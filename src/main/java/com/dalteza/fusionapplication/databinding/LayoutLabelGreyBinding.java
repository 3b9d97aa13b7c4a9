/*
 * Binds layout_label_grey: inflate loads the layout and passes its LinearLayout root to bind. bind
 * finds the one CustomTextView, tvUserRoles, and throws NullPointerException naming its id if it
 * is absent.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class LayoutLabelGreyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvUserRoles;

  private LayoutLabelGreyBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvUserRoles) {
    this.rootView = rootView;
    this.tvUserRoles = tvUserRoles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelGreyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelGreyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater returns the new root; a given parent only supplies its layout
    // params.
    View root = inflater.inflate(R.layout.layout_label_grey, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelGreyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvUserRoles;
      CustomTextView tvUserRoles = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRoles == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LayoutLabelGreyBinding((LinearLayout) rootView, tvUserRoles);
    }
    // With a single lookup, id can only be R.id.tvUserRoles here, giving a message ending in
    // "id/tvUserRoles".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
