/*
 * Binds the terms_and_condition_layout to its LinearLayout root, a CustomCheckBox and a
 * CustomTextView found by ID. Either inflate path creates the layout detached, adds it to the
 * parent only on request, and hands the layout root to bind. bind resolves the checkbox, then the
 * text view, and throws if either is absent. The fields are final, so a holder always refers to
 * the same views.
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
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class TermsAndConditionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox cbTerms;

  @NonNull
  public final CustomTextView tvTerms;

  private TermsAndConditionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox cbTerms, @NonNull CustomTextView tvTerms) {
    this.rootView = rootView;
    this.cbTerms = cbTerms;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsAndConditionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsAndConditionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root its layout parameters from parent. The
    // return value stays the layout root that bind expects, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.terms_and_condition_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsAndConditionLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Lookups run cb_terms, then tv_terms. If both are missing, the error names only cb_terms,
    // since the block is left at the first failure.
    missingId: {
      id = R.id.cb_terms;
      CustomCheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      CustomTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      return new TermsAndConditionLayoutBinding((LinearLayout) rootView, cbTerms, tvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
