/*
 * Binds a layout whose views are inflated straight into a caller's parent, which then serves as
 * the root. inflate attaches the views and passes the parent to bind. bind looks up the
 * quantity/price view, the radio button and two text views by id, and builds the binding only if
 * all four exist.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRadioButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceView;

public final class ViewRadioItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final QuantityPriceView quantityView;

  @NonNull
  public final CustomRadioButton radioView;

  @NonNull
  public final CustomTextView subTitle;

  @NonNull
  public final CustomTextView title;

  private ViewRadioItemBinding(@NonNull View rootView, @NonNull QuantityPriceView quantityView,
      @NonNull CustomRadioButton radioView, @NonNull CustomTextView subTitle,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.quantityView = quantityView;
    this.radioView = radioView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails fast with the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so bind searches parent rather than a
    // returned view.
    inflater.inflate(R.layout.view_radio_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRadioItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so breaking out leaves id holding the first id
    // that was not found.
    missingId: {
      id = R.id.quantityView;
      QuantityPriceView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = R.id.radioView;
      CustomRadioButton radioView = ViewBindings.findChildViewById(rootView, id);
      if (radioView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      CustomTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewRadioItemBinding(rootView, quantityView, radioView, subTitle, title);
    }
    // A missing radio button, for example, gives a message ending in the resource name with
    // ":id/radioView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
