/*
 * Wraps the item_vendor_info layout, a LinearLayoutCompat root with no child views bound by id.
 * The inflate overloads build the layout and pass it to bind, which checks for null and casts the
 * root. getRoot is therefore the only access point into the views.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class ItemVendorInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ItemVendorInfoBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params during inflation, and addView attaches the root only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vendor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorInfoBinding bind(@NonNull View rootView) {
    // With no children to find, this null check is the only validation before the cast. A root
    // that is not a LinearLayoutCompat throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemVendorInfoBinding((LinearLayoutCompat) rootView);
  }
}
