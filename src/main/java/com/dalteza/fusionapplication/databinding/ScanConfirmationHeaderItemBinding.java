/*
 * Wraps the scan_confirmation_header_item layout, whose only view is its CustomTextView root. bind
 * does no child lookup; it casts the root, so header and getRoot() return the same object.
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

public final class ScanConfirmationHeaderItemBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView header;

  private ScanConfirmationHeaderItemBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanConfirmationHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanConfirmationHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a true attachToParent adds the root by hand, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.scan_confirmation_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanConfirmationHeaderItemBinding bind(@NonNull View rootView) {
    // The explicit check rejects a null root with a NullPointerException carrying the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a CustomTextView.
    CustomTextView header = (CustomTextView) rootView;

    return new ScanConfirmationHeaderItemBinding((CustomTextView) rootView, header);
  }
}
