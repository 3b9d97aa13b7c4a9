/*
 * Wraps the root of divider_adapter_item, a layout with no bound child views, so the holder
 * carries only its root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class DividerAdapterItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerAdapterItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.divider_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerAdapterItemBinding bind(@NonNull View rootView) {
    // Checks the argument explicitly and fails with the message rootView before any object is
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookups are needed, so any non-null view is accepted as the root.
    return new DividerAdapterItemBinding(rootView);
  }
}
