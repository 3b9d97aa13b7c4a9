/*
 * Binds the three views inside the row_ordering_promo_code layout, a button, an EditText and a
 * status text, under a ConstraintLayout root. Both inflate overloads create the tree and pass it
 * to bind. bind finds each view by ID in a fixed order and builds the binding only when all three
 * are present.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowOrderingPromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMaterialButton promoCodeButton;

  @NonNull
  public final EditText promoCodeField;

  @NonNull
  public final CustomTextView statusLabel;

  private RowOrderingPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaterialButton promoCodeButton, @NonNull EditText promoCodeField,
      @NonNull CustomTextView statusLabel) {
    this.rootView = rootView;
    this.promoCodeButton = promoCodeButton;
    this.promoCodeField = promoCodeField;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderingPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderingPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to the step below; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.row_ordering_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderingPromoCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that breaking out of this block leaves it naming the absent
    // view; with several absent, the earliest in order is reported.
    missingId: {
      id = R.id.promoCodeButton;
      CustomMaterialButton promoCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeButton == null) {
        break missingId;
      }

      id = R.id.promoCodeField;
      // Looked up by ID among rootView's children as a plain EditText, so any EditText subclass
      // with this ID satisfies it.
      EditText promoCodeField = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeField == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new RowOrderingPromoCodeBinding((ConstraintLayout) rootView, promoCodeButton,
          promoCodeField, statusLabel);
    }
    // Converts the failing ID to its resource name so the NullPointerException says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
