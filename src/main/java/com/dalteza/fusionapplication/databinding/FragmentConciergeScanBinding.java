/*
 * Binds the concierge scan layout, a form with a password field, a submit button, a banner, a
 * property image and a progress bar, to typed references. inflate builds the tree from
 * R.layout.fragment_concierge_scan and passes it to bind. bind resolves ten children by id and
 * takes rlApp from the root itself. An incomplete layout makes bind throw a NullPointerException
 * that names the first missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

public final class FragmentConciergeScanBinding implements ViewBinding {
  /**
   * rootView and rlApp are the same object. Both are filled from the view that bind receives.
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
  public final CustomEditText passwordEditText;

  @NonNull
  public final ProgressBar progressBarEvent;

  /**
   * Refers to the root, not to a child, so it is equal to getRoot() rather than being nested
   * inside it.
   */
  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final CustomTextView tvDummy;

  @NonNull
  public final CustomTextView tvPassword;

  /**
   * The field is named view and typed View, so any widget class with that id is accepted.
   */
  @NonNull
  public final View view;

  /**
   * This private constructor lets only bind create instances, and it trusts bind for the non-null
   * guarantee on every argument.
   */
  private FragmentConciergeScanBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton btnSubmit, @NonNull CustomCardView cvDummy,
      @NonNull FrameLayout frameBanner, @NonNull ImageView ivPropertyImage,
      @NonNull CustomLinearLayout llMain, @NonNull CustomEditText passwordEditText,
      @NonNull ProgressBar progressBarEvent, @NonNull RelativeLayout rlApp,
      @NonNull CustomTextView tvDummy, @NonNull CustomTextView tvPassword, @NonNull View view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cvDummy = cvDummy;
    this.frameBanner = frameBanner;
    this.ivPropertyImage = ivPropertyImage;
    this.llMain = llMain;
    this.passwordEditText = passwordEditText;
    this.progressBarEvent = progressBarEvent;
    this.rlApp = rlApp;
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
  public static FragmentConciergeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConciergeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_concierge_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConciergeScanBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // Control leaves this block either by returning the finished binding or by a break. A break
    // leaves id holding the id of the failed lookup.
    missingId: {
      // Lookups run in a fixed order, and the first missing view is the only one reported. If both
      // llMain and tvPassword are absent, the error names llMain.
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

      id = R.id.password_edit_text;
      CustomEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.progressBar_event;
      ProgressBar progressBarEvent = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEvent == null) {
        break missingId;
      }

      // findChildViewById searches only below the given view, so the root's own id cannot be found
      // that way. The root is cast directly instead, which cannot return null, so id is left
      // unchanged. If the root is not a RelativeLayout, the ClassCastException here happens before
      // the tvDummy, tvPassword and view lookups run.
      RelativeLayout rlApp = (RelativeLayout) rootView;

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

      return new FragmentConciergeScanBinding((RelativeLayout) rootView, btnSubmit, cvDummy,
          frameBanner, ivPropertyImage, llMain, passwordEditText, progressBarEvent, rlApp, tvDummy,
          tvPassword, view);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
