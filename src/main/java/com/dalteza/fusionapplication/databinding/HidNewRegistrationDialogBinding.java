/*
 * Binds the views of a registration dialog layout: help and register buttons, an error text, an
 * invitation code field, a close image, a top bar, and a success title and text. inflate builds
 * the tree and passes its root to bind. bind looks up eight children by id in order and takes the
 * outer layout directly from the root. It then either returns a binding holding all ten references
 * or throws, naming the first missing id. The binding only holds references and keeps no other
 * state.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class HidNewRegistrationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnHelp;

  @NonNull
  public final CustomMaterialButton btnNewRegistration;

  @NonNull
  public final CustomTextView btnRegistrationError;

  @NonNull
  public final CustomEditText etInvitationCode;

  @NonNull
  public final ImageView imgClose;

  /**
   * This is the same object as rootView, because bind takes it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final LinearLayout llOuter;

  @NonNull
  public final RelativeLayout llTop;

  @NonNull
  public final CustomTextView regNewSuccessText;

  @NonNull
  public final CustomTextView regNewSuccessTitle;

  private HidNewRegistrationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnHelp, @NonNull CustomMaterialButton btnNewRegistration,
      @NonNull CustomTextView btnRegistrationError, @NonNull CustomEditText etInvitationCode,
      @NonNull ImageView imgClose, @NonNull LinearLayout llOuter, @NonNull RelativeLayout llTop,
      @NonNull CustomTextView regNewSuccessText, @NonNull CustomTextView regNewSuccessTitle) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnNewRegistration = btnNewRegistration;
    this.btnRegistrationError = btnRegistrationError;
    this.etInvitationCode = etInvitationCode;
    this.imgClose = imgClose;
    this.llOuter = llOuter;
    this.llTop = llTop;
    this.regNewSuccessText = regNewSuccessText;
    this.regNewSuccessTitle = regNewSuccessTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HidNewRegistrationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the dialog root detached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HidNewRegistrationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the method returns the inflated layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.hid_new_registration_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HidNewRegistrationDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Order matters for the message. If both etInvitationCode and llTop are missing, the block is
    // left at etInvitationCode, so only that id is reported.
    missingId: {
      id = R.id.btn_help;
      CustomMaterialButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_new_registration;
      CustomMaterialButton btnNewRegistration = ViewBindings.findChildViewById(rootView, id);
      if (btnNewRegistration == null) {
        break missingId;
      }

      id = R.id.btn_registration_error;
      CustomTextView btnRegistrationError = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationError == null) {
        break missingId;
      }

      id = R.id.etInvitationCode;
      CustomEditText etInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (etInvitationCode == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The outer layout is the root, so it needs no id lookup and can never be the missing view,
      // and id keeps its previous value across this step. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout llOuter = (LinearLayout) rootView;

      id = R.id.llTop;
      RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.regNewSuccessText;
      CustomTextView regNewSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (regNewSuccessText == null) {
        break missingId;
      }

      id = R.id.regNewSuccessTitle;
      CustomTextView regNewSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (regNewSuccessTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and llOuter end up as one object.
      return new HidNewRegistrationDialogBinding((LinearLayout) rootView, btnHelp,
          btnNewRegistration, btnRegistrationError, etInvitationCode, imgClose, llOuter, llTop,
          regNewSuccessText, regNewSuccessTitle);
    }
    // This point is reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
