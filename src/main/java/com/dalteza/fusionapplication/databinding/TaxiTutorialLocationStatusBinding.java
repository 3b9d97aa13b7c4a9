/*
 * Wraps the taxi_tutorial_location_status layout, whose root is a LinearLayout. No child views are
 * held by reference, so the binding only exposes that root, and both inflate methods funnel into
 * bind.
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

public final class TaxiTutorialLocationStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TaxiTutorialLocationStatusBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiTutorialLocationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiTutorialLocationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.taxi_tutorial_location_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiTutorialLocationStatusBinding bind(@NonNull View rootView) {
    // A null root fails here with an exception naming rootView, before it can reach the cast. A
    // non-null root that is not a LinearLayout fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TaxiTutorialLocationStatusBinding((LinearLayout) rootView);
  }
}
