/*
 * Binds the floor plans layout: a FrameLayout root containing an image container, a loading
 * indicator, a card holding a selection field, a single-floor label and a tip bar. Callers get an
 * instance from either inflate overload, which inflates the layout and forwards its root to bind.
 * They can also call bind on a view already inflated from the same layout. bind looks up all six
 * children in a fixed order and returns only when all are present; otherwise it throws, naming the
 * first absent one.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.TipBarView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

public final class FragmentFloorPlansBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout imageViewContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final CardView selectionContainer;

  @NonNull
  public final SelectionFormFieldView selectionField;

  @NonNull
  public final CustomTextView singleFloorLabel;

  @NonNull
  public final TipBarView tipBarView;

  /**
   * Private; bind is the only place that creates instances, after checking each view.
   */
  private FragmentFloorPlansBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout imageViewContainer, @NonNull ProgressBar loadingIndicator,
      @NonNull CardView selectionContainer, @NonNull SelectionFormFieldView selectionField,
      @NonNull CustomTextView singleFloorLabel, @NonNull TipBarView tipBarView) {
    this.rootView = rootView;
    this.imageViewContainer = imageViewContainer;
    this.loadingIndicator = loadingIndicator;
    this.selectionContainer = selectionContainer;
    this.selectionField = selectionField;
    this.singleFloorLabel = singleFloorLabel;
    this.tipBarView = tipBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloorPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloorPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attachment so that bind always receives the layout's root, not the parent.
    // The addView below handles attachment when it is asked for.
    View root = inflater.inflate(R.layout.fragment_floor_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloorPlansBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path after this block can report which view
    // was missing. For example, a layout lacking only tipBarView passes five checks and then
    // breaks out with id set to R.id.tipBarView.
    missingId: {
      id = R.id.imageViewContainer;
      RelativeLayout imageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContainer == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.selectionContainer;
      CardView selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.selectionField;
      SelectionFormFieldView selectionField = ViewBindings.findChildViewById(rootView, id);
      if (selectionField == null) {
        break missingId;
      }

      id = R.id.singleFloorLabel;
      CustomTextView singleFloorLabel = ViewBindings.findChildViewById(rootView, id);
      if (singleFloorLabel == null) {
        break missingId;
      }

      id = R.id.tipBarView;
      TipBarView tipBarView = ViewBindings.findChildViewById(rootView, id);
      if (tipBarView == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after all children have been found.
      return new FragmentFloorPlansBinding((FrameLayout) rootView, imageViewContainer,
          loadingIndicator, selectionContainer, selectionField, singleFloorLabel, tipBarView);
    }
    // Converts the failing id to a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
