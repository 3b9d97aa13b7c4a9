/*
 * Wraps the visitor form layout of a sine request. It inflates the layout, looks up its eight
 * required child views by id once, and exposes them as final fields, so callers reach the
 * accordion header, name, company, email and phone fields, the form container and the remove
 * button without further lookups. Both inflate overloads end in bind, which either returns a fully
 * populated binding or throws with the name of the first absent id, so a binding never holds a
 * null view. The LinearLayout root is kept private and returned by getRoot.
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
import com.dalteza.fusionapplication.customview.formfields.EmailFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.PhoneNumberFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;
import com.dalteza.fusionapplication.feature.sine.SineRequestAccordionHeader;

/**
 * A view binding class for the layout named layout_sine_request_visitor.xml.
 */
@SuppressWarnings("deprecation")
public final class LayoutSineRequestVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SineRequestAccordionHeader sineRequestVisitorAccordionHeader;

  @NonNull
  public final SingleLineTextFormFieldView sineRequestVisitorCompany;

  @NonNull
  public final EmailFormFieldView sineRequestVisitorEmail;

  @NonNull
  public final SingleLineTextFormFieldView sineRequestVisitorFirstName;

  @NonNull
  public final LinearLayout sineRequestVisitorForm;

  @NonNull
  public final SingleLineTextFormFieldView sineRequestVisitorLastName;

  @NonNull
  public final PhoneNumberFormFieldView sineRequestVisitorPhone;

  @NonNull
  public final CustomMaterialButton sineRequestVisitorRemove;

  /**
   * Private, so instances only come from bind, which has already checked every argument before
   * passing it here.
   */
  private LayoutSineRequestVisitorBinding(@NonNull LinearLayout rootView,
      @NonNull SineRequestAccordionHeader sineRequestVisitorAccordionHeader,
      @NonNull SingleLineTextFormFieldView sineRequestVisitorCompany,
      @NonNull EmailFormFieldView sineRequestVisitorEmail,
      @NonNull SingleLineTextFormFieldView sineRequestVisitorFirstName,
      @NonNull LinearLayout sineRequestVisitorForm,
      @NonNull SingleLineTextFormFieldView sineRequestVisitorLastName,
      @NonNull PhoneNumberFormFieldView sineRequestVisitorPhone,
      @NonNull CustomMaterialButton sineRequestVisitorRemove) {
    this.rootView = rootView;
    this.sineRequestVisitorAccordionHeader = sineRequestVisitorAccordionHeader;
    this.sineRequestVisitorCompany = sineRequestVisitorCompany;
    this.sineRequestVisitorEmail = sineRequestVisitorEmail;
    this.sineRequestVisitorFirstName = sineRequestVisitorFirstName;
    this.sineRequestVisitorForm = sineRequestVisitorForm;
    this.sineRequestVisitorLastName = sineRequestVisitorLastName;
    this.sineRequestVisitorPhone = sineRequestVisitorPhone;
    this.sineRequestVisitorRemove = sineRequestVisitorRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSineRequestVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built from a container; the caller must add getRoot() to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineRequestVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true, LayoutInflater
    // returns the parent instead. The parent still supplies LayoutParams, and attaching is done by
    // hand below. When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_sine_request_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root, or the cast at the end throws
   * ClassCastException. Lookups run in field-name order and stop at the first absent view: if both
   * email and phone are missing, the exception names only the email id.
   */
  @NonNull
  public static LayoutSineRequestVisitorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.sine_request_visitor_accordion_header;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup or nothing there has this id. The result is not type-checked
      // before assignment, so a view of another type under this id throws ClassCastException here.
      SineRequestAccordionHeader sineRequestVisitorAccordionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorAccordionHeader == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_company;
      SingleLineTextFormFieldView sineRequestVisitorCompany = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorCompany == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_email;
      EmailFormFieldView sineRequestVisitorEmail = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorEmail == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_first_name;
      SingleLineTextFormFieldView sineRequestVisitorFirstName = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorFirstName == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_form;
      LinearLayout sineRequestVisitorForm = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorForm == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_last_name;
      SingleLineTextFormFieldView sineRequestVisitorLastName = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorLastName == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_phone;
      PhoneNumberFormFieldView sineRequestVisitorPhone = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorPhone == null) {
        break missingId;
      }

      id = R.id.sine_request_visitor_remove;
      CustomMaterialButton sineRequestVisitorRemove = ViewBindings.findChildViewById(rootView, id);
      if (sineRequestVisitorRemove == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their view.
      return new LayoutSineRequestVisitorBinding((LinearLayout) rootView,
          sineRequestVisitorAccordionHeader, sineRequestVisitorCompany, sineRequestVisitorEmail,
          sineRequestVisitorFirstName, sineRequestVisitorForm, sineRequestVisitorLastName,
          sineRequestVisitorPhone, sineRequestVisitorRemove);
    }
    // id still holds the id that failed, because it is reassigned just before each lookup;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
