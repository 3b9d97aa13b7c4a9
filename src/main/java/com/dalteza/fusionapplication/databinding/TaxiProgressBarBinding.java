/*
 * Binds the taxi_progress_bar layout, whose root view is also exposed as progressBar. bind only
 * checks the root for null and performs no child lookups.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class TaxiProgressBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This is the same object as rootView.
   */
  @NonNull
  public final View progressBar;

  private TaxiProgressBarBinding(@NonNull View rootView, @NonNull View progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.taxi_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiProgressBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the same view, so any non-null View is accepted and no missing-id
    // exception can occur.
    return new TaxiProgressBarBinding(rootView, rootView);
  }
}
