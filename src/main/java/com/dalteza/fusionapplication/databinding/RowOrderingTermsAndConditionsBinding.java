/*
 * Binds the terms-and-conditions row of the ordering flow: a LinearLayout whose children are a
 * label, a CustomCheckBox, a warning label and a plain View, each kept in a public final field.
 * Both inflate overloads inflate the row and pass the root to bind. bind resolves the four
 * children in a fixed order and builds the binding only when all are found; otherwise it throws,
 * naming the first one missing.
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

public final class RowOrderingTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView termsLabel;

  @NonNull
  public final CustomCheckBox termsView;

  @NonNull
  public final View view2;

  @NonNull
  public final CustomTextView warningLabel;

  private RowOrderingTermsAndConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView termsLabel, @NonNull CustomCheckBox termsView, @NonNull View view2,
      @NonNull CustomTextView warningLabel) {
    this.rootView = rootView;
    this.termsLabel = termsLabel;
    this.termsView = termsView;
    this.view2 = view2;
    this.warningLabel = warningLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_ordering_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingTermsAndConditionsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.termsLabel;
      CustomTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.termsView;
      CustomCheckBox termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.warningLabel;
      CustomTextView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new RowOrderingTermsAndConditionsBinding((LinearLayout) rootView, termsLabel, termsView,
          view2, warningLabel);
    }
    // The check order sets which ID is reported: with both termsView and warningLabel absent, only
    // termsView is named, since the lookup stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
