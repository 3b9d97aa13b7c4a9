/*
 * Binds the dialog_pin_entry layout, whose CustomLinearLayout root holds a title, a description,
 * an error text, four CustomEditText fields named first to fourth, a progress bar, and positive
 * and negative buttons. inflate produces the tree and hands its root to bind. bind resolves all
 * ten children, and a binding exists only if every one is found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogPinEntryBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomTextView alertDescription;

  @NonNull
  public final CustomTextView alertTitle;

  @NonNull
  public final CustomMaterialButton btnNegative;

  @NonNull
  public final CustomMaterialButton btnPositive;

  @NonNull
  public final CustomTextView errorMsgHolder;

  /**
   * The four pin fields are declared, passed and looked up in name order: first, fourth, second,
   * third, not in position order.
   */
  @NonNull
  public final CustomEditText pinFirst;

  @NonNull
  public final CustomEditText pinFourth;

  @NonNull
  public final CustomEditText pinSecond;

  @NonNull
  public final CustomEditText pinThird;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * pinFourth comes before pinSecond here. Since all four share one type, a call passing them in
   * position order would still compile and bind the wrong fields.
   */
  private DialogPinEntryBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomTextView alertDescription, @NonNull CustomTextView alertTitle,
      @NonNull CustomMaterialButton btnNegative, @NonNull CustomMaterialButton btnPositive,
      @NonNull CustomTextView errorMsgHolder, @NonNull CustomEditText pinFirst,
      @NonNull CustomEditText pinFourth, @NonNull CustomEditText pinSecond,
      @NonNull CustomEditText pinThird, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.alertDescription = alertDescription;
    this.alertTitle = alertTitle;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.errorMsgHolder = errorMsgHolder;
    this.pinFirst = pinFirst;
    this.pinFourth = pinFourth;
    this.pinSecond = pinSecond;
    this.pinThird = pinThird;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root. Attaching is done by addView and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.dialog_pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinEntryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Layout ids here are snake_case, such as alert_description, and each maps to the camelCase
      // field with the same words.
      id = R.id.alert_description;
      CustomTextView alertDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.alert_title;
      CustomTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      CustomMaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      CustomMaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.error_msg_holder;
      CustomTextView errorMsgHolder = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgHolder == null) {
        break missingId;
      }

      id = R.id.pin_first;
      // A view with this id that is not a CustomEditText throws ClassCastException at this
      // assignment, not the missing-view exception.
      CustomEditText pinFirst = ViewBindings.findChildViewById(rootView, id);
      if (pinFirst == null) {
        break missingId;
      }

      id = R.id.pin_fourth;
      CustomEditText pinFourth = ViewBindings.findChildViewById(rootView, id);
      if (pinFourth == null) {
        break missingId;
      }

      id = R.id.pin_second;
      CustomEditText pinSecond = ViewBindings.findChildViewById(rootView, id);
      if (pinSecond == null) {
        break missingId;
      }

      id = R.id.pin_third;
      CustomEditText pinThird = ViewBindings.findChildViewById(rootView, id);
      if (pinThird == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a CustomLinearLayout; a plain LinearLayout root would fail this cast.
      return new DialogPinEntryBinding((CustomLinearLayout) rootView, alertDescription, alertTitle,
          btnNegative, btnPositive, errorMsgHolder, pinFirst, pinFourth, pinSecond, pinThird,
          progressBar);
    }
    // If only pin_second is absent, id is R.id.pin_second here and the message ends in
    // id/pin_second. pin_third and progress_bar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
