/*
 * Inflates or binds the fragment_gallery layout, whose root is itself a CustomRecyclerView. No
 * child lookup is done: bind checks for null and then uses the root as both the root and the
 * rvImage field.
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

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final CustomRecyclerView rootView;

  @NonNull
  public final CustomRecyclerView rvImage;

  private FragmentGalleryBinding(@NonNull CustomRecyclerView rootView,
      @NonNull CustomRecyclerView rvImage) {
    this.rootView = rootView;
    this.rvImage = rvImage;
  }

  @Override
  @NonNull
  public CustomRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // Without a child lookup this explicit check is the only guard, so a null root fails with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvImage and rootView are the same object, so getRoot and rvImage return one view; a root
    // that is not a CustomRecyclerView throws ClassCastException here.
    CustomRecyclerView rvImage = (CustomRecyclerView) rootView;

    return new FragmentGalleryBinding((CustomRecyclerView) rootView, rvImage);
  }
}
