/*
 * Binds a document category item with the same shape as the document item: a CustomCardView root
 * holding a CustomTextView with the id titleLabel. Each call to inflate or bind yields one binding
 * per view tree. The title is resolved once and kept in a final field, so later reads need no
 * lookup.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemDocumentCategoryBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView titleLabel;

  private ItemDocumentCategoryBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView titleLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both document bindings search for the same titleLabel id, and each finds its own title only
    // because it searches within its own root.
    View root = inflater.inflate(R.layout.item_document_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CustomTextView titleLabel = ViewBindings.findChildViewById(rootView, R.id.titleLabel);
      // A null here means the layout lacks a titleLabel descendant. Control jumps to the exception
      // below instead of building a partial binding.
      if (titleLabel == null) {
        id = R.id.titleLabel;
        break missingId;
      }

      return new ItemDocumentCategoryBinding((CustomCardView) rootView, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
