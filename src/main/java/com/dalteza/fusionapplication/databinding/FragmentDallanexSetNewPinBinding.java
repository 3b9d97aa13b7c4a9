/*
 * Wraps the inflated fragment_dallanex_set_new_pin layout in twelve typed view references, among
 * them the two TextInputEditText fields and their TextInputLayout containers. Both inflate
 * overloads inflate the layout and delegate to bind, which resolves each id in a fixed order. bind
 * calls the private constructor only once all twelve views are found, and otherwise throws with
 * the first missing id. The binding holds nothing but these final references and the root returned
 * by getRoot.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed handles to the id'd views of fragment_dallanex_set_new_pin. bind() requires all twelve
 * views, so every field is non-null once an instance exists.
 */
public final class FragmentDallanexSetNewPinBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to CustomRelativeLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnRegister;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView confirmPin;

  @NonNull
  public final TextInputLayout confirmPinLayout;

  @NonNull
  public final CustomTextView errorMessage;

  @NonNull
  public final TextInputEditText etConfirmPinEntry;

  @NonNull
  public final TextInputEditText etPinEntry;

  /**
   * Bound from the id new_pin, so a missing-view error for this field names new_pin rather than
   * newPin.
   */
  @NonNull
  public final CustomTextView newPin;

  @NonNull
  public final CustomTextView newPinTitle;

  @NonNull
  public final TextInputLayout pinEntryLayout;

  @NonNull
  public final CustomTextView pinVerificationDescription;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Private; bind is the only caller, and it passes references it has already null-checked, in the
   * same order as the fields.
   */
  private FragmentDallanexSetNewPinBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnRegister, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView confirmPin, @NonNull TextInputLayout confirmPinLayout,
      @NonNull CustomTextView errorMessage, @NonNull TextInputEditText etConfirmPinEntry,
      @NonNull TextInputEditText etPinEntry, @NonNull CustomTextView newPin,
      @NonNull CustomTextView newPinTitle, @NonNull TextInputLayout pinEntryLayout,
      @NonNull CustomTextView pinVerificationDescription, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cbreToolbarView = cbreToolbarView;
    this.confirmPin = confirmPin;
    this.confirmPinLayout = confirmPinLayout;
    this.errorMessage = errorMessage;
    this.etConfirmPinEntry = etConfirmPinEntry;
    this.etPinEntry = etPinEntry;
    this.newPin = newPin;
    this.newPinTitle = newPinTitle;
    this.pinEntryLayout = pinEntryLayout;
    this.pinVerificationDescription = pinVerificationDescription;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root element's layout_ attributes are dropped and the caller
   * must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentDallanexSetNewPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, since addView is called on it; the
   * inflater itself never attaches, so the returned root is the layout's own top view.
   */
  @NonNull
  public static FragmentDallanexSetNewPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dallanex_set_new_pin, parent, false);
    // Attaching before bind means that if bind then throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For a layout that lacks only errorMessage, btnRegister, cbreToolbarView, confirmPin and
   * confirmPinLayout are found, the fifth lookup returns null and the exception names
   * errorMessage; the later seven ids are never searched.
   */
  @NonNull
  public static FragmentDallanexSetNewPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnRegister;
      CustomMaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.confirmPin;
      CustomTextView confirmPin = ViewBindings.findChildViewById(rootView, id);
      if (confirmPin == null) {
        break missingId;
      }

      id = R.id.confirmPinLayout;
      TextInputLayout confirmPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinLayout == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      CustomTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.etConfirmPinEntry;
      TextInputEditText etConfirmPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPinEntry == null) {
        break missingId;
      }

      id = R.id.etPinEntry;
      TextInputEditText etPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (etPinEntry == null) {
        break missingId;
      }

      id = R.id.new_pin;
      CustomTextView newPin = ViewBindings.findChildViewById(rootView, id);
      if (newPin == null) {
        break missingId;
      }

      id = R.id.newPinTitle;
      CustomTextView newPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (newPinTitle == null) {
        break missingId;
      }

      id = R.id.pinEntryLayout;
      TextInputLayout pinEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinEntryLayout == null) {
        break missingId;
      }

      id = R.id.pinVerificationDescription;
      CustomTextView pinVerificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (pinVerificationDescription == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The cast to CustomRelativeLayout comes only after all twelve lookups, so a root of another
      // type fails here with ClassCastException rather than with the missing-view message.
      return new FragmentDallanexSetNewPinBinding((CustomRelativeLayout) rootView, btnRegister,
          cbreToolbarView, confirmPin, confirmPinLayout, errorMessage, etConfirmPinEntry,
          etPinEntry, newPin, newPinTitle, pinEntryLayout, pinVerificationDescription,
          relativeLayout);
    }
    // The id names the lookup that broke out of the block, e.g.
    // "com.dalteza.fusionapplication:id/etPinEntry".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; after fixing it, a rerun may surface the next absent
    // one in the list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
