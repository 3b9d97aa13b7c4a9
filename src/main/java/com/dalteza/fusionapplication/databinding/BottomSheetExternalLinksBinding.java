/*
 * Binds the bottom_sheet_external_links layout, whose only required child is the recyclerview
 * list, to an object with a CoordinatorLayout root. Both inflate overloads end in bind, which
 * builds the object only if that child is found.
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
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class BottomSheetExternalLinksBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomRecyclerView recyclerview;

  private BottomSheetExternalLinksBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomRecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetExternalLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetExternalLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root itself, not the parent. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_external_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetExternalLinksBinding bind(@NonNull View rootView) {
    // With a single lookup, no labeled block or id variable is needed, and the id constant is
    // reused directly in the error path.
    CustomRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
    if (recyclerview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recyclerview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after the lookup has passed. A root of another class fails with
    // ClassCastException, not with the missing-view error.
    return new BottomSheetExternalLinksBinding((CoordinatorLayout) rootView, recyclerview);
  }
}
