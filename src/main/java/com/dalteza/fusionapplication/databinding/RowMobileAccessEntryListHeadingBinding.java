/*
 * Binds the row_mobile_access_entry_list_heading layout, which exposes no child views, so the
 * binding holds only its LinearLayout root. inflate creates the tree, and bind null-checks and
 * casts that root. getRoot is the only way callers reach the heading.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class RowMobileAccessEntryListHeadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RowMobileAccessEntryListHeadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMobileAccessEntryListHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessEntryListHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the heading root itself; addView attaches it only
    // when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_mobile_access_entry_list_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessEntryListHeadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    return new RowMobileAccessEntryListHeadingBinding((LinearLayout) rootView);
  }
}
