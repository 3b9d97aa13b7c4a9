/*
 * Wraps the item_radiobutton_list layout, whose FrameLayout root has no child views bound by id.
 * The inflate overloads build the layout and pass it to bind, and bind only checks and casts the
 * root, so getRoot is the only way to reach the views.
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

public final class ItemRadiobuttonListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemRadiobuttonListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadiobuttonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadiobuttonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params while inflating, and addView attaches only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_radiobutton_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadiobuttonListBinding bind(@NonNull View rootView) {
    // There are no children to look up, so an explicit null check is the only validation. A
    // non-FrameLayout root fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRadiobuttonListBinding((FrameLayout) rootView);
  }
}
