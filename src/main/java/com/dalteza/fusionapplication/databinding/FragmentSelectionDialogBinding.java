/*
 * Binds a selection-dialog layout whose root view is itself the recycler view, so no child lookup
 * is needed. Both fields end up referring to the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final CustomRecyclerView rootView;

  @NonNull
  public final CustomRecyclerView selectionRecyclerView;

  private FragmentSelectionDialogBinding(@NonNull CustomRecyclerView rootView,
      @NonNull CustomRecyclerView selectionRecyclerView) {
    this.rootView = rootView;
    this.selectionRecyclerView = selectionRecyclerView;
  }

  @Override
  @NonNull
  public CustomRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionDialogBinding bind(@NonNull View rootView) {
    // An explicit null check replaces the child lookups, so a null root still fails with a
    // NullPointerException that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly rather than searched for; a root of any other type throws
    // ClassCastException here.
    CustomRecyclerView selectionRecyclerView = (CustomRecyclerView) rootView;

    // The same object is passed twice, so getRoot and selectionRecyclerView return one view.
    return new FragmentSelectionDialogBinding((CustomRecyclerView) rootView,
        selectionRecyclerView);
  }
}
