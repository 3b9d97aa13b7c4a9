/*
 * Wraps a layout made of a single AdjustableImageHeaderView, exposed both as the root and as
 * eventDetailsHeader. inflate builds it from R.layout.item_image_header, and bind only checks for
 * null and casts, since there is no child to find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;

public final class ItemImageHeaderBinding implements ViewBinding {
  @NonNull
  private final AdjustableImageHeaderView rootView;

  /**
   * Refers to the same view as rootView, so either reference reaches the header.
   */
  @NonNull
  public final AdjustableImageHeaderView eventDetailsHeader;

  private ItemImageHeaderBinding(@NonNull AdjustableImageHeaderView rootView,
      @NonNull AdjustableImageHeaderView eventDetailsHeader) {
    this.rootView = rootView;
    this.eventDetailsHeader = eventDetailsHeader;
  }

  @Override
  @NonNull
  public AdjustableImageHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens after inflation; a true attachToParent needs a non-null parent because
   * addView is called on it.
   */
  @NonNull
  public static ItemImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an AdjustableImageHeaderView.
    AdjustableImageHeaderView eventDetailsHeader = (AdjustableImageHeaderView) rootView;

    return new ItemImageHeaderBinding((AdjustableImageHeaderView) rootView, eventDetailsHeader);
  }
}
