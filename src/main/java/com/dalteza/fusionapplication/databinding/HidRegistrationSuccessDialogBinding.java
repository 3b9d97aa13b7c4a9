/*
 * Holds the views of a registration success dialog: two buttons plus a title and body text, under
 * a LinearLayout root. inflate builds the layout and calls bind, which resolves the four child ids
 * in a fixed order. The constructor is private, so instances come only from bind. bind returns one
 * only after all four views are found.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class HidRegistrationSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnShowCards;

  @NonNull
  public final CustomMaterialButton btnViewGuide;

  @NonNull
  public final CustomTextView regSuccessText;

  @NonNull
  public final CustomTextView regSuccessTitle;

  private HidRegistrationSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnShowCards, @NonNull CustomMaterialButton btnViewGuide,
      @NonNull CustomTextView regSuccessText, @NonNull CustomTextView regSuccessTitle) {
    this.rootView = rootView;
    this.btnShowCards = btnShowCards;
    this.btnViewGuide = btnViewGuide;
    this.regSuccessText = regSuccessText;
    this.regSuccessTitle = regSuccessTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HidRegistrationSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HidRegistrationSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, which keeps the returned
    // view the dialog root. addView then attaches it only on request.
    View root = inflater.inflate(R.layout.hid_registration_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HidRegistrationSuccessDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Each step writes its id before the lookup, so after a break id names the view that failed.
    // For example, if only regSuccessText is absent, the message names regSuccessText and the
    // later lookup never runs.
    missingId: {
      id = R.id.btnShowCards;
      CustomMaterialButton btnShowCards = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCards == null) {
        break missingId;
      }

      id = R.id.btnViewGuide;
      CustomMaterialButton btnViewGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnViewGuide == null) {
        break missingId;
      }

      id = R.id.regSuccessText;
      CustomTextView regSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (regSuccessText == null) {
        break missingId;
      }

      id = R.id.regSuccessTitle;
      CustomTextView regSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (regSuccessTitle == null) {
        break missingId;
      }

      return new HidRegistrationSuccessDialogBinding((LinearLayout) rootView, btnShowCards,
          btnViewGuide, regSuccessText, regSuccessTitle);
    }
    // The resource name carries package, type and entry, which makes the missing view easy to find
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
