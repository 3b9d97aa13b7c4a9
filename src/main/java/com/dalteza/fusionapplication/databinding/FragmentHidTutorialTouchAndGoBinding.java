/*
 * Binds fragment_hid_tutorial_touch_and_go by keeping its LinearLayout root, with no child views.
 * Both inflate overloads route the inflated view into bind, which checks for null and casts.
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

public final class FragmentHidTutorialTouchAndGoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHidTutorialTouchAndGoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidTutorialTouchAndGoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidTutorialTouchAndGoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the layout's root is returned. addView attaches it only
    // on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hid_tutorial_touch_and_go, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidTutorialTouchAndGoBinding bind(@NonNull View rootView) {
    // Binding can only fail here, on a null view, or on the LinearLayout cast below, since no
    // child ids are checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentHidTutorialTouchAndGoBinding((LinearLayout) rootView);
  }
}
