/*
 * Binds a product attribute row: a LinearLayout with a title text view and an amount text view,
 * exposed as final fields. inflate reads the row layout and hands its root to bind. bind requires
 * attributeAmountView and then attributeTitleView to exist under the root before constructing the
 * binding. A missing child aborts with a NullPointerException carrying that child's resource name,
 * so no partly bound instance is returned.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowProductAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView attributeAmountView;

  @NonNull
  public final CustomTextView attributeTitleView;

  private RowProductAttributeBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView attributeAmountView, @NonNull CustomTextView attributeTitleView) {
    this.rootView = rootView;
    this.attributeAmountView = attributeAmountView;
    this.attributeTitleView = attributeTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the row root; with attachToParent true the
    // row is added to the parent after inflation, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.row_product_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductAttributeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.attributeAmountView;
      // findChildViewById returns null rather than throwing when the ID is absent, and the break
      // below turns that null into the error path.
      CustomTextView attributeAmountView = ViewBindings.findChildViewById(rootView, id);
      if (attributeAmountView == null) {
        break missingId;
      }

      id = R.id.attributeTitleView;
      CustomTextView attributeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (attributeTitleView == null) {
        break missingId;
      }

      return new RowProductAttributeBinding((LinearLayout) rootView, attributeAmountView,
          attributeTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
