/*
 * Binds the row_service_request layout, whose RelativeLayout root is also exposed as cvProduct.
 * Its six children are an ImageView, a RelativeLayout, a LinearLayout, two CustomTextViews and a
 * plain View. inflate builds the tree and passes its root to bind, which casts the root and then
 * looks up each child by id in a fixed order. A missing child ends bind with a
 * NullPointerException naming its id; otherwise the private constructor stores every reference
 * once.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowServiceRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView. bind takes it from the root by a cast rather than by
   * id.
   */
  @NonNull
  public final RelativeLayout cvProduct;

  @NonNull
  public final ImageView ivArrowImage;

  @NonNull
  public final RelativeLayout layoutProductList;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final CustomTextView tvBadge;

  @NonNull
  public final CustomTextView tvService;

  /**
   * Typed only as View, so callers need a cast to use any subclass methods.
   */
  @NonNull
  public final View view;

  private RowServiceRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cvProduct, @NonNull ImageView ivArrowImage,
      @NonNull RelativeLayout layoutProductList, @NonNull LinearLayout parentLayout,
      @NonNull CustomTextView tvBadge, @NonNull CustomTextView tvService, @NonNull View view) {
    this.rootView = rootView;
    this.cvProduct = cvProduct;
    this.ivArrowImage = ivArrowImage;
    this.layoutProductList = layoutProductList;
    this.parentLayout = parentLayout;
    this.tvBadge = tvBadge;
    this.tvService = tvService;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only shapes layout params. Attaching happens in addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_service_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowServiceRequestBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws a
      // ClassCastException before any child is searched.
      RelativeLayout cvProduct = (RelativeLayout) rootView;

      id = R.id.ivArrowImage;
      ImageView ivArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowImage == null) {
        break missingId;
      }

      // Field names are camelCase forms of the ids. Here layout_product_list, parent_layout and
      // tv_badge become layoutProductList, parentLayout and tvBadge, while ids such as
      // ivArrowImage keep their spelling.
      id = R.id.layout_product_list;
      RelativeLayout layoutProductList = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductList == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      CustomTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvService;
      CustomTextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // This is the last lookup, so a missing view is reported only when all earlier children were
      // found. If tv_badge were also absent, the message would name tv_badge instead.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new RowServiceRequestBinding((RelativeLayout) rootView, cvProduct, ivArrowImage,
          layoutProductList, parentLayout, tvBadge, tvService, view);
    }
    // Converts the failing id into its resource name, so the message names the XML id rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
