/*
 * Binds the ID-scanner layout's views to typed final fields for code that drives that screen.
 * inflate builds the tree from fragment_id_scanner and hands its root to bind. bind searches
 * twelve required child views by id in a fixed order and takes the root itself as rlApp. It
 * returns a complete binding or throws naming the first id it could not find. Fields are set once
 * in the private constructor, and the instance keeps no state besides these references.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentIdScannerBinding implements ViewBinding {
  /**
   * Holds the layout's top-level RelativeLayout, the same object stored in rlApp, and is returned
   * by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSubmit;

  @NonNull
  public final CustomCardView cvDummy;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView ivPropertyImage;

  @NonNull
  public final CustomLinearLayout llMain;

  @NonNull
  public final CustomTextView locationPinTxt;

  @NonNull
  public final Spinner locationSpinner;

  @NonNull
  public final CustomEditText passwordEditText;

  /**
   * Always the root view itself, obtained by a cast in bind rather than a search, so it equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlSpinner;

  @NonNull
  public final CustomTextView tvDummy;

  @NonNull
  public final CustomTextView tvPassword;

  /**
   * Typed as plain View, so whatever widget carries this id satisfies the lookup with no cast or
   * type requirement.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, so every argument has already been found and checked non-null.
   */
  private FragmentIdScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton btnSubmit, @NonNull CustomCardView cvDummy,
      @NonNull FrameLayout frameBanner, @NonNull ImageView ivPropertyImage,
      @NonNull CustomLinearLayout llMain, @NonNull CustomTextView locationPinTxt,
      @NonNull Spinner locationSpinner, @NonNull CustomEditText passwordEditText,
      @NonNull RelativeLayout rlApp, @NonNull RelativeLayout rlSpinner,
      @NonNull CustomTextView tvDummy, @NonNull CustomTextView tvPassword, @NonNull View view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cvDummy = cvDummy;
    this.frameBanner = frameBanner;
    this.ivPropertyImage = ivPropertyImage;
    this.llMain = llMain;
    this.locationPinTxt = locationPinTxt;
    this.locationSpinner = locationSpinner;
    this.passwordEditText = passwordEditText;
    this.rlApp = rlApp;
    this.rlSpinner = rlSpinner;
    this.tvDummy = tvDummy;
    this.tvPassword = tvPassword;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not delegated to the inflater, so the layout root, not the parent, comes back
    // and is passed to bind.
    View root = inflater.inflate(R.layout.fragment_id_scanner, parent, false);
    // Adding by hand needs a real container. Passing true with a null parent throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Because id is set before each search, a break leaves it naming the first missing view. For
    // example, if btn_submit and cvDummy exist but frame_banner does not, id holds
    // R.id.frame_banner.
    missingId: {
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

      id = R.id.location_pin_txt;
      CustomTextView locationPinTxt = ViewBindings.findChildViewById(rootView, id);
      if (locationPinTxt == null) {
        break missingId;
      }

      id = R.id.location_spinner;
      Spinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      CustomEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      // The root cannot be matched by a search among its own children, so its reference is reused.
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlApp = (RelativeLayout) rootView;

      id = R.id.rlSpinner;
      RelativeLayout rlSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rlSpinner == null) {
        break missingId;
      }

      id = R.id.tvDummy;
      CustomTextView tvDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDummy == null) {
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

      // Reached only after all twelve searches succeeded, so no constructor argument is null.
      return new FragmentIdScannerBinding((RelativeLayout) rootView, btnSubmit, cvDummy,
          frameBanner, ivPropertyImage, llMain, locationPinTxt, locationSpinner, passwordEditText,
          rlApp, rlSpinner, tvDummy, tvPassword, view);
    }
    // Resolves the captured id to its package:id/name form so the exception identifies the view in
    // the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
