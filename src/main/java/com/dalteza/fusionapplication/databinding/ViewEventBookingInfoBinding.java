/*
 * Holds typed references to the views of the event booking info layout, so callers can reach them
 * without repeated id lookups. Both inflate methods build R.layout.view_event_booking_info and
 * pass the new root to bind. bind finds each required child by id in a fixed order and hands them
 * all to the private constructor. If any child is absent it throws a NullPointerException naming
 * that id instead. The root must be a ConstraintLayout, and the fields never change after
 * construction.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewEventBookingInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView bookingReference;

  @NonNull
  public final CustomTextView confirmationTitle;

  @NonNull
  public final View divider;

  /**
   * Not a child view: bind assigns the root itself here, so this field and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout eventBookingInfoLayout;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final CustomTextView statusInfo;

  private ViewEventBookingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView bookingReference, @NonNull CustomTextView confirmationTitle,
      @NonNull View divider, @NonNull ConstraintLayout eventBookingInfoLayout,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull CustomTextView statusInfo) {
    this.rootView = rootView;
    this.bookingReference = bookingReference;
    this.confirmationTitle = confirmationTitle;
    this.divider = divider;
    this.eventBookingInfoLayout = eventBookingInfoLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.statusInfo = statusInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventBookingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventBookingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a given parent supply layout params while the view
    // stays detached. Attaching happens below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_event_booking_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventBookingInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any failed lookup skips the rest and jumps past the block, so only the first
    // missing view in this order is reported.
    missingId: {
      id = R.id.bookingReference;
      CustomTextView bookingReference = ViewBindings.findChildViewById(rootView, id);
      if (bookingReference == null) {
        break missingId;
      }

      id = R.id.confirmationTitle;
      CustomTextView confirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before guidelineEnd and the later views are checked.
      ConstraintLayout eventBookingInfoLayout = (ConstraintLayout) rootView;

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.statusInfo;
      CustomTextView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }

      return new ViewEventBookingInfoBinding((ConstraintLayout) rootView, bookingReference,
          confirmationTitle, divider, eventBookingInfoLayout, guidelineEnd, guidelineStart,
          statusInfo);
    }
    // Reached only by a break, with id left on the failed lookup. For example, a missing
    // statusInfo leaves R.id.statusInfo, and getResourceName gives its full package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
