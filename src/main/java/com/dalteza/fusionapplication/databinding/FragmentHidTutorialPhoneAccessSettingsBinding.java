/*
 * Binds fragment_hid_tutorial_phone_access_settings, holding only its LinearLayout root and no
 * child views. Either inflate overload inflates the layout and passes the result to bind, which
 * checks it and casts it.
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

public final class FragmentHidTutorialPhoneAccessSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHidTutorialPhoneAccessSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidTutorialPhoneAccessSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidTutorialPhoneAccessSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The view is attached only when attachToParent
    // is true, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_hid_tutorial_phone_access_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidTutorialPhoneAccessSettingsBinding bind(@NonNull View rootView) {
    // Nothing inside the layout is looked up, so this null check and the LinearLayout cast are the
    // only ways binding can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentHidTutorialPhoneAccessSettingsBinding((LinearLayout) rootView);
  }
}
