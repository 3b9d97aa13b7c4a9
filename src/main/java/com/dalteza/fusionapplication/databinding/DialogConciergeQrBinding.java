/*
 * Provides typed access to the dialog_concierge_qr layout, a LinearLayoutCompat holding a close
 * button and an image view for a QR code. inflate builds the tree and calls bind. bind requires
 * both children and throws, naming the missing id, when either is absent.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class DialogConciergeQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomMaterialButton closeBtn;

  @NonNull
  public final ImageView qrCodeView;

  private DialogConciergeQrBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton closeBtn, @NonNull ImageView qrCodeView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.qrCodeView = qrCodeView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConciergeQrBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConciergeQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent must not be true with a null parent, since addView would then be called on
    // null.
    View root = inflater.inflate(R.layout.dialog_concierge_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConciergeQrBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // With only two lookups, a missing closeBtn is reported even if qrCodeView is also absent,
    // because closeBtn is checked first.
    missingId: {
      id = R.id.closeBtn;
      CustomMaterialButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      ImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so a layout with another root type throws
      // ClassCastException here.
      return new DialogConciergeQrBinding((LinearLayoutCompat) rootView, closeBtn, qrCodeView);
    }
    // Runs only after a break; a successful bind returns inside the block and never reaches this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
