/*
 * Binds the row_menu_option_radio layout, a LinearLayout root holding a price text, a radio button
 * and its label, and exposes these as fields so callers avoid repeated lookups. Either inflate
 * overload builds the view tree and hands its root to bind, which finds each child by id and
 * builds a holder whose fields are final. bind can also be called on its own with a view inflated
 * elsewhere. A missing child makes bind throw rather than return a partial binding.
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
import com.dalteza.fusionapplication.customview.CustomRadioButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowMenuOptionRadioBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as LinearLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView priceView;

  @NonNull
  public final CustomRadioButton radioButton;

  @NonNull
  public final CustomTextView radioButtonLabel;

  private RowMenuOptionRadioBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView priceView, @NonNull CustomRadioButton radioButton,
      @NonNull CustomTextView radioButtonLabel) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.radioButton = radioButton;
    this.radioButtonLabel = radioButtonLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuOptionRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row gets no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuOptionRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent still supplies LayoutParams for the row's layout_*
    // attributes, and inflate returns the row's own root rather than parent; attaching afterwards
    // through addView keeps root pointing at the row.
    View root = inflater.inflate(R.layout.row_menu_option_radio, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuOptionRadioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.priceView;
      CustomTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.radioButton;
      CustomRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButtonLabel;
      CustomTextView radioButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLabel == null) {
        break missingId;
      }

      return new RowMenuOptionRadioBinding((LinearLayout) rootView, priceView, radioButton,
          radioButtonLabel);
    }
    // The message names the first absent view, e.g. "com.dalteza.fusionapplication:id/priceView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
