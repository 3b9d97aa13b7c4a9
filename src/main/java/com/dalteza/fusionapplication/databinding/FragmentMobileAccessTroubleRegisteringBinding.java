/*
 * Wraps the root LinearLayout and seven named child views of the
 * fragment_mobile_access_trouble_registering layout, among them one multi-line and two single-line
 * form field views, a ScrollView and a button. Both inflate overloads pass the inflated root to
 * bind, which looks up every child by ID in field order and either returns a binding with all
 * seven set or throws a NullPointerException naming the first absent ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

/**
 * Only bind creates instances, through the private constructor, so no field of a returned binding
 * is null.
 */
public final class FragmentMobileAccessTroubleRegisteringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSubmitDetails;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final MultiLineTextFormFieldView commentField;

  /**
   * companyEmail and mobileNumber share the SingleLineTextFormFieldView type and are told apart
   * only by their IDs, so bind checks that each ID exists but not which field it holds.
   */
  @NonNull
  public final SingleLineTextFormFieldView companyEmail;

  @NonNull
  public final SingleLineTextFormFieldView mobileNumber;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomTextView subHeaderText;

  private FragmentMobileAccessTroubleRegisteringBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnSubmitDetails, @NonNull CbreToolbar cbreToolbarView,
      @NonNull MultiLineTextFormFieldView commentField,
      @NonNull SingleLineTextFormFieldView companyEmail,
      @NonNull SingleLineTextFormFieldView mobileNumber, @NonNull ScrollView scrollView,
      @NonNull CustomTextView subHeaderText) {
    this.rootView = rootView;
    this.btnSubmitDetails = btnSubmitDetails;
    this.cbreToolbarView = cbreToolbarView;
    this.commentField = commentField;
    this.companyEmail = companyEmail;
    this.mobileNumber = mobileNumber;
    this.scrollView = scrollView;
    this.subHeaderText = subHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileAccessTroubleRegisteringBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true, parent.addView runs on it.
   */
  @NonNull
  public static FragmentMobileAccessTroubleRegisteringBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout root for bind, not parent.
    View root = inflater.inflate(R.layout.fragment_mobile_access_trouble_registering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the return requires rootView to be a LinearLayout.
   */
  @NonNull
  public static FragmentMobileAccessTroubleRegisteringBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btnSubmitDetails;
      CustomMaterialButton btnSubmitDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitDetails == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // Example: if this field is missing, btnSubmitDetails and cbreToolbarView have been found,
      // id is R.id.commentField on leaving, and the four later lookups are skipped.
      id = R.id.commentField;
      MultiLineTextFormFieldView commentField = ViewBindings.findChildViewById(rootView, id);
      if (commentField == null) {
        break missingId;
      }

      id = R.id.companyEmail;
      SingleLineTextFormFieldView companyEmail = ViewBindings.findChildViewById(rootView, id);
      if (companyEmail == null) {
        break missingId;
      }

      id = R.id.mobileNumber;
      SingleLineTextFormFieldView mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subHeaderText;
      CustomTextView subHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderText == null) {
        break missingId;
      }

      return new FragmentMobileAccessTroubleRegisteringBinding((LinearLayout) rootView,
          btnSubmitDetails, cbreToolbarView, commentField, companyEmail, mobileNumber, scrollView,
          subHeaderText);
    }
    // Builds the message from the ID's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
