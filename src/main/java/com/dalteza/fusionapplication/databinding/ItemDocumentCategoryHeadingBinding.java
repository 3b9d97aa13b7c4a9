/*
 * Wraps a layout that consists of a single CustomTextView used as a category heading. No child
 * lookup is needed, so bind only checks for null and casts the root, and both rootView and
 * headingLabel end up referring to that one text view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemDocumentCategoryHeadingBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView headingLabel;

  private ItemDocumentCategoryHeadingBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView headingLabel) {
    this.rootView = rootView;
    this.headingLabel = headingLabel;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentCategoryHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentCategoryHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_category_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentCategoryHeadingBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming rootView even though the parameter
    // is marked non-null. There is no missing-id path here, because nothing is searched by id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    CustomTextView headingLabel = (CustomTextView) rootView;

    return new ItemDocumentCategoryHeadingBinding((CustomTextView) rootView, headingLabel);
  }
}
