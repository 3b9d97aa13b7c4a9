/*
 * Provides typed handles to the fragment_qr_display layout: a LinearLayoutCompat root with a
 * toolbar, contact and refresh buttons, a divider, three CustomTextView labels, a
 * CustomProgressBar and the ImageView for the QR code. Views enter only through bind, which either
 * inflate overload calls with the freshly inflated root. bind resolves all nine children in
 * field-name order and either returns a complete binding or throws, naming the first missing ID.
 * The binding keeps only these final references, so showing, hiding or updating views is done on
 * the views themselves.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentQrDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomMaterialButton contactBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView headingLabel;

  @NonNull
  public final CustomTextView helpHeadingLabel;

  @NonNull
  public final CustomProgressBar loadingView;

  @NonNull
  public final ImageView qrCodeView;

  @NonNull
  public final CustomMaterialButton refreshBtn;

  @NonNull
  public final CustomTextView subheadingLabel;

  private FragmentQrDisplayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomMaterialButton contactBtn,
      @NonNull View divider, @NonNull CustomTextView headingLabel,
      @NonNull CustomTextView helpHeadingLabel, @NonNull CustomProgressBar loadingView,
      @NonNull ImageView qrCodeView, @NonNull CustomMaterialButton refreshBtn,
      @NonNull CustomTextView subheadingLabel) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.contactBtn = contactBtn;
    this.divider = divider;
    this.headingLabel = headingLabel;
    this.helpHeadingLabel = helpHeadingLabel;
    this.loadingView = loadingView;
    this.qrCodeView = qrCodeView;
    this.refreshBtn = refreshBtn;
    this.subheadingLabel = subheadingLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout params are applied here. The root is added to parent by the
    // explicit addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qr_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrDisplayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Nine sequential lookups share one id variable. If, say, qrCodeView and subheadingLabel are
    // both missing, the first six lookups succeed, id is R.id.qrCodeView at the break, and
    // subheadingLabel is never searched.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.contactBtn;
      CustomMaterialButton contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is held as a plain View, so this check verifies only that some view carries
      // the ID.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headingLabel;
      CustomTextView headingLabel = ViewBindings.findChildViewById(rootView, id);
      if (headingLabel == null) {
        break missingId;
      }

      id = R.id.helpHeadingLabel;
      CustomTextView helpHeadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (helpHeadingLabel == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CustomProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      ImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.refreshBtn;
      CustomMaterialButton refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.subheadingLabel;
      CustomTextView subheadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (subheadingLabel == null) {
        break missingId;
      }

      // Reaching this line means all nine children exist. The root cast is the last check and
      // throws ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentQrDisplayBinding((LinearLayoutCompat) rootView, cbreToolbarView, contactBtn,
          divider, headingLabel, helpHeadingLabel, loadingView, qrCodeView, refreshBtn,
          subheadingLabel);
    }
    // getResourceName yields the package:type/name string for the failed ID, and concat appends it
    // to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
