/*
 * Wraps the root of layout_authorization in a typed holder: inflate loads the layout, optionally
 * adds it to a parent, and passes it to bind, which casts it to RelativeLayout. No child views are
 * looked up, so the binding exposes only its root.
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

public final class LayoutAuthorizationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutAuthorizationBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, while a given
    // parent still supplies layout params; the attaching is done just below.
    View root = inflater.inflate(R.layout.layout_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthorizationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutAuthorizationBinding((RelativeLayout) rootView);
  }
}
