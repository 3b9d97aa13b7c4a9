/*
 * Binds the row_sine_partial_visitor layout: a LinearLayout root holding an ImageView and a
 * VerticalLabelValueView, both required. Inflation passes the root to bind, which looks up the two
 * children by ID and builds the holder only if both exist.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.VerticalLabelValueView;

public final class RowSinePartialVisitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final VerticalLabelValueView labelValueView;

  private RowSinePartialVisitorBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull VerticalLabelValueView labelValueView) {
    this.rootView = rootView;
    this.image = image;
    this.labelValueView = labelValueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSinePartialVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSinePartialVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_sine_partial_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSinePartialVisitorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so when a lookup returns null the break leaves the failing
    // view's ID in id for the message below.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label_value_view;
      VerticalLabelValueView labelValueView = ViewBindings.findChildViewById(rootView, id);
      if (labelValueView == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a LinearLayout or the cast
      // throws.
      return new RowSinePartialVisitorBinding((LinearLayout) rootView, image, labelValueView);
    }
    // Example: a layout without label_value_view breaks out with id equal to
    // R.id.label_value_view, and the exception reads "Missing required view with ID: " followed by
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
