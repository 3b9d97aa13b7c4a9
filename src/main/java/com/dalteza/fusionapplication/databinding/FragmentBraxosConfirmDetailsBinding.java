/*
 * Binds the confirm-details layout: a toolbar, four SingleLineTextFormFieldView fields, a link
 * text, its link container and a confirm button. inflate builds the tree from
 * R.layout.fragment_braxos_confirm_details and passes it to bind. bind finds the eight views in
 * order and builds the object only when all are present; the first missing one is named in a
 * NullPointerException.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class FragmentBraxosConfirmDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomMaterialButton confirm;

  @NonNull
  public final SingleLineTextFormFieldView email;

  @NonNull
  public final SingleLineTextFormFieldView firstName;

  @NonNull
  public final SingleLineTextFormFieldView lastName;

  @NonNull
  public final CustomTextView link;

  @NonNull
  public final CustomLinearLayout linkContainer;

  @NonNull
  public final SingleLineTextFormFieldView phone;

  /**
   * Private; bind is the only caller and passes views it has already null-checked, so no field is
   * ever null.
   */
  private FragmentBraxosConfirmDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomMaterialButton confirm,
      @NonNull SingleLineTextFormFieldView email, @NonNull SingleLineTextFormFieldView firstName,
      @NonNull SingleLineTextFormFieldView lastName, @NonNull CustomTextView link,
      @NonNull CustomLinearLayout linkContainer, @NonNull SingleLineTextFormFieldView phone) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.confirm = confirm;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.link = link;
    this.linkContainer = linkContainer;
    this.phone = phone;
  }

  /**
   * Returns the LinearLayout root, typed so callers can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraxosConfirmDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; the root is added with
   * addView when attachToParent is true, and that path needs a non-null parent.
   */
  @NonNull
  public static FragmentBraxosConfirmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_braxos_confirm_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; otherwise the cast before construction throws
   * ClassCastException even when every id is found.
   */
  @NonNull
  public static FragmentBraxosConfirmDetailsBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id kept in "id".
    int id;
    // Each id is stored before its lookup, so a break leaves id on the missing view. For example,
    // with cbre_toolbar_view, confirm and email present but first_name absent, the break comes at
    // first_name and the message names it.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.confirm;
      CustomMaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.email;
      SingleLineTextFormFieldView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      SingleLineTextFormFieldView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      SingleLineTextFormFieldView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.link;
      CustomTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.link_container;
      CustomLinearLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.phone;
      SingleLineTextFormFieldView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      return new FragmentBraxosConfirmDetailsBinding((LinearLayout) rootView, cbreToolbarView,
          confirm, email, firstName, lastName, link, linkContainer, phone);
    }
    // Converts the stored id into its resource name for the exception message, so the report is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
