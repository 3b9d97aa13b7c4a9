/*
 * Binds the two required children of the visiting-hours bottom sheet, a CustomRecyclerView list
 * and a CustomTextView, to typed fields under a CoordinatorLayout root. Both inflate overloads
 * inflate the layout and hand the root to bind. bind returns a holder only if both children are
 * found, and otherwise throws with the name of the missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class BottomSheetVmsVisitingHoursBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomRecyclerView openingHoursListView;

  @NonNull
  public final CustomTextView vendorName;

  private BottomSheetVmsVisitingHoursBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRecyclerView openingHoursListView, @NonNull CustomTextView vendorName) {
    this.rootView = rootView;
    this.openingHoursListView = openingHoursListView;
    this.vendorName = vendorName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVmsVisitingHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVmsVisitingHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attaching is requested, parent must be non-null
    // because it receives the root through addView.
    View root = inflater.inflate(R.layout.bottom_sheet_vms_visiting_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetVmsVisitingHoursBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // The list is checked before the name, so when both are absent the exception names
    // openingHoursListView.
    missingId: {
      id = R.id.openingHoursListView;
      CustomRecyclerView openingHoursListView = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursListView == null) {
        break missingId;
      }

      id = R.id.vendorName;
      CustomTextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout, otherwise it throws
      // ClassCastException.
      return new BottomSheetVmsVisitingHoursBinding((CoordinatorLayout) rootView,
          openingHoursListView, vendorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
