/*
 * Wraps the custom_pager_indicator layout, whose only bound view is its root LinearLayout, so
 * rootView and pagerIndicator always refer to the same view object.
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

public final class CustomPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pagerIndicator;

  private CustomPagerIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pagerIndicator) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_pager_indicator, parent, false);
    // parent must be non-null when attachToParent is true, else addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPagerIndicatorBinding bind(@NonNull View rootView) {
    // No id lookup runs here to reject a null root, so the check is made explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as pagerIndicator, so no child search is done; a root that is not a
    // LinearLayout throws ClassCastException here.
    LinearLayout pagerIndicator = (LinearLayout) rootView;

    return new CustomPagerIndicatorBinding((LinearLayout) rootView, pagerIndicator);
  }
}
