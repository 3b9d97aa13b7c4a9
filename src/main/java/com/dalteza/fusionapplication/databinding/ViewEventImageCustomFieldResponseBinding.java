/*
 * Binds a layout made of a single ImageView, which serves both as the root and as imageThumbnail.
 * There are no child lookups, so bind only rejects null and casts the view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class ViewEventImageCustomFieldResponseBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Refers to the same ImageView as rootView. bind assigns the root to both.
   */
  @NonNull
  public final ImageView imageThumbnail;

  private ViewEventImageCustomFieldResponseBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageThumbnail) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventImageCustomFieldResponseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventImageCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that a given parent can supply layout params. The explicit add below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_event_image_custom_field_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventImageCustomFieldResponseBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, so a null fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    ImageView imageThumbnail = (ImageView) rootView;

    return new ViewEventImageCustomFieldResponseBinding((ImageView) rootView, imageThumbnail);
  }
}
