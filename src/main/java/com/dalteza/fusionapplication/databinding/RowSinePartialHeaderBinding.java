/*
 * Wraps the row_sine_partial_header layout, whose root is a LinearLayout with no bound children,
 * so the holder only exposes that root.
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

public final class RowSinePartialHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RowSinePartialHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSinePartialHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSinePartialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated LinearLayout, not the parent, while the
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.row_sine_partial_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSinePartialHeaderBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull is only an annotation; after it, a root that is not a
    // LinearLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowSinePartialHeaderBinding((LinearLayout) rootView);
  }
}
