/*
 * Binds the fragment_hid_registration layout to typed fields: two buttons, an error text, a
 * toolbar, an image, an invitation code field and two labels, under a CustomLinearLayout root. The
 * inflate overloads both end in bind, and callers holding an already inflated view can call bind
 * directly. bind finds each child by id in a fixed order and stops at the first absent one, so any
 * instance it returns has all eight fields set.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentHidRegistrationBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnHelp;

  @NonNull
  public final CustomMaterialButton btnRegister;

  @NonNull
  public final CustomTextView btnRegistrationError;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ImageView doorIv;

  @NonNull
  public final CustomEditText etInvitationCode;

  @NonNull
  public final CustomTextView labelRegistration;

  @NonNull
  public final CustomTextView registrationHint;

  /**
   * Private so that instances come only from bind, after every child lookup has succeeded.
   */
  private FragmentHidRegistrationBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnHelp, @NonNull CustomMaterialButton btnRegister,
      @NonNull CustomTextView btnRegistrationError, @NonNull CbreToolbar cbreToolbarView,
      @NonNull ImageView doorIv, @NonNull CustomEditText etInvitationCode,
      @NonNull CustomTextView labelRegistration, @NonNull CustomTextView registrationHint) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnRegister = btnRegister;
    this.btnRegistrationError = btnRegistrationError;
    this.cbreToolbarView = cbreToolbarView;
    this.doorIv = doorIv;
    this.etInvitationCode = etInvitationCode;
    this.labelRegistration = labelRegistration;
    this.registrationHint = registrationHint;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root's layout params, while
    // attachToRoot stays false so the call returns the layout's root rather than the parent.
    // Attaching is then done by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_hid_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Reaching the code after this block means a break fired, so id holds the id that failed.
    missingId: {
      id = R.id.btn_help;
      CustomMaterialButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_register;
      CustomMaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_registration_error;
      CustomTextView btnRegistrationError = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistrationError == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.doorIv;
      ImageView doorIv = ViewBindings.findChildViewById(rootView, id);
      if (doorIv == null) {
        break missingId;
      }

      id = R.id.etInvitationCode;
      CustomEditText etInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (etInvitationCode == null) {
        break missingId;
      }

      id = R.id.labelRegistration;
      CustomTextView labelRegistration = ViewBindings.findChildViewById(rootView, id);
      if (labelRegistration == null) {
        break missingId;
      }

      id = R.id.registrationHint;
      CustomTextView registrationHint = ViewBindings.findChildViewById(rootView, id);
      if (registrationHint == null) {
        break missingId;
      }

      // The layout's top element must be a CustomLinearLayout, or this cast throws
      // ClassCastException.
      return new FragmentHidRegistrationBinding((CustomLinearLayout) rootView, btnHelp, btnRegister,
          btnRegistrationError, cbreToolbarView, doorIv, etInvitationCode, labelRegistration,
          registrationHint);
    }
    // If btn_help is found but btn_register is not, id still holds R.id.btn_register, and
    // getResourceName turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
