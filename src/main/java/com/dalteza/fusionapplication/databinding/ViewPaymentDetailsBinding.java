/*
 * Holds typed references to a payment details layout whose root is a LinearLayoutCompat: an icon,
 * an info label, a text label, a section header view and an inner LinearLayoutCompat. inflate
 * builds the layout as a separate view, optionally adds it to a parent, then hands the new root to
 * bind. bind finds the five children by id in a fixed order, throws naming the first one missing,
 * and only then casts the root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;

public final class ViewPaymentDetailsBinding implements ViewBinding {
  /**
   * getRoot returns this with its LinearLayoutCompat type, so callers can use it as that layout
   * without a cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final InfoLabelView infoLabel;

  @NonNull
  public final CustomTextView label;

  @NonNull
  public final ListSectionHeaderView paymentDetailsLabel;

  /**
   * A child LinearLayoutCompat separate from the root: the root is obtained by a cast, while this
   * view is found by id.
   */
  @NonNull
  public final LinearLayoutCompat paymentInfo;

  private ViewPaymentDetailsBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView icon,
      @NonNull InfoLabelView infoLabel, @NonNull CustomTextView label,
      @NonNull ListSectionHeaderView paymentDetailsLabel,
      @NonNull LinearLayoutCompat paymentInfo) {
    this.rootView = rootView;
    this.icon = icon;
    this.infoLabel = infoLabel;
    this.label = label;
    this.paymentDetailsLabel = paymentDetailsLabel;
    this.paymentInfo = paymentInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent, so no parent-derived layout params are applied
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is told not to attach, so it returns the
    // new root view itself. Attaching, if asked for, is done by addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      InfoLabelView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.label;
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.paymentDetailsLabel;
      ListSectionHeaderView paymentDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsLabel == null) {
        break missingId;
      }

      id = R.id.paymentInfo;
      LinearLayoutCompat paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      // The cast succeeds only if the root is a LinearLayoutCompat and otherwise throws
      // ClassCastException. Because it runs after all five lookups, a missing child is reported
      // before a wrong root type.
      return new ViewPaymentDetailsBinding((LinearLayoutCompat) rootView, icon, infoLabel, label,
          paymentDetailsLabel, paymentInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
