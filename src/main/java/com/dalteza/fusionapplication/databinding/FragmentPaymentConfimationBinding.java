/*
 * Binds the fragment_payment_confimation layout, whose root is a CustomConstraintLayout, to typed
 * references for its toolbar, inner top layout, three FabLabel texts and the done button.
 * Inflation runs through the two inflate methods into bind. bind looks up each child by ID and
 * either builds the binding or throws, so a returned instance never has a null field. The class
 * holds no state beyond these final references.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomConstraintLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.module.FabLabel;

public final class FragmentPaymentConfimationBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomConstraintLayout innerLayoutTop;

  @NonNull
  public final FabLabel textView2;

  @NonNull
  public final CustomMaterialButton tvConfirmationDoneButtonFb;

  @NonNull
  public final FabLabel tvConfirmationSubtitleFb;

  @NonNull
  public final FabLabel tvOrderConfirmationTitle;

  private FragmentPaymentConfimationBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomConstraintLayout innerLayoutTop,
      @NonNull FabLabel textView2, @NonNull CustomMaterialButton tvConfirmationDoneButtonFb,
      @NonNull FabLabel tvConfirmationSubtitleFb, @NonNull FabLabel tvOrderConfirmationTitle) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.innerLayoutTop = innerLayoutTop;
    this.textView2 = textView2;
    this.tvConfirmationDoneButtonFb = tvConfirmationDoneButtonFb;
    this.tvConfirmationSubtitleFb = tvConfirmationSubtitleFb;
    this.tvOrderConfirmationTitle = tvOrderConfirmationTitle;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentConfimationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentConfimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. The root is then attached by hand if requested, which lets bind receive the
    // layout root either way.
    View root = inflater.inflate(R.layout.fragment_payment_confimation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentConfimationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Each step stores the ID before searching, so breaking out leaves id pointing at the view
    // that was not found. For example, if only tv_confirmation_subtitle_fb is absent, the first
    // four lookups succeed and the message names that ID.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.inner_layout_top;
      CustomConstraintLayout innerLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (innerLayoutTop == null) {
        break missingId;
      }

      id = R.id.textView2;
      FabLabel textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_confirmation_done_button_fb;
      CustomMaterialButton tvConfirmationDoneButtonFb = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationDoneButtonFb == null) {
        break missingId;
      }

      id = R.id.tv_confirmation_subtitle_fb;
      FabLabel tvConfirmationSubtitleFb = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationSubtitleFb == null) {
        break missingId;
      }

      id = R.id.tvOrderConfirmationTitle;
      FabLabel tvOrderConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderConfirmationTitle == null) {
        break missingId;
      }

      // All six children were found, so the cast of the root is the one remaining check. A root
      // that is not a CustomConstraintLayout throws ClassCastException instead of the missing-view
      // error.
      return new FragmentPaymentConfimationBinding((CustomConstraintLayout) rootView,
          cbreToolbarView, innerLayoutTop, textView2, tvConfirmationDoneButtonFb,
          tvConfirmationSubtitleFb, tvOrderConfirmationTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable. This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
