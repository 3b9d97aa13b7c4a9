/*
 * Wraps the root and seven named child views of the fragment_mobile_access_register layout, whose
 * root is a LinearLayoutCompat. Both inflate overloads lead to bind, which finds each child by ID,
 * builds the binding only when all seven exist, and otherwise throws a NullPointerException naming
 * the first missing ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * The private constructor leaves bind as the only way to create an instance, so each public field
 * refers to a view found under the stored root.
 */
public final class FragmentMobileAccessRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView companyEmail;

  @NonNull
  public final CustomTextView detailsDescription;

  @NonNull
  public final CustomMaterialButton etAlreadyHavePin;

  /**
   * Declared as a plain TextView, unlike the custom text views beside it, so only TextView members
   * are reachable through this field without a cast.
   */
  @NonNull
  public final TextView etCompanyEmail;

  @NonNull
  public final CustomTextView yourDetails;

  private FragmentMobileAccessRegisterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton btnContinue, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView companyEmail, @NonNull CustomTextView detailsDescription,
      @NonNull CustomMaterialButton etAlreadyHavePin, @NonNull TextView etCompanyEmail,
      @NonNull CustomTextView yourDetails) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbreToolbarView = cbreToolbarView;
    this.companyEmail = companyEmail;
    this.detailsDescription = detailsDescription;
    this.etAlreadyHavePin = etAlreadyHavePin;
    this.etCompanyEmail = etCompanyEmail;
    this.yourDetails = yourDetails;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and without parent-based
   * layout params.
   */
  @NonNull
  public static FragmentMobileAccessRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAccessRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, because it would then
    // return parent instead of the layout root that bind expects; addView below does the
    // attaching, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_mobile_access_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayoutCompat for the cast before the constructor; lookups run
   * in field order and stop at the first null.
   */
  @NonNull
  public static FragmentMobileAccessRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btnContinue;
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.companyEmail;
      CustomTextView companyEmail = ViewBindings.findChildViewById(rootView, id);
      if (companyEmail == null) {
        break missingId;
      }

      id = R.id.detailsDescription;
      CustomTextView detailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescription == null) {
        break missingId;
      }

      // If this lookup returns null, id is R.id.etAlreadyHavePin when the block is left, the
      // message names it, and etCompanyEmail and yourDetails are never searched.
      id = R.id.etAlreadyHavePin;
      CustomMaterialButton etAlreadyHavePin = ViewBindings.findChildViewById(rootView, id);
      if (etAlreadyHavePin == null) {
        break missingId;
      }

      id = R.id.etCompanyEmail;
      TextView etCompanyEmail = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyEmail == null) {
        break missingId;
      }

      id = R.id.yourDetails;
      CustomTextView yourDetails = ViewBindings.findChildViewById(rootView, id);
      if (yourDetails == null) {
        break missingId;
      }

      return new FragmentMobileAccessRegisterBinding((LinearLayoutCompat) rootView, btnContinue,
          cbreToolbarView, companyEmail, detailsDescription, etAlreadyHavePin, etCompanyEmail,
          yourDetails);
    }
    // Converts the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
