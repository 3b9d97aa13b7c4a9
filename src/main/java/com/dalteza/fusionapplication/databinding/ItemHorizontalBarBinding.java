/*
 * Wraps a layout whose root is itself the progress bar, so there are no children to look up.
 * inflate builds the view from R.layout.item_horizontal_bar, and bind only checks for null and
 * casts the root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.HorizontalProgressBar;

public final class ItemHorizontalBarBinding implements ViewBinding {
  @NonNull
  private final HorizontalProgressBar rootView;

  /**
   * Same object as rootView; both names refer to the one bar.
   */
  @NonNull
  public final HorizontalProgressBar progressBar;

  private ItemHorizontalBarBinding(@NonNull HorizontalProgressBar rootView,
      @NonNull HorizontalProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public HorizontalProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_horizontal_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalBarBinding bind(@NonNull View rootView) {
    // There is no missing-id path here, so null is the only input rejected with a message; a root
    // of another type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    HorizontalProgressBar progressBar = (HorizontalProgressBar) rootView;

    return new ItemHorizontalBarBinding((HorizontalProgressBar) rootView, progressBar);
  }
}
