/*
 * Wraps the row_sine_partial_section_header layout, which is a single CustomTextView acting as the
 * root; no child views are looked up.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSinePartialSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  private RowSinePartialSectionHeaderBinding(@NonNull CustomTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    // Returned typed as CustomTextView so callers can set text without casting.
    return rootView;
  }

  @NonNull
  public static RowSinePartialSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSinePartialSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps bind's argument the text
    // view itself; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_sine_partial_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSinePartialSectionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new RowSinePartialSectionHeaderBinding((CustomTextView) rootView);
  }
}
