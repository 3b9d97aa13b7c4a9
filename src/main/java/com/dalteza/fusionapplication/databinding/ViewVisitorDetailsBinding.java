/*
 * Binds the visitor details layout, a LinearLayout root with ten child views ranging from form
 * fields to a button, images and labels, each fetched once by id and kept in a public final field.
 * Callers either inflate the layout, optionally attaching it to a parent, or bind a view tree that
 * already exists. Both paths end in bind. bind checks the ids in a fixed order and throws a
 * NullPointerException naming the first missing one, so an instance exists only when every field
 * was found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.EmailFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.PhoneNumberFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class ViewVisitorDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton addFromContactsBtn;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final SingleLineTextFormFieldView companyField;

  @NonNull
  public final EmailFormFieldView emailField;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final SingleLineTextFormFieldView nameField;

  @NonNull
  public final PhoneNumberFormFieldView phoneField;

  @NonNull
  public final CustomTextView removeLabel;

  @NonNull
  public final CustomTextView visitorLabel;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private ViewVisitorDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton addFromContactsBtn, @NonNull ImageView arrowImage,
      @NonNull SingleLineTextFormFieldView companyField, @NonNull EmailFormFieldView emailField,
      @NonNull LinearLayout formContainer, @NonNull LinearLayout header,
      @NonNull SingleLineTextFormFieldView nameField, @NonNull PhoneNumberFormFieldView phoneField,
      @NonNull CustomTextView removeLabel, @NonNull CustomTextView visitorLabel) {
    this.rootView = rootView;
    this.addFromContactsBtn = addFromContactsBtn;
    this.arrowImage = arrowImage;
    this.companyField = companyField;
    this.emailField = emailField;
    this.formContainer = formContainer;
    this.header = header;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.removeLabel = removeLabel;
    this.visitorLabel = visitorLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVisitorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVisitorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so that inflate returns the layout's own root rather than
    // parent; bind needs that root to cast it to LinearLayout, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.view_visitor_details, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVisitorDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id holding the id that was not
    // found.
    missingId: {
      id = R.id.addFromContactsBtn;
      CustomMaterialButton addFromContactsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFromContactsBtn == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.companyField;
      SingleLineTextFormFieldView companyField = ViewBindings.findChildViewById(rootView, id);
      if (companyField == null) {
        break missingId;
      }

      id = R.id.emailField;
      EmailFormFieldView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nameField;
      SingleLineTextFormFieldView nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.phoneField;
      PhoneNumberFormFieldView phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.removeLabel;
      CustomTextView removeLabel = ViewBindings.findChildViewById(rootView, id);
      if (removeLabel == null) {
        break missingId;
      }

      id = R.id.visitorLabel;
      CustomTextView visitorLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitorLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even after every child lookup succeeded.
      return new ViewVisitorDetailsBinding((LinearLayout) rootView, addFromContactsBtn, arrowImage,
          companyField, emailField, formContainer, header, nameField, phoneField, removeLabel,
          visitorLabel);
    }
    // getResourceName turns the integer id into its package:type/entry resource name, so a missing
    // phone field is reported by the phoneField name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
