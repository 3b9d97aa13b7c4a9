/*
 * Binds a filter header layout whose root is itself a ListSectionHeaderView, so no child lookup is
 * needed. bind casts the root and stores the same object as both the root and headerView, and
 * getRoot returns it.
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

public final class RowFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final ListSectionHeaderView rootView;

  /**
   * The same object that getRoot returns, exposed under a field name.
   */
  @NonNull
  public final ListSectionHeaderView headerView;

  private RowFilterHeaderBinding(@NonNull ListSectionHeaderView rootView,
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
  public static RowFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterHeaderBinding bind(@NonNull View rootView) {
    // No lookup here would report a null root, and casting null does not throw, so this check is
    // what keeps the fields from being null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ListSectionHeaderView, or the cast throws ClassCastException.
    ListSectionHeaderView headerView = (ListSectionHeaderView) rootView;

    return new RowFilterHeaderBinding((ListSectionHeaderView) rootView, headerView);
  }
}
