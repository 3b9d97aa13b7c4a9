/*
 * Gives typed access to the fragment_product_attributes layout: a ConstraintLayout root holding a
 * CustomRecyclerView, a title CustomTextView, a close ImageView and four plain Views whose IDs are
 * the top, bottom, start and end borders. Construction goes only through bind, reached directly or
 * from either inflate method. bind looks up all seven children and either returns a fully
 * populated binding or throws, so callers can use every field without null checks. Fields are
 * final and set once in the private constructor.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentProductAttributesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRecyclerView attributesRecyclerView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final View endBorder;

  @NonNull
  public final CustomTextView mealNutritionTitle;

  @NonNull
  public final ImageView productAttributesClose;

  @NonNull
  public final View startBorder;

  @NonNull
  public final View topBorder;

  private FragmentProductAttributesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView attributesRecyclerView, @NonNull View bottomBorder,
      @NonNull View endBorder, @NonNull CustomTextView mealNutritionTitle,
      @NonNull ImageView productAttributesClose, @NonNull View startBorder,
      @NonNull View topBorder) {
    this.rootView = rootView;
    this.attributesRecyclerView = attributesRecyclerView;
    this.bottomBorder = bottomBorder;
    this.endBorder = endBorder;
    this.mealNutritionTitle = mealNutritionTitle;
    this.productAttributesClose = productAttributesClose;
    this.startBorder = startBorder;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false still lets the root's layout_
    // attributes be resolved for that parent. The returned view stays the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_product_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductAttributesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // The search order decides which ID is reported. With both startBorder and topBorder missing,
    // the lookups stop at startBorder and topBorder is never searched.
    missingId: {
      id = R.id.attributesRecyclerView;
      CustomRecyclerView attributesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attributesRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottomBorder;
      // The border views are typed as plain View, so a view of any class with this ID passes; only
      // its presence is checked.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.endBorder;
      View endBorder = ViewBindings.findChildViewById(rootView, id);
      if (endBorder == null) {
        break missingId;
      }

      id = R.id.mealNutritionTitle;
      CustomTextView mealNutritionTitle = ViewBindings.findChildViewById(rootView, id);
      if (mealNutritionTitle == null) {
        break missingId;
      }

      id = R.id.productAttributesClose;
      ImageView productAttributesClose = ViewBindings.findChildViewById(rootView, id);
      if (productAttributesClose == null) {
        break missingId;
      }

      id = R.id.startBorder;
      View startBorder = ViewBindings.findChildViewById(rootView, id);
      if (startBorder == null) {
        break missingId;
      }

      id = R.id.topBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout or a subclass. Otherwise a
      // ClassCastException is thrown after all lookups have already succeeded.
      return new FragmentProductAttributesBinding((ConstraintLayout) rootView,
          attributesRecyclerView, bottomBorder, endBorder, mealNutritionTitle,
          productAttributesClose, startBorder, topBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case surfaces as an unchecked NullPointerException, so callers of inflate
    // or bind need no try block, and a mismatched layout fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
