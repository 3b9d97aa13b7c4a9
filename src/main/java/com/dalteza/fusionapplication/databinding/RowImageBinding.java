/*
 * Inflates or wraps the row_image layout, whose root is a CustomCardView, and exposes the root
 * again as cv2 along with an image and two text views. inflate produces the view tree and calls
 * bind. bind resolves the children in order and either constructs the binding or throws on the
 * first missing one. A returned binding therefore has no null fields.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowImageBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * Holds the same object as rootView, taken by a cast rather than a lookup.
   */
  @NonNull
  public final CustomCardView cv2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomTextView labelFindOutMore;

  @NonNull
  public final CustomTextView tvImageName;

  private RowImageBinding(@NonNull CustomCardView rootView, @NonNull CustomCardView cv2,
      @NonNull ImageView image, @NonNull CustomTextView labelFindOutMore,
      @NonNull CustomTextView tvImageName) {
    this.rootView = rootView;
    this.cv2 = cv2;
    this.image = image;
    this.labelFindOutMore = labelFindOutMore;
    this.tvImageName = tvImageName;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The optional addView afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // This cast runs before id is assigned. The labeled block still compiles because each break
      // follows an assignment. A root that is not a CustomCardView throws a ClassCastException
      // here, before any lookup.
      CustomCardView cv2 = (CustomCardView) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.labelFindOutMore;
      CustomTextView labelFindOutMore = ViewBindings.findChildViewById(rootView, id);
      if (labelFindOutMore == null) {
        break missingId;
      }

      id = R.id.tv_image_name;
      CustomTextView tvImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      return new RowImageBinding((CustomCardView) rootView, cv2, image, labelFindOutMore,
          tvImageName);
    }
    // If labelFindOutMore were absent, id would hold R.id.labelFindOutMore, the tv_image_name
    // lookup would be skipped, and the message would name labelFindOutMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
