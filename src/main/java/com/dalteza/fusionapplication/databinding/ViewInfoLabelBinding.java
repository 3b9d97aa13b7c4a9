/*
 * Binds an info label layout under a LinearLayout root: a button container, two button texts and
 * two warning texts. inflate creates the tree, optionally adds it to a parent, and hands it to
 * bind. bind looks up five children by ID and also exposes the root a second time as container, so
 * callers can reach the outer layout through either field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A generated class implementing {@link androidx.viewbinding.ViewBinding} for view {@code R.layout.view_info_label}
 */
@SuppressWarnings("all")
public final class ViewInfoLabelBinding implements ViewBinding {
  /**
   * Same object as the container field; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView btnNegative;

  @NonNull
  public final CustomTextView btnPositive;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView warningLabel;

  @NonNull
  public final CustomTextView warningTitle;

  private ViewInfoLabelBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView btnNegative,
      @NonNull CustomTextView btnPositive, @NonNull LinearLayout buttonContainer,
      @NonNull LinearLayout container, @NonNull CustomTextView warningLabel,
      @NonNull CustomTextView warningTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.warningLabel = warningLabel;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned view is the inflated LinearLayout itself. Attaching,
    // if requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_info_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * container is not looked up by ID, because findChildViewById searches only the root's
   * descendants and would never match the root itself. The cast used for it throws
   * ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static ViewInfoLabelBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup so that a break leaves id naming the missing
    // child. For example, with buttonContainer absent, the message names buttonContainer and the
    // warning views are never searched.
    missingId: {
      id = R.id.btnNegative;
      CustomTextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      CustomTextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The root view itself is the container.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.warningLabel;
      CustomTextView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      id = R.id.warningTitle;
      CustomTextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      // rootView and container refer to the same view here.
      return new ViewInfoLabelBinding((LinearLayout) rootView, btnNegative, btnPositive,
          buttonContainer, container, warningLabel, warningTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
