/*
 * Binds a small image tile: a FrameLayout root holding an image view and a remove control. inflate
 * creates the tile, optionally adds it to a parent, and then calls bind. bind fails with a
 * NullPointerException naming the missing view if either child is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

/**
 * A generated class implementing {@link androidx.viewbinding.ViewBinding} for view {@code R.layout.view_image_option}
 */
@SuppressWarnings("all")
public final class ViewImageOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnRemove;

  @NonNull
  public final ImageView imageView;

  private ViewImageOptionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnRemove, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the tile's root gets no parent-derived layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout parameters from the parent
    // without being added yet. The addView below adds it only on request, and it needs a non-null
    // parent when it does.
    View root = inflater.inflate(R.layout.view_image_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageOptionBinding bind(@NonNull View rootView) {
    int id;
    // If btnRemove is missing, btnRemove is the reported ID even when imageView is also absent,
    // because lookups stop at the first failure.
    missingId: {
      id = R.id.btnRemove;
      AppCompatImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, the type of the rootView field, or this cast throws
      // ClassCastException.
      return new ViewImageOptionBinding((FrameLayout) rootView, btnRemove, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
