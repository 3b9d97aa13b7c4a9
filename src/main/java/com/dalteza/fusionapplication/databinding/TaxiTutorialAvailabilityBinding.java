/*
 * Binds the taxi_tutorial_availability layout, whose root is a LinearLayout, to typed references
 * to its two TaxiOverviewProgress children. Both inflate methods end in bind, and callers may also
 * call bind on a view they already have. bind looks up each child by ID and builds the holder only
 * when both are found. The holder keeps no other state, so it is tied to the view tree it was
 * built from.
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
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiOverviewProgress;

public final class TaxiTutorialAvailabilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TaxiOverviewProgress taxiProgressOne;

  @NonNull
  public final TaxiOverviewProgress taxiProgressTwo;

  private TaxiTutorialAvailabilityBinding(@NonNull LinearLayout rootView,
      @NonNull TaxiOverviewProgress taxiProgressOne,
      @NonNull TaxiOverviewProgress taxiProgressTwo) {
    this.rootView = rootView;
    this.taxiProgressOne = taxiProgressOne;
    this.taxiProgressTwo = taxiProgressTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiTutorialAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiTutorialAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so it takes layout parameters from
    // parent while the return value stays the layout root that bind searches. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.taxi_tutorial_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiTutorialAvailabilityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each ID is stored before its check, and the first null leaves the block. If only
    // taxi_progress_two is absent, the first lookup succeeds and the error names
    // taxi_progress_two. A root that is not a LinearLayout fails the cast below.
    missingId: {
      id = R.id.taxi_progress_one;
      TaxiOverviewProgress taxiProgressOne = ViewBindings.findChildViewById(rootView, id);
      if (taxiProgressOne == null) {
        break missingId;
      }

      id = R.id.taxi_progress_two;
      TaxiOverviewProgress taxiProgressTwo = ViewBindings.findChildViewById(rootView, id);
      if (taxiProgressTwo == null) {
        break missingId;
      }

      return new TaxiTutorialAvailabilityBinding((LinearLayout) rootView, taxiProgressOne,
          taxiProgressTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
