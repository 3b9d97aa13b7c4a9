/*
 * Inflates or wraps a slider item layout whose root is a FrameLayout and exposes its ImageView
 * child as a typed field. Both inflate overloads end in bind, which looks up the child, casts the
 * root, and then either builds the binding or throws with the name of the missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class ImageSliderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Holds the same FrameLayout object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final FrameLayout mediaContainerNews;

  private ImageSliderItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout mediaContainerNews) {
    this.rootView = rootView;
    this.image = image;
    this.mediaContainerNews = mediaContainerNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params without attaching the view. Attachment
    // happens only through addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.image_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      FrameLayout mediaContainerNews = (FrameLayout) rootView;

      return new ImageSliderItemBinding((FrameLayout) rootView, image, mediaContainerNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
