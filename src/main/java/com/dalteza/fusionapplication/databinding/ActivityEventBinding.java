/*
 * Binds the views of the activity_event layout to typed final fields, so callers can use them
 * without looking each one up. Both inflate methods inflate the layout and pass its root to bind,
 * and bind can also be called directly on an already inflated root. bind looks up eleven child ids
 * in a fixed order and builds the object only when every one is found; otherwise it throws and
 * names the first id that was not found. The root must be a CoordinatorLayout, because bind casts
 * it to that type.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ActivityEventBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSubmit;

  @NonNull
  public final CustomCardView cvDummy;

  @NonNull
  public final CustomTextView etDate;

  @NonNull
  public final CustomEditText etQRCode;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView ivPropertyImage;

  @NonNull
  public final CustomLinearLayout llMain;

  @NonNull
  public final CustomTextView tvDummy;

  @NonNull
  public final CustomTextView tvEventDate;

  @NonNull
  public final CustomTextView tvPassword;

  /**
   * Held only as a plain View, so it exposes nothing beyond the View API whatever widget the
   * layout declares for it.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, and only after every reference has passed its null check, which is what
   * keeps every field non-null.
   */
  private ActivityEventBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomMaterialButton btnSubmit, @NonNull CustomCardView cvDummy,
      @NonNull CustomTextView etDate, @NonNull CustomEditText etQRCode,
      @NonNull FrameLayout frameBanner, @NonNull ImageView ivPropertyImage,
      @NonNull CustomLinearLayout llMain, @NonNull CustomTextView tvDummy,
      @NonNull CustomTextView tvEventDate, @NonNull CustomTextView tvPassword,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cvDummy = cvDummy;
    this.etDate = etDate;
    this.etQRCode = etQRCode;
    this.frameBanner = frameBanner;
    this.ivPropertyImage = ivPropertyImage;
    this.llMain = llMain;
    this.tvDummy = tvDummy;
    this.tvEventDate = tvEventDate;
    this.tvPassword = tvPassword;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The returned root gets no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given it only supplies layout params,
    // and the separate addView does any attaching, so bind receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_event, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing only the earliest is
      // reported; for example, if both btn_submit and tvDummy are absent, btn_submit is named.
      id = R.id.btn_submit;
      CustomMaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cvDummy;
      CustomCardView cvDummy = ViewBindings.findChildViewById(rootView, id);
      if (cvDummy == null) {
        break missingId;
      }

      id = R.id.etDate;
      CustomTextView etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etQRCode;
      CustomEditText etQRCode = ViewBindings.findChildViewById(rootView, id);
      if (etQRCode == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.ivPropertyImage;
      ImageView ivPropertyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyImage == null) {
        break missingId;
      }

      id = R.id.llMain;
      CustomLinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvDummy;
      CustomTextView tvDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDummy == null) {
        break missingId;
      }

      id = R.id.tvEventDate;
      CustomTextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDate == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      CustomTextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a CoordinatorLayout. Any other root type
      // throws ClassCastException here, after all eleven lookups have passed.
      return new ActivityEventBinding((CoordinatorLayout) rootView, btnSubmit, cvDummy, etDate,
          etQRCode, frameBanner, ivPropertyImage, llMain, tvDummy, tvEventDate, tvPassword, view);
    }
    // Reached only through a break, so id still holds the lookup that came back null.
    // getResourceName turns it into a package:type/entry string, which ends in id/btn_submit when
    // the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The label and this local share the name missingId without conflict, because Java keeps
    // labels and variables in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
