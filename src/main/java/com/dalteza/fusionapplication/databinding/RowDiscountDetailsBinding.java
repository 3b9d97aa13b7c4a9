/*
 * Binds a discount-details row, a LinearLayoutCompat holding amount, description and expiry
 * labels, to typed fields. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing root to bind. Either way bind resolves all three labels before
 * building the object, so code that receives a binding can use every field without null checks.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowDiscountDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView amountLabel;

  @NonNull
  public final CustomTextView descriptionLabel;

  @NonNull
  public final CustomTextView expiryLabel;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after all three
   * labels are found.
   */
  private RowDiscountDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView amountLabel, @NonNull CustomTextView descriptionLabel,
      @NonNull CustomTextView expiryLabel) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.descriptionLabel = descriptionLabel;
    this.expiryLabel = expiryLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDiscountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload inflates with no parent and no attachment, which leaves the caller
    // to add the row and supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiscountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the row by hand; a null parent together with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.row_discount_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiscountDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // Stops at the first missing label, in the order amount, description, expiry. For example, a
    // layout lacking both descriptionLabel and expiryLabel reports only descriptionLabel.
    missingId: {
      id = R.id.amountLabel;
      CustomTextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      CustomTextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.expiryLabel;
      CustomTextView expiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiryLabel == null) {
        break missingId;
      }

      // The layout's root has to be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new RowDiscountDetailsBinding((LinearLayoutCompat) rootView, amountLabel,
          descriptionLabel, expiryLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
