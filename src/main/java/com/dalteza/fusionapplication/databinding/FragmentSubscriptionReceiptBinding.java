/*
 * Binds the fragment_subscription_receipt layout: a LinearLayout root holding a toolbar, a
 * ConstraintLayout Guideline and eleven CustomTextViews, thirteen required views in all. inflate
 * turns the resource into a view tree and always ends in bind. bind resolves the thirteen IDs in
 * order and, only if none is missing, passes them to the private constructor. Six text fields
 * carry the txt prefix and five the val prefix.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentSubscriptionReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * A Guideline draws nothing and only positions other views, yet it is still a required lookup: a
   * layout without this ID fails bind like any other missing view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CustomTextView txtSubscriptionDate;

  @NonNull
  public final CustomTextView txtSubscriptionId;

  @NonNull
  public final CustomTextView txtSubscriptionIdTitle;

  @NonNull
  public final CustomTextView txtSubscriptionMethod;

  @NonNull
  public final CustomTextView txtSubscriptionName;

  @NonNull
  public final CustomTextView txtSubscriptionTotal;

  @NonNull
  public final CustomTextView valSubDate;

  @NonNull
  public final CustomTextView valSubId;

  @NonNull
  public final CustomTextView valSubMethod;

  @NonNull
  public final CustomTextView valSubName;

  @NonNull
  public final CustomTextView valSubTotal;

  /**
   * Eleven parameters share the CustomTextView type, so the compiler cannot catch a swap between,
   * for example, valSubId and valSubName in the call from bind. Only the argument order ties each
   * field to its ID.
   */
  private FragmentSubscriptionReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull Guideline guideline,
      @NonNull CustomTextView txtSubscriptionDate, @NonNull CustomTextView txtSubscriptionId,
      @NonNull CustomTextView txtSubscriptionIdTitle,
      @NonNull CustomTextView txtSubscriptionMethod,
      @NonNull CustomTextView txtSubscriptionName, @NonNull CustomTextView txtSubscriptionTotal,
      @NonNull CustomTextView valSubDate, @NonNull CustomTextView valSubId,
      @NonNull CustomTextView valSubMethod, @NonNull CustomTextView valSubName,
      @NonNull CustomTextView valSubTotal) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.guideline = guideline;
    this.txtSubscriptionDate = txtSubscriptionDate;
    this.txtSubscriptionId = txtSubscriptionId;
    this.txtSubscriptionIdTitle = txtSubscriptionIdTitle;
    this.txtSubscriptionMethod = txtSubscriptionMethod;
    this.txtSubscriptionName = txtSubscriptionName;
    this.txtSubscriptionTotal = txtSubscriptionTotal;
    this.valSubDate = valSubDate;
    this.valSubId = valSubId;
    this.valSubMethod = valSubMethod;
    this.valSubName = valSubName;
    this.valSubTotal = valSubTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done once by addView below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_subscription_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionReceiptBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Thirteen lookups, each breaking out on null. The block cannot complete normally, because its
    // last statement returns, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.txt_subscription_date;
      CustomTextView txtSubscriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionDate == null) {
        break missingId;
      }

      id = R.id.txt_subscription_id;
      CustomTextView txtSubscriptionId = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionId == null) {
        break missingId;
      }

      // txt_subscription_id_title is checked after txt_subscription_id, so if both were missing
      // the message would name only txt_subscription_id.
      id = R.id.txt_subscription_id_title;
      CustomTextView txtSubscriptionIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionIdTitle == null) {
        break missingId;
      }

      id = R.id.txt_subscription_method;
      CustomTextView txtSubscriptionMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionMethod == null) {
        break missingId;
      }

      id = R.id.txt_subscription_name;
      CustomTextView txtSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionName == null) {
        break missingId;
      }

      id = R.id.txt_subscription_total;
      CustomTextView txtSubscriptionTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionTotal == null) {
        break missingId;
      }

      id = R.id.val_sub_date;
      CustomTextView valSubDate = ViewBindings.findChildViewById(rootView, id);
      if (valSubDate == null) {
        break missingId;
      }

      id = R.id.val_sub_id;
      CustomTextView valSubId = ViewBindings.findChildViewById(rootView, id);
      if (valSubId == null) {
        break missingId;
      }

      id = R.id.val_sub_method;
      CustomTextView valSubMethod = ViewBindings.findChildViewById(rootView, id);
      if (valSubMethod == null) {
        break missingId;
      }

      id = R.id.val_sub_name;
      CustomTextView valSubName = ViewBindings.findChildViewById(rootView, id);
      if (valSubName == null) {
        break missingId;
      }

      // Last lookup: if the twelve views before it exist but val_sub_total does not, those finds
      // are discarded and the exception names val_sub_total.
      id = R.id.val_sub_total;
      CustomTextView valSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (valSubTotal == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The thirteen views follow the constructor's
      // parameter order exactly, toolbar first and valSubTotal last.
      return new FragmentSubscriptionReceiptBinding((LinearLayout) rootView, cbreToolbarView,
          guideline, txtSubscriptionDate, txtSubscriptionId, txtSubscriptionIdTitle,
          txtSubscriptionMethod, txtSubscriptionName, txtSubscriptionTotal, valSubDate, valSubId,
          valSubMethod, valSubName, valSubTotal);
    }
    // Only reached through a break; the message uses the resolved name of the ID stored by the
    // last lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
