/*
 * Wraps the inflated fragment_tsr_request layout and exposes its root and ten child views as final
 * fields, so callers reach them without repeated lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up each required child by id and stops at the first
 * one that is absent, reporting it by resource name. The private constructor is called only when
 * all ten children are found. The instance holds no state beyond these view references.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.formfields.ImageFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

public final class FragmentTsrRequestBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; it is the same object passed to bind, cast
   * to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SelectionFormFieldView categoryField;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final RadioFormFieldView chargesField;

  @NonNull
  public final InfoLabelView chargesInfo;

  @NonNull
  public final MultiLineTextFormFieldView commentsField;

  @NonNull
  public final CustomTextView formHeading;

  @NonNull
  public final ImageFormFieldView imageField;

  @NonNull
  public final SelectionFormFieldView subCategoryField;

  @NonNull
  public final CustomMaterialButton submitBtn;

  @NonNull
  public final SelectionFormFieldView tenantField;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before it is stored here.
   */
  private FragmentTsrRequestBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SelectionFormFieldView categoryField, @NonNull CbreToolbar cbreToolbarView,
      @NonNull RadioFormFieldView chargesField, @NonNull InfoLabelView chargesInfo,
      @NonNull MultiLineTextFormFieldView commentsField, @NonNull CustomTextView formHeading,
      @NonNull ImageFormFieldView imageField, @NonNull SelectionFormFieldView subCategoryField,
      @NonNull CustomMaterialButton submitBtn, @NonNull SelectionFormFieldView tenantField) {
    this.rootView = rootView;
    this.categoryField = categoryField;
    this.cbreToolbarView = cbreToolbarView;
    this.chargesField = chargesField;
    this.chargesInfo = chargesInfo;
    this.commentsField = commentsField;
    this.formHeading = formHeading;
    this.imageField = imageField;
    this.subCategoryField = subCategoryField;
    this.submitBtn = submitBtn;
    this.tenantField = tenantField;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a container and is
   * returned detached.
   */
  @NonNull
  public static FragmentTsrRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so parent only supplies layout params
    // here; the addView below does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tsr_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so a layout with a missing child still throws after root
    // has been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTsrRequestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id first and breaks out of this labeled block on a null result, so the code
    // after the block runs only when a view is missing, with id naming that view. Checks run in
    // field order: if categoryField and tenantField were both absent, categoryField would be
    // reported.
    missingId: {
      id = R.id.categoryField;
      SelectionFormFieldView categoryField = ViewBindings.findChildViewById(rootView, id);
      if (categoryField == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.chargesField;
      RadioFormFieldView chargesField = ViewBindings.findChildViewById(rootView, id);
      if (chargesField == null) {
        break missingId;
      }

      id = R.id.chargesInfo;
      InfoLabelView chargesInfo = ViewBindings.findChildViewById(rootView, id);
      if (chargesInfo == null) {
        break missingId;
      }

      id = R.id.commentsField;
      MultiLineTextFormFieldView commentsField = ViewBindings.findChildViewById(rootView, id);
      if (commentsField == null) {
        break missingId;
      }

      id = R.id.formHeading;
      CustomTextView formHeading = ViewBindings.findChildViewById(rootView, id);
      if (formHeading == null) {
        break missingId;
      }

      id = R.id.imageField;
      ImageFormFieldView imageField = ViewBindings.findChildViewById(rootView, id);
      if (imageField == null) {
        break missingId;
      }

      id = R.id.subCategoryField;
      SelectionFormFieldView subCategoryField = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryField == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tenantField;
      SelectionFormFieldView tenantField = ViewBindings.findChildViewById(rootView, id);
      if (tenantField == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayoutCompat; any other type throws
      // ClassCastException here rather than a missing-view error.
      return new FragmentTsrRequestBinding((LinearLayoutCompat) rootView, categoryField,
          cbreToolbarView, chargesField, chargesInfo, commentsField, formHeading, imageField,
          subCategoryField, submitBtn, tenantField);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message
    // identifies the view; callers that handle missing views must expect a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
