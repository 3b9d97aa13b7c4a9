/*
 * Binds the row_braxos_elevator layout, a LinearLayout row with from and to floor labels and
 * values, a Guideline, and call, refresh and contact support buttons. inflate inflates the layout
 * against an optional parent and passes the result to bind. bind fetches the eight children by id
 * in a fixed order and either builds a set of final references or throws an exception naming the
 * first missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowBraxosElevatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton call;

  @NonNull
  public final CustomMaterialButton contactSupport;

  @NonNull
  public final CustomTextView fromFloor;

  /**
   * Typed as the ConstraintLayout Guideline, so the view found under this id must be of that
   * class, or the assignment from the lookup fails with ClassCastException.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CustomTextView labelFrom;

  @NonNull
  public final CustomTextView labelTo;

  @NonNull
  public final CustomMaterialButton refresh;

  @NonNull
  public final CustomTextView toFloor;

  private RowBraxosElevatorBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton call, @NonNull CustomMaterialButton contactSupport,
      @NonNull CustomTextView fromFloor, @NonNull Guideline guideline,
      @NonNull CustomTextView labelFrom, @NonNull CustomTextView labelTo,
      @NonNull CustomMaterialButton refresh, @NonNull CustomTextView toFloor) {
    this.rootView = rootView;
    this.call = call;
    this.contactSupport = contactSupport;
    this.fromFloor = fromFloor;
    this.guideline = guideline;
    this.labelFrom = labelFrom;
    this.labelTo = labelTo;
    this.refresh = refresh;
    this.toFloor = toFloor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the row root's layout attributes are not resolved against any container
   * here.
   */
  @NonNull
  public static RowBraxosElevatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBraxosElevatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_braxos_elevator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the inflated row root, a LinearLayout. Each lookup's declared type must match the
   * actual view class, because the generic result is cast on assignment.
   */
  @NonNull
  public static RowBraxosElevatorBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.call;
      CustomMaterialButton call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.contact_support;
      CustomMaterialButton contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.from_floor;
      CustomTextView fromFloor = ViewBindings.findChildViewById(rootView, id);
      if (fromFloor == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.label_from;
      CustomTextView labelFrom = ViewBindings.findChildViewById(rootView, id);
      if (labelFrom == null) {
        break missingId;
      }

      id = R.id.label_to;
      CustomTextView labelTo = ViewBindings.findChildViewById(rootView, id);
      if (labelTo == null) {
        break missingId;
      }

      id = R.id.refresh;
      CustomMaterialButton refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.to_floor;
      CustomTextView toFloor = ViewBindings.findChildViewById(rootView, id);
      if (toFloor == null) {
        break missingId;
      }

      return new RowBraxosElevatorBinding((LinearLayout) rootView, call, contactSupport, fromFloor,
          guideline, labelFrom, labelTo, refresh, toFloor);
    }
    // Example: a root missing only the to_floor view passes the first seven checks, leaves id at
    // R.id.to_floor, and throws with a message ending in id/to_floor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
