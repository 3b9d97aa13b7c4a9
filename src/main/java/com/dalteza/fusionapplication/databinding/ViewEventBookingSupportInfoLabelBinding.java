/*
 * Binds the support info label layout, whose ConstraintLayout root holds a text view and two
 * guidelines, to typed fields. inflate builds R.layout.view_event_booking_support_info_label
 * detached, optionally adds it to a parent, then calls bind. bind looks up the three children in
 * order and either builds the binding or throws a NullPointerException naming the first id it
 * could not find.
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

public final class ViewEventBookingSupportInfoLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final CustomTextView infoLabelTv;

  @NonNull
  public final Guideline startGuideline;

  private ViewEventBookingSupportInfoLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull CustomTextView infoLabelTv,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.infoLabelTv = infoLabelTv;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventBookingSupportInfoLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventBookingSupportInfoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_event_booking_support_info_label, parent, false);
    // Adding is done here rather than by the inflater, and it requires a non-null parent when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventBookingSupportInfoLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run endGuideline, then infoLabelTv, then startGuideline. A break skips every later
    // check.
    missingId: {
      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.infoLabelTv;
      CustomTextView infoLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelTv == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than the missing-view message.
      return new ViewEventBookingSupportInfoLabelBinding((ConstraintLayout) rootView, endGuideline,
          infoLabelTv, startGuideline);
    }
    // id still holds the failed lookup. A missing startGuideline, for example, is reported by its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
