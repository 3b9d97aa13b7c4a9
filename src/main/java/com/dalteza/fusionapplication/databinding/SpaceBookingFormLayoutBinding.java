/*
 * Binds the space booking form and exposes four form field views: attendees, date, duration and
 * time. inflate adds the layout's views directly to a required parent and binds against that
 * parent, which then serves as the root. bind resolves the fields in a fixed order and stops at
 * the first one that is missing, reporting its resource name in a NullPointerException.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

public final class SpaceBookingFormLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NumericFormFieldView selectAttendeesView;

  @NonNull
  public final DateFormFieldView selectDateView;

  @NonNull
  public final SelectionFormFieldView selectDurationView;

  /**
   * selectDurationView and selectTimeView share the SelectionFormFieldView type, so only their IDs
   * tell them apart.
   */
  @NonNull
  public final SelectionFormFieldView selectTimeView;

  private SpaceBookingFormLayoutBinding(@NonNull View rootView,
      @NonNull NumericFormFieldView selectAttendeesView, @NonNull DateFormFieldView selectDateView,
      @NonNull SelectionFormFieldView selectDurationView,
      @NonNull SelectionFormFieldView selectTimeView) {
    this.rootView = rootView;
    this.selectAttendeesView = selectAttendeesView;
    this.selectDateView = selectDateView;
    this.selectDurationView = selectDurationView;
    this.selectTimeView = selectTimeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceBookingFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because it is both the inflation target and the returned
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent here, so by the time bind runs they can be found beneath
    // it.
    inflater.inflate(R.layout.space_booking_form_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SpaceBookingFormLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id names exactly the
    // view that failed. For example, if the date field is found but the duration field is absent,
    // the exception reports select_duration_view, and select_time_view is never looked up.
    missingId: {
      id = R.id.select_attendees_view;
      NumericFormFieldView selectAttendeesView = ViewBindings.findChildViewById(rootView, id);
      if (selectAttendeesView == null) {
        break missingId;
      }

      id = R.id.select_date_view;
      DateFormFieldView selectDateView = ViewBindings.findChildViewById(rootView, id);
      if (selectDateView == null) {
        break missingId;
      }

      id = R.id.select_duration_view;
      SelectionFormFieldView selectDurationView = ViewBindings.findChildViewById(rootView, id);
      if (selectDurationView == null) {
        break missingId;
      }

      id = R.id.select_time_view;
      SelectionFormFieldView selectTimeView = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeView == null) {
        break missingId;
      }

      return new SpaceBookingFormLayoutBinding(rootView, selectAttendeesView, selectDateView,
          selectDurationView, selectTimeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
