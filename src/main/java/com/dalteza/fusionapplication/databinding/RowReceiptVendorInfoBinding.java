/*
 * Binds the row_receipt_vendor_info layout, whose root is a LinearLayoutCompat, to one ImageView
 * and three CustomTextView fields. inflate builds the tree and hands its root to bind. bind finds
 * each child by id and throws a NullPointerException naming the first one it cannot find.
 * Otherwise it calls the private constructor, which only stores the references.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowReceiptVendorInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CustomTextView receiptBusinessNumber;

  @NonNull
  public final CustomTextView receiptVendorLocation;

  @NonNull
  public final CustomTextView receiptVendorName;

  private RowReceiptVendorInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView closeBtn, @NonNull CustomTextView receiptBusinessNumber,
      @NonNull CustomTextView receiptVendorLocation, @NonNull CustomTextView receiptVendorName) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.receiptBusinessNumber = receiptBusinessNumber;
    this.receiptVendorLocation = receiptVendorLocation;
    this.receiptVendorName = receiptVendorName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceiptVendorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiptVendorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. The explicit addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_receipt_vendor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiptVendorInfoBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    // Lookup order is closeBtn, receiptBusinessNumber, receiptVendorLocation, receiptVendorName.
    // The first null breaks out with id still naming that view, and later children are not
    // searched. For example, if both text views for location and name are missing, the message
    // names receiptVendorLocation.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.receiptBusinessNumber;
      CustomTextView receiptBusinessNumber = ViewBindings.findChildViewById(rootView, id);
      if (receiptBusinessNumber == null) {
        break missingId;
      }

      id = R.id.receiptVendorLocation;
      CustomTextView receiptVendorLocation = ViewBindings.findChildViewById(rootView, id);
      if (receiptVendorLocation == null) {
        break missingId;
      }

      id = R.id.receiptVendorName;
      CustomTextView receiptVendorName = ViewBindings.findChildViewById(rootView, id);
      if (receiptVendorName == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root of the wrong type shows
      // up as a ClassCastException rather than as the missing-view message.
      return new RowReceiptVendorInfoBinding((LinearLayoutCompat) rootView, closeBtn,
          receiptBusinessNumber, receiptVendorLocation, receiptVendorName);
    }
    // Converts the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
