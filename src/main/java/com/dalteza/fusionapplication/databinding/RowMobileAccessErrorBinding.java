/*
 * Binds the row_mobile_access_error layout, a LinearLayout root with an image, a title and a
 * caption. inflate builds the tree and passes its root to bind. bind finds the three children by
 * id and returns a complete holder, or throws with the resource name of the first id it could not
 * find. The binding sets no text or image itself; callers fill in the fields after bind returns.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowMobileAccessErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView mobileAccessErrorCaption;

  @NonNull
  public final ImageView mobileAccessErrorImage;

  @NonNull
  public final CustomTextView mobileAccessErrorTitle;

  /**
   * The constructor is private, so instances come only from bind, after all three children were
   * found.
   */
  private RowMobileAccessErrorBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView mobileAccessErrorCaption,
      @NonNull ImageView mobileAccessErrorImage, @NonNull CustomTextView mobileAccessErrorTitle) {
    this.rootView = rootView;
    this.mobileAccessErrorCaption = mobileAccessErrorCaption;
    this.mobileAccessErrorImage = mobileAccessErrorImage;
    this.mobileAccessErrorTitle = mobileAccessErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMobileAccessErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return value is the error row, not parent, while parent still
    // provides LayoutParams.
    View root = inflater.inflate(R.layout.row_mobile_access_error, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // The caption is checked before the image and title, following field order; if the caption
      // and title are both absent, the message names only the caption.
      id = R.id.mobile_access_error_caption;
      CustomTextView mobileAccessErrorCaption = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessErrorCaption == null) {
        break missingId;
      }

      id = R.id.mobile_access_error_image;
      ImageView mobileAccessErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessErrorImage == null) {
        break missingId;
      }

      id = R.id.mobile_access_error_title;
      CustomTextView mobileAccessErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessErrorTitle == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout root is not a LinearLayout.
      return new RowMobileAccessErrorBinding((LinearLayout) rootView, mobileAccessErrorCaption,
          mobileAccessErrorImage, mobileAccessErrorTitle);
    }
    // For example, the message ends in "com.dalteza.fusionapplication:id/mobile_access_error_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
