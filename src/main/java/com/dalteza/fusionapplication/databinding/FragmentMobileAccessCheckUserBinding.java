/*
 * Binds the mobile access check user layout, whose FrameLayout root is the only view referenced,
 * so bind just checks and casts that root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class FragmentMobileAccessCheckUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMobileAccessCheckUserBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileAccessCheckUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAccessCheckUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mobile_access_check_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileAccessCheckUserBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and is not enforced at runtime, so a null root is rejected
    // here explicitly with its parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups happen here. The cast throws ClassCastException if the layout root is not a
    // FrameLayout.
    return new FragmentMobileAccessCheckUserBinding((FrameLayout) rootView);
  }
}
