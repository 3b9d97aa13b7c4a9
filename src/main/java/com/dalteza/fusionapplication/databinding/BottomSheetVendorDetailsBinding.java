/*
 * Holds typed references to the views of the vendor-details bottom sheet, so callers don't repeat
 * id lookups. A caller can inflate the layout through either inflate overload, or pass an already
 * inflated view to bind. Both paths end in bind, which looks up every required child by id and
 * builds the holder. bind throws as soon as any child is absent, so a returned instance has all
 * thirteen child references set, and getRoot returns the CoordinatorLayout the lookups started
 * from.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;

public final class BottomSheetVendorDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot with its
   * concrete CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final CustomTextView openingHoursTitle;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final CustomTextView vendorDeliveryDetails;

  @NonNull
  public final CustomTextView vendorDescription;

  @NonNull
  public final ImageView vendorDetailsClose;

  @NonNull
  public final CustomTextView vendorLocation;

  @NonNull
  public final CustomTextView vendorLocationName;

  @NonNull
  public final CustomTextView vendorName;

  @NonNull
  public final CustomRecyclerView vendorOpeningHours;

  /**
   * Private, so instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private BottomSheetVendorDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View divider, @NonNull Guideline endGuideline,
      @NonNull ExternalLinksView externalLinksView, @NonNull LinearLayout locationContainer,
      @NonNull CustomTextView openingHoursTitle, @NonNull Guideline startGuideline,
      @NonNull CustomTextView vendorDeliveryDetails, @NonNull CustomTextView vendorDescription,
      @NonNull ImageView vendorDetailsClose, @NonNull CustomTextView vendorLocation,
      @NonNull CustomTextView vendorLocationName, @NonNull CustomTextView vendorName,
      @NonNull CustomRecyclerView vendorOpeningHours) {
    this.rootView = rootView;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.externalLinksView = externalLinksView;
    this.locationContainer = locationContainer;
    this.openingHoursTitle = openingHoursTitle;
    this.startGuideline = startGuideline;
    this.vendorDeliveryDetails = vendorDeliveryDetails;
    this.vendorDescription = vendorDescription;
    this.vendorDetailsClose = vendorDetailsClose;
    this.vendorLocation = vendorLocation;
    this.vendorLocationName = vendorLocationName;
    this.vendorName = vendorName;
    this.vendorOpeningHours = vendorOpeningHours;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVendorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives the root through
   * addView.
   */
  @NonNull
  public static BottomSheetVendorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; attachToRoot is false
    // here, and attaching happens below through addView only when requested.
    View root = inflater.inflate(R.layout.bottom_sheet_vendor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails the same way whether
    // it was inflated here or bound from outside.
    return bind(root);
  }

  /**
   * Looks up each child in the fixed order of the fields and stops at the first absent one. For
   * example, if the divider is found but endGuideline is not, the exception names the endGuideline
   * resource and no later view is searched. The root must be a CoordinatorLayout, or the cast at
   * the end throws ClassCastException.
   */
  @NonNull
  public static BottomSheetVendorDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.divider;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view carries the id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.openingHoursTitle;
      CustomTextView openingHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursTitle == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.vendorDeliveryDetails;
      CustomTextView vendorDeliveryDetails = ViewBindings.findChildViewById(rootView, id);
      if (vendorDeliveryDetails == null) {
        break missingId;
      }

      id = R.id.vendorDescription;
      CustomTextView vendorDescription = ViewBindings.findChildViewById(rootView, id);
      if (vendorDescription == null) {
        break missingId;
      }

      id = R.id.vendorDetailsClose;
      ImageView vendorDetailsClose = ViewBindings.findChildViewById(rootView, id);
      if (vendorDetailsClose == null) {
        break missingId;
      }

      id = R.id.vendorLocation;
      CustomTextView vendorLocation = ViewBindings.findChildViewById(rootView, id);
      if (vendorLocation == null) {
        break missingId;
      }

      id = R.id.vendorLocationName;
      CustomTextView vendorLocationName = ViewBindings.findChildViewById(rootView, id);
      if (vendorLocationName == null) {
        break missingId;
      }

      id = R.id.vendorName;
      CustomTextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      id = R.id.vendorOpeningHours;
      CustomRecyclerView vendorOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (vendorOpeningHours == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field of the new holder is non-null.
      return new BottomSheetVendorDetailsBinding((CoordinatorLayout) rootView, divider, endGuideline,
          externalLinksView, locationContainer, openingHoursTitle, startGuideline,
          vendorDeliveryDetails, vendorDescription, vendorDetailsClose, vendorLocation,
          vendorLocationName, vendorName, vendorOpeningHours);
    }
    // id still holds the value of the first failed lookup, and getResourceName turns it into the
    // readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
