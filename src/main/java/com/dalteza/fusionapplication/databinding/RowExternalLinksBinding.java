/*
 * Binds a layout whose root is itself an ExternalLinksView, so no child lookup is needed. bind
 * casts the root and stores it twice, once as the root and once as the public field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.ExternalLinksView;

public final class RowExternalLinksBinding implements ViewBinding {
  @NonNull
  private final ExternalLinksView rootView;

  /**
   * Holds the same object that getRoot returns.
   */
  @NonNull
  public final ExternalLinksView externalLinksView;

  private RowExternalLinksBinding(@NonNull ExternalLinksView rootView,
      @NonNull ExternalLinksView externalLinksView) {
    this.rootView = rootView;
    this.externalLinksView = externalLinksView;
  }

  @Override
  @NonNull
  public ExternalLinksView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExternalLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExternalLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_external_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExternalLinksBinding bind(@NonNull View rootView) {
    // No lookup happens here to catch a missing root. A cast of null would not throw, so without
    // this check a null root would give a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be an ExternalLinksView, or this cast throws ClassCastException.
    ExternalLinksView externalLinksView = (ExternalLinksView) rootView;

    return new RowExternalLinksBinding((ExternalLinksView) rootView, externalLinksView);
  }
}
