/*
 * Wraps the row_sine_partial_section_button layout, whose whole content is one
 * CustomMaterialButton acting as the root, so binding is a null check and a cast with no child
 * lookups.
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

public final class RowSinePartialSectionButtonBinding implements ViewBinding {
  @NonNull
  private final CustomMaterialButton rootView;

  private RowSinePartialSectionButtonBinding(@NonNull CustomMaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomMaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSinePartialSectionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the button comes back detached, ready for the caller to
    // add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSinePartialSectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_sine_partial_section_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSinePartialSectionButtonBinding bind(@NonNull View rootView) {
    // Null is rejected by hand because the annotation does not stop it at run time; a root of
    // another type then fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowSinePartialSectionButtonBinding((CustomMaterialButton) rootView);
  }
}
