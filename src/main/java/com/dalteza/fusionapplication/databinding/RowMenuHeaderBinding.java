/*
 * Binds row_menu_header, whose layout is a single ListSectionHeaderView. Both inflate overloads
 * end in bind. bind rejects null, casts the root, and exposes the same object as both getRoot and
 * headerView.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;

public final class RowMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ListSectionHeaderView rootView;

  @NonNull
  public final ListSectionHeaderView headerView;

  private RowMenuHeaderBinding(@NonNull ListSectionHeaderView rootView,
      @NonNull ListSectionHeaderView headerView) {
    this.rootView = rootView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public ListSectionHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. Adding happens below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.row_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // headerView is the root itself, not a child. A root of another type fails with
    // ClassCastException.
    ListSectionHeaderView headerView = (ListSectionHeaderView) rootView;

    return new RowMenuHeaderBinding((ListSectionHeaderView) rootView, headerView);
  }
}
