/*
 * Wraps a layout made of a single RelativeLayout, exposed both through getRoot and as the field
 * progressBar. There are no child lookups, so binding is a null check and a cast.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

/**
 * A view binding class for the layout named progress_bar.xml.
 */
@SuppressWarnings("deprecation")
public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed publicly so callers can reach the root by this name.
   */
  @NonNull
  public final RelativeLayout progressBar;

  private ProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // The null check and the cast are the only failure paths: a null root throws
    // NullPointerException with the message rootView, and a root that is not a RelativeLayout
    // throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout progressBar = (RelativeLayout) rootView;

    return new ProgressBarBinding((RelativeLayout) rootView, progressBar);
  }
}
