/*
 * Binds the vendor_availability_item layout, rooted in a LinearLayoutCompat, to its availability
 * and day-of-week text views. The inflate methods create the layout without attaching it, add it
 * to the parent only on request, and pass the layout root to bind. bind checks both text views
 * before building the holder. The vendorDescription field is the root itself, so it and getRoot
 * return the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class VendorAvailabilityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView availabilityText;

  @NonNull
  public final CustomTextView dayOfWeekText;

  @NonNull
  public final LinearLayoutCompat vendorDescription;

  private VendorAvailabilityItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView availabilityText, @NonNull CustomTextView dayOfWeekText,
      @NonNull LinearLayoutCompat vendorDescription) {
    this.rootView = rootView;
    this.availabilityText = availabilityText;
    this.dayOfWeekText = dayOfWeekText;
    this.vendorDescription = vendorDescription;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorAvailabilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorAvailabilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.vendor_availability_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorAvailabilityItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // availabilityText is checked before dayOfWeekText, so when both are missing the error names
    // availabilityText.
    missingId: {
      id = R.id.availabilityText;
      CustomTextView availabilityText = ViewBindings.findChildViewById(rootView, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = R.id.dayOfWeekText;
      CustomTextView dayOfWeekText = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekText == null) {
        break missingId;
      }

      // vendorDescription needs no lookup because the root is that view. A root of another type
      // fails this cast with ClassCastException.
      LinearLayoutCompat vendorDescription = (LinearLayoutCompat) rootView;

      return new VendorAvailabilityItemBinding((LinearLayoutCompat) rootView, availabilityText,
          dayOfWeekText, vendorDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
