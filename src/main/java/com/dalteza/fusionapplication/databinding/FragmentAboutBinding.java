/*
 * Wraps the fragment_about layout, whose root is itself a CustomRecyclerView, so the binding's
 * root and its rvAbout field are the same object and no child lookup is needed.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final CustomRecyclerView rootView;

  @NonNull
  public final CustomRecyclerView rvAbout;

  private FragmentAboutBinding(@NonNull CustomRecyclerView rootView,
      @NonNull CustomRecyclerView rvAbout) {
    this.rootView = rootView;
    this.rvAbout = rvAbout;
  }

  @Override
  @NonNull
  public CustomRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters and nothing is attached.
    // Attaching happens below only on request, and passing true with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a CustomRecyclerView.
    CustomRecyclerView rvAbout = (CustomRecyclerView) rootView;

    return new FragmentAboutBinding((CustomRecyclerView) rootView, rvAbout);
  }
}
