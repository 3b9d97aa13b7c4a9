/*
 * Binds the checkout heading row, whose whole layout is a single CustomTextView. inflate builds
 * that view and passes it to bind. bind does not search by ID; it treats the root itself as the
 * heading label, so rootView and headingLabel refer to the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowCheckoutHeaderBinding implements ViewBinding {
    @NonNull
    private final CustomTextView rootView;

    /**
     * Same object as rootView, so changing its text changes the row itself.
     */
    @NonNull
  public final CustomTextView headingLabel;

    private RowCheckoutHeaderBinding(@NonNull CustomTextView rootView,
            @NonNull CustomTextView headingLabel) {
    this.rootView = rootView;
    this.headingLabel = headingLabel;
  }

    @Override
    @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

    @NonNull
  public static RowCheckoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout parameters from any container.
    return inflate(inflater, null, false);
  }

    @NonNull
  public static RowCheckoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
             @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_checkout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    /**
     * A null root fails the explicit check with a message naming rootView, and a root that is not
     * a CustomTextView fails the cast.
     */
    @NonNull
  public static RowCheckoutHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no children to search for, the root is cast and reused directly as the label.
    CustomTextView headingLabel = (CustomTextView) rootView;

    return new RowCheckoutHeaderBinding((CustomTextView) rootView, headingLabel);
  }
}
