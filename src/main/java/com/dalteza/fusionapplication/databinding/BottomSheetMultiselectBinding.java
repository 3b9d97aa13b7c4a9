/*
 * Binds the bottom_sheet_multiselect layout to typed fields: a border view, cancel and select
 * buttons, and the list of choices. Callers get an instance from inflate, which builds the view
 * tree and passes its root on, or from bind on a tree they already hold. Either way bind looks up
 * the four ids in a fixed order and fails on the first one absent.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class BottomSheetMultiselectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final CustomMaterialButton cancelBtn;

  @NonNull
  public final CustomMaterialButton selectBtn;

  @NonNull
  public final CustomRecyclerView selectListView;

  private BottomSheetMultiselectBinding(@NonNull CoordinatorLayout rootView, @NonNull View border,
      @NonNull CustomMaterialButton cancelBtn, @NonNull CustomMaterialButton selectBtn,
      @NonNull CustomRecyclerView selectListView) {
    this.rootView = rootView;
    this.border = border;
    this.cancelBtn = cancelBtn;
    this.selectBtn = selectBtn;
    this.selectListView = selectListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMultiselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; it must be non-null if
    // attachToParent is true, or addView below fails with NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_multiselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMultiselectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id holds the one that was last tried.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only a full set of four
    // views reaches the return.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      CustomMaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      CustomMaterialButton selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.selectListView;
      CustomRecyclerView selectListView = ViewBindings.findChildViewById(rootView, id);
      if (selectListView == null) {
        break missingId;
      }

      return new BottomSheetMultiselectBinding((CoordinatorLayout) rootView, border, cancelBtn,
          selectBtn, selectListView);
    }
    // With border present but cancelBtn absent, id still holds R.id.cancelBtn, so that resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
