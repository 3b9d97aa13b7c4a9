/*
 * Binds a tip bar layout whose views are inflated directly into a caller's parent, which becomes
 * the root. inflate adds the views to the parent and calls bind on it. bind requires two image
 * views and a text view, found by id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewTipBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CustomTextView labelTip;

  @NonNull
  public final ImageView tipIconView;

  private ViewTipBarBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull CustomTextView labelTip, @NonNull ImageView tipIconView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.labelTip = labelTip;
    this.tipIconView = tipIconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTipBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because parent receives the views and becomes the root, a null parent is rejected with its
    // name before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the views to parent.
    inflater.inflate(R.layout.view_tip_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTipBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnClose, labelTip, then tipIconView; if btnClose is missing, the other two are
    // never checked.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.labelTip;
      CustomTextView labelTip = ViewBindings.findChildViewById(rootView, id);
      if (labelTip == null) {
        break missingId;
      }

      id = R.id.tipIconView;
      ImageView tipIconView = ViewBindings.findChildViewById(rootView, id);
      if (tipIconView == null) {
        break missingId;
      }

      return new ViewTipBarBinding(rootView, btnClose, labelTip, tipIconView);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
