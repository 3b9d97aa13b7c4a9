/*
 * Binds the row_mobile_access_empty_list layout, a LinearLayout root holding an action button that
 * can also show progress and a contact-support button. inflate builds the tree and forwards its
 * root to bind. bind requires both children and throws, naming the first absent id, so callers can
 * use the fields without null checks.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.ProgressBarImageButton;

public final class RowMobileAccessEmptyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBarImageButton mobileAccessEmptyAction;

  @NonNull
  public final CustomMaterialButton mobileAccessEmptyContactSupport;

  private RowMobileAccessEmptyListBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBarImageButton mobileAccessEmptyAction,
      @NonNull CustomMaterialButton mobileAccessEmptyContactSupport) {
    this.rootView = rootView;
    this.mobileAccessEmptyAction = mobileAccessEmptyAction;
    this.mobileAccessEmptyContactSupport = mobileAccessEmptyContactSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMobileAccessEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned root is the row rather than parent, while parent
    // still supplies LayoutParams.
    View root = inflater.inflate(R.layout.row_mobile_access_empty_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessEmptyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // This is checked before the contact-support button, so if both are absent the message names
      // only this id.
      id = R.id.mobile_access_empty_action;
      ProgressBarImageButton mobileAccessEmptyAction = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessEmptyAction == null) {
        break missingId;
      }

      id = R.id.mobile_access_empty_contact_support;
      CustomMaterialButton mobileAccessEmptyContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessEmptyContactSupport == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowMobileAccessEmptyListBinding((LinearLayout) rootView, mobileAccessEmptyAction,
          mobileAccessEmptyContactSupport);
    }
    // getResourceName turns the int id into the "package:id/name" form, for example
    // "com.dalteza.fusionapplication:id/mobile_access_empty_contact_support" when only the second
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
