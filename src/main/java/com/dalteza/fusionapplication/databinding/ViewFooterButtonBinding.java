/*
 * Binds the footer button layout, a LinearLayout root with two buttons, two FrameLayouts, a count
 * label, a border view and an inner LinearLayout, to typed fields. Both inflate methods build
 * R.layout.view_footer_button detached, optionally add it to a parent, then call bind. bind looks
 * up all seven children in a fixed order and builds the binding only if each is found. Otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewFooterButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout addBtn;

  @NonNull
  public final View border;

  @NonNull
  public final CustomMaterialButton button;

  /**
   * A child LinearLayout found by id, distinct from the root LinearLayout held in rootView.
   */
  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final CustomTextView countLabel;

  @NonNull
  public final FrameLayout removeBtn;

  @NonNull
  public final CustomMaterialButton secondaryButton;

  private ViewFooterButtonBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout addBtn,
      @NonNull View border, @NonNull CustomMaterialButton button, @NonNull LinearLayout controls,
      @NonNull CustomTextView countLabel, @NonNull FrameLayout removeBtn,
      @NonNull CustomMaterialButton secondaryButton) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.border = border;
    this.button = button;
    this.controls = controls;
    this.countLabel = countLabel;
    this.removeBtn = removeBtn;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the footer is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that a given parent can supply layout params. The explicit add below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_footer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order is addBtn, border, button, controls, countLabel, removeBtn, secondaryButton. A
    // break at any step leaves the later views unchecked.
    missingId: {
      id = R.id.addBtn;
      FrameLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.button;
      CustomMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.controls;
      // The lookup searches below the root, so it finds this inner layout by its id and not the
      // root itself.
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.countLabel;
      CustomTextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      FrameLayout removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      CustomMaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups pass. A root of another type
      // throws ClassCastException, not the missing-view message.
      return new ViewFooterButtonBinding((LinearLayout) rootView, addBtn, border, button, controls,
          countLabel, removeBtn, secondaryButton);
    }
    // For example, if countLabel is absent, id holds R.id.countLabel and the message carries its
    // full package:id/name, even if removeBtn or secondaryButton are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
