/*
 * Gives typed access to a quantity and price control: frame layouts named addBtn and removeBtn, an
 * EditText for the count and a text view for the price. inflate places the layout's views inside
 * the caller's container and binds that container. bind can also wrap a container that already
 * holds these views. If any of the four ids is missing, bind ends with a NullPointerException
 * naming the first one absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewQuantityPriceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout addBtn;

  /**
   * A plain EditText rather than a custom view; a view of another type under this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final EditText countLabel;

  @NonNull
  public final CustomTextView priceLabel;

  @NonNull
  public final FrameLayout removeBtn;

  private ViewQuantityPriceBinding(@NonNull View rootView, @NonNull FrameLayout addBtn,
      @NonNull EditText countLabel, @NonNull CustomTextView priceLabel,
      @NonNull FrameLayout removeBtn) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.countLabel = countLabel;
    this.priceLabel = priceLabel;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuantityPriceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since the non-null annotation is not checked at run time
    // and the views need a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_quantity_price, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewQuantityPriceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Example: with removeBtn absent, the first three lookups succeed and id ends as
    // R.id.removeBtn, so the exception message names it and no binding is built.
    missingId: {
      id = R.id.addBtn;
      FrameLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.countLabel;
      EditText countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      CustomTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      FrameLayout removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // Reached only when all four views were found. rootView is stored as passed, so getRoot
      // returns the container given to bind.
      return new ViewQuantityPriceBinding(rootView, addBtn, countLabel, priceLabel, removeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
