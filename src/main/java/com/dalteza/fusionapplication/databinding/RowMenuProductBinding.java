/*
 * Binds the row_menu_product layout, a ConstraintLayout root with an image inside a card plus
 * title and price texts. inflate creates the tree and passes its root to bind. bind looks up the
 * four children by id in field order and either returns the complete holder or throws, naming the
 * first id it could not find. The fields are final and set once in the private constructor, so a
 * binding always refers to the views of a single row.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowMenuProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView productImageCard;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final CustomTextView productPriceView;

  @NonNull
  public final CustomTextView productTitleView;

  private RowMenuProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView productImageCard, @NonNull ImageView productImageView,
      @NonNull CustomTextView productPriceView, @NonNull CustomTextView productTitleView) {
    this.rootView = rootView;
    this.productImageCard = productImageCard;
    this.productImageView = productImageView;
    this.productPriceView = productPriceView;
    this.productTitleView = productTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the row's layout_* attributes resolve against
    // parent, while inflate still returns the row root itself; addView below attaches it only when
    // asked.
    View root = inflater.inflate(R.layout.row_menu_product, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // The four ids are tried in the order the fields are declared, so when several are absent,
      // only the first in that order reaches the message.
      id = R.id.productImageCard;
      CardView productImageCard = ViewBindings.findChildViewById(rootView, id);
      if (productImageCard == null) {
        break missingId;
      }

      id = R.id.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.productPriceView;
      CustomTextView productPriceView = ViewBindings.findChildViewById(rootView, id);
      if (productPriceView == null) {
        break missingId;
      }

      id = R.id.productTitleView;
      CustomTextView productTitleView = ViewBindings.findChildViewById(rootView, id);
      if (productTitleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new RowMenuProductBinding((ConstraintLayout) rootView, productImageCard,
          productImageView, productPriceView, productTitleView);
    }
    // The message reads, e.g., "Missing required view with ID:
    // com.dalteza.fusionapplication:id/productTitleView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
