/*
 * Binds the row_mobile_access_text layout, whose root view is itself a CustomMaterialButton with
 * no bound children. inflate creates it, and bind null-checks and casts the root. getRoot then
 * hands back the button typed as CustomMaterialButton.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class RowMobileAccessTextBinding implements ViewBinding {
  @NonNull
  private final CustomMaterialButton rootView;

  private RowMobileAccessTextBinding(@NonNull CustomMaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomMaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMobileAccessTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the button itself is returned rather than parent; addView attaches it
    // afterwards if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_mobile_access_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a CustomMaterialButton throws ClassCastException here.
    return new RowMobileAccessTextBinding((CustomMaterialButton) rootView);
  }
}
