/*
 * Binds fragment_hid_tutorial_first_page to a holder that keeps just its LinearLayout root. The
 * inflate overloads pass the inflated view to bind, and there are no child fields to fill.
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

public final class FragmentHidTutorialFirstPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHidTutorialFirstPageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidTutorialFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidTutorialFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root. addView then attaches it only
    // when asked, and in that case the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_hid_tutorial_first_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidTutorialFirstPageBinding bind(@NonNull View rootView) {
    // A null view is rejected by name, and any root other than a LinearLayout fails the cast that
    // follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentHidTutorialFirstPageBinding((LinearLayout) rootView);
  }
}
