/*
 * Gives typed access to the sheet_image_selection layout, a CoordinatorLayout root holding three
 * CustomTextViews in the fields btnCamera, btnGallery and btnOthers. The inflate overloads build
 * the tree and pass it to bind. bind finds the three views by ID in that order and constructs the
 * instance only when all exist. The first missing view ends the lookups with a
 * NullPointerException naming its ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class SheetImageSelectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnCamera;

  @NonNull
  public final CustomTextView btnGallery;

  @NonNull
  public final CustomTextView btnOthers;

  private SheetImageSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnCamera, @NonNull CustomTextView btnGallery,
      @NonNull CustomTextView btnOthers) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.btnOthers = btnOthers;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetImageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetImageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the root is added by
    // hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_image_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetImageSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each lookup keeps the failing ID available after a break; if only
    // btnOthers is absent, the first two are found and the message names btnOthers.
    missingId: {
      id = R.id.btnCamera;
      CustomTextView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      CustomTextView btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnOthers;
      CustomTextView btnOthers = ViewBindings.findChildViewById(rootView, id);
      if (btnOthers == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root and throws ClassCastException for any other
      // type.
      return new SheetImageSelectionBinding((CoordinatorLayout) rootView, btnCamera, btnGallery,
          btnOthers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
