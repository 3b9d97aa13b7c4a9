/*
 * Binds layout_extended_settings_hkl, a LinearLayout root holding a card, an accordion header, a
 * custom linear layout and two relative layouts, to typed fields. bind looks up each child by id
 * in order, treats the root itself as llHKLLayout, and throws NullPointerException naming the
 * first id not found. inflate loads the layout and delegates to bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.accordian.AccordionHeader;

public final class LayoutExtendedSettingsHklBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCardView cvHelpSupportHKL;

  /**
   * Holds the root LinearLayout, the same object as rootView, not a child found by id.
   */
  @NonNull
  public final LinearLayout llHKLLayout;

  @NonNull
  public final CustomLinearLayout llHelpSupportHKL;

  @NonNull
  public final AccordionHeader llParentHelpSupportHKL;

  @NonNull
  public final RelativeLayout rlContactUsHKL;

  @NonNull
  public final RelativeLayout rlFeedbackHKL;

  private LayoutExtendedSettingsHklBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCardView cvHelpSupportHKL, @NonNull LinearLayout llHKLLayout,
      @NonNull CustomLinearLayout llHelpSupportHKL,
      @NonNull AccordionHeader llParentHelpSupportHKL, @NonNull RelativeLayout rlContactUsHKL,
      @NonNull RelativeLayout rlFeedbackHKL) {
    this.rootView = rootView;
    this.cvHelpSupportHKL = cvHelpSupportHKL;
    this.llHKLLayout = llHKLLayout;
    this.llHelpSupportHKL = llHelpSupportHKL;
    this.llParentHelpSupportHKL = llParentHelpSupportHKL;
    this.rlContactUsHKL = rlContactUsHKL;
    this.rlFeedbackHKL = rlFeedbackHKL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtendedSettingsHklBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtendedSettingsHklBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns this layout's root; the explicit
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.layout_extended_settings_hkl, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtendedSettingsHklBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the absent view for the
    // message below.
    missingId: {
      id = R.id.cv_help_support_HKL;
      CustomCardView cvHelpSupportHKL = ViewBindings.findChildViewById(rootView, id);
      if (cvHelpSupportHKL == null) {
        break missingId;
      }

      // Taken from the root directly because findChildViewById only searches below the root; this
      // step has no null check and never breaks out, though a non-LinearLayout root throws
      // ClassCastException.
      LinearLayout llHKLLayout = (LinearLayout) rootView;

      id = R.id.ll_help_support_HKL;
      CustomLinearLayout llHelpSupportHKL = ViewBindings.findChildViewById(rootView, id);
      if (llHelpSupportHKL == null) {
        break missingId;
      }

      id = R.id.ll_parent_help_support_HKL;
      AccordionHeader llParentHelpSupportHKL = ViewBindings.findChildViewById(rootView, id);
      if (llParentHelpSupportHKL == null) {
        break missingId;
      }

      id = R.id.rl_contact_us_HKL;
      RelativeLayout rlContactUsHKL = ViewBindings.findChildViewById(rootView, id);
      if (rlContactUsHKL == null) {
        break missingId;
      }

      id = R.id.rl_feedback_HKL;
      RelativeLayout rlFeedbackHKL = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedbackHKL == null) {
        break missingId;
      }

      // The root is passed both as rootView and as llHKLLayout.
      return new LayoutExtendedSettingsHklBinding((LinearLayout) rootView, cvHelpSupportHKL,
          llHKLLayout, llHelpSupportHKL, llParentHelpSupportHKL, rlContactUsHKL, rlFeedbackHKL);
    }
    // If, say, rl_feedback_HKL is the only absent view, id is R.id.rl_feedback_HKL and the message
    // names "com.dalteza.fusionapplication:id/rl_feedback_HKL".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
