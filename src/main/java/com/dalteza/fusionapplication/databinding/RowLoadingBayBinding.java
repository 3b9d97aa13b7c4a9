/*
 * Binds row_loading_bay, a CustomCardView root holding a ConstraintLayout, two Guidelines, an
 * AdjustableImageHeaderView and a CustomTextView. Both inflate overloads create the view and pass
 * it to bind. bind resolves the five children in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names it. Only when all five exist does it cast the root
 * and build the binding, whose public final fields then give direct access to each view.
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
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowLoadingBayBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Guidelines are looked up like any other child, so the layout must give both guidelineEnd and
   * guidelineStart their ids, or bind fails.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView openingHoursLabel;

  private RowLoadingBayBinding(@NonNull CustomCardView rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull AdjustableImageHeaderView imageHeaderView,
      @NonNull CustomTextView openingHoursLabel) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.openingHoursLabel = openingHoursLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLoadingBayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLoadingBayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The view is added afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_loading_bay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLoadingBayBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming that view.
    // For example, if constraintContainer is found but guidelineEnd is missing, id holds
    // R.id.guidelineEnd and the three later children are never searched.
    missingId: {
      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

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

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.openingHoursLabel;
      CustomTextView openingHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursLabel == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a CustomCardView, or this
      // cast throws ClassCastException.
      return new RowLoadingBayBinding((CustomCardView) rootView, constraintContainer, guidelineEnd,
          guidelineStart, imageHeaderView, openingHoursLabel);
    }
    // For the guidelineEnd case above, the message reads "Missing required view with ID:
    // <package>:id/guidelineEnd". It uses the resource name, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
