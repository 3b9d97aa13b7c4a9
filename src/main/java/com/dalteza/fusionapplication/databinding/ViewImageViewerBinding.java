/*
 * Binds a single expanded image view that the layout adds directly into a caller-given parent.
 * inflate attaches the layout to that parent and binds against it, so the binding's root is the
 * parent and expandedImage is one of its descendants.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

/**
 * A generated class implementing {@link androidx.viewbinding.ViewBinding} for view {@code R.layout.view_image_viewer}
 * <p>The layout is inflated into the given parent, so the views are bound from the parent.</p>
 */
@SuppressWarnings("all")
public final class ViewImageViewerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView expandedImage;

  private ViewImageViewerBinding(@NonNull View rootView, @NonNull ImageView expandedImage) {
    this.rootView = rootView;
    this.expandedImage = expandedImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required and checked for null at run time, because the two-argument inflate call
   * attaches the views into it.
   */
  @NonNull
  public static ViewImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_image_viewer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewImageViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required. If it is missing, id still holds its ID for the error message.
      id = R.id.expandedImage;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      // rootView is kept uncast, so any parent type works.
      return new ViewImageViewerBinding(rootView, expandedImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
