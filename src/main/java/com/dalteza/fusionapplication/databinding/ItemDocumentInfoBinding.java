/*
 * Binds a document info layout rooted in a LinearLayoutCompat with one CustomTextView description.
 * inflate feeds the new root to bind, which locates the description by id, casts the root and
 * builds the binding. A missing description is reported by its resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemDocumentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found among the root's descendants rather than at the root, so this is always a different view
   * from getRoot.
   */
  @NonNull
  public final CustomTextView descriptionLabel;

  private ItemDocumentInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView descriptionLabel) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container; the caller decides
    // where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CustomTextView descriptionLabel = ViewBindings.findChildViewById(rootView,
          R.id.descriptionLabel);
      if (descriptionLabel == null) {
        id = R.id.descriptionLabel;
        break missingId;
      }

      // The cast runs only after the lookup has succeeded, so a missing description is reported
      // before any mismatch in the root's type.
      return new ItemDocumentInfoBinding((LinearLayoutCompat) rootView, descriptionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
