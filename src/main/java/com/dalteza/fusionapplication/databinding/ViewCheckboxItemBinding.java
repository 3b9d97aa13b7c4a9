/*
 * Binds a checkbox item layout made of a CustomCheckBox and a QuantityPriceView. The layout's
 * views are inflated straight into a required parent, and bind then runs against that parent, so
 * the parent itself becomes the binding's root. bind looks up both children by ID and either
 * builds the binding or throws a NullPointerException that names the first ID it could not find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceView;

public final class ViewCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomCheckBox checkboxView;

  @NonNull
  public final QuantityPriceView quantityView;

  private ViewCheckboxItemBinding(@NonNull View rootView, @NonNull CustomCheckBox checkboxView,
      @NonNull QuantityPriceView quantityView) {
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.quantityView = quantityView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is mandatory because there is no detached form: the two-argument inflate attaches the
    // layout's views to parent, and parent is then the view that bind searches and stores as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_checkbox_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCheckboxItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the code after this block, so the return runs only when both
    // views are found and the throw runs only on a missing view.
    missingId: {
      id = R.id.checkboxView;
      CustomCheckBox checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      id = R.id.quantityView;
      QuantityPriceView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      return new ViewCheckboxItemBinding(rootView, checkboxView, quantityView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
