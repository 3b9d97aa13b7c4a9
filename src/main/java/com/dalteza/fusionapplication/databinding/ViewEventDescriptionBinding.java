/*
 * Binds the event description layout to typed fields for its two text views, a divider and two
 * guidelines under a ConstraintLayout root. Either inflate builds R.layout.view_event_description
 * detached and passes the root to bind, adding it to a parent first when asked. bind checks the
 * five children in a fixed order and builds the binding only if all exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

public final class ViewEventDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView aboutTv;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final CustomTextView eventDescription;

  @NonNull
  public final Guideline startGuideline;

  private ViewEventDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView aboutTv, @NonNull View divider, @NonNull Guideline endGuideline,
      @NonNull CustomTextView eventDescription, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.eventDescription = eventDescription;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a parent can supply layout params without the inflater adding
    // the view. The explicit add below then requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_event_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order is aboutTv, divider, endGuideline, eventDescription, startGuideline. A break at
    // any step skips every later one.
    missingId: {
      id = R.id.aboutTv;
      CustomTextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.eventDescription;
      CustomTextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after every lookup succeeds, so a root of another type
      // throws ClassCastException, not the missing-view message.
      return new ViewEventDescriptionBinding((ConstraintLayout) rootView, aboutTv, divider,
          endGuideline, eventDescription, startGuideline);
    }
    // For example, if eventDescription is absent, id holds R.id.eventDescription and the message
    // carries its full package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
