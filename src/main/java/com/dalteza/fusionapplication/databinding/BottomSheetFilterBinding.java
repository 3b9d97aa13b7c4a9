/*
 * Binds the bottom_sheet_filter layout's done button and list view to fields. inflate always
 * inflates detached, adds the root to parent only when asked, and hands the root to bind. bind
 * checks doneBtn before filterListView, so when both are absent the error names doneBtn.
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

public final class BottomSheetFilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomMaterialButton doneBtn;

  @NonNull
  public final CustomRecyclerView filterListView;

  private BottomSheetFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomMaterialButton doneBtn, @NonNull CustomRecyclerView filterListView) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.filterListView = filterListView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation means bind receives the layout root and not the parent. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFilterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    missingId: {
      // Example: if only filterListView is absent, id has already moved on to R.id.filterListView
      // before the null check breaks out, so that id is the one named in the error.
      id = R.id.doneBtn;
      CustomMaterialButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.filterListView;
      CustomRecyclerView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      // Returning here skips the error path. The cast throws ClassCastException if the layout root
      // is a different class.
      return new BottomSheetFilterBinding((CoordinatorLayout) rootView, doneBtn, filterListView);
    }
    // Reached only through a break. getResourceName gives the readable name of the absent view for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
