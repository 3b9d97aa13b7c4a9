/*
 * Wraps the row_menu_option_radio_group layout, whose root LinearLayout is itself the group view,
 * so no child lookup is needed. inflate builds the tree and passes its root to bind, which only
 * null-checks it and casts it.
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

public final class RowMenuOptionRadioGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind stores the root twice: once behind getRoot
   * and once under this name.
   */
  @NonNull
  public final LinearLayout radioGroup;

  private RowMenuOptionRadioGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout radioGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuOptionRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuOptionRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_menu_option_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuOptionRadioGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout radioGroup = (LinearLayout) rootView;

    return new RowMenuOptionRadioGroupBinding((LinearLayout) rootView, radioGroup);
  }
}
