/*
 * Wraps the content layout, whose root is itself the single content view, so contentView and
 * getRoot return the same object. bind does no child lookup, only a null check and a cast.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.ContentView;

public final class FragmentContentBinding implements ViewBinding {
  @NonNull
  private final ContentView rootView;

  @NonNull
  public final ContentView contentView;

  private FragmentContentBinding(@NonNull ContentView rootView, @NonNull ContentView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored in both
    // fields despite the non-null annotations.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the view itself; a root of any type other than ContentView throws
    // ClassCastException here.
    ContentView contentView = (ContentView) rootView;

    return new FragmentContentBinding((ContentView) rootView, contentView);
  }
}
