/*
 * Binds the view_adjustable_image_header layout, rooted in a ConstraintLayout, to its header
 * image, title and two subtitle text views. Both inflate methods end in bind with the layout root.
 * bind resolves the four children by ID one after another and throws on the first that is absent.
 * The holder stores only final references, so once built it always points at the same root and
 * four views.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewAdjustableImageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final CustomTextView headerSubtitle;

  @NonNull
  public final CustomTextView headerSubtitleTwo;

  @NonNull
  public final CustomTextView headerTitle;

  private ViewAdjustableImageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerImage, @NonNull CustomTextView headerSubtitle,
      @NonNull CustomTextView headerSubtitleTwo, @NonNull CustomTextView headerTitle) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerSubtitle = headerSubtitle;
    this.headerSubtitleTwo = headerSubtitleTwo;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdjustableImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdjustableImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters from parent.
    // The separate addView keeps the return value the layout root, which bind needs to search.
    View root = inflater.inflate(R.layout.view_adjustable_image_header, parent, false);
    // With attachToParent true, parent must not be null; the one-argument inflate always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdjustableImageHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The order is headerImage, headerSubtitle, headerSubtitleTwo, headerTitle. If only
    // headerTitle is missing, the three earlier lookups succeed and the error names headerTitle.
    missingId: {
      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      CustomTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerSubtitleTwo;
      CustomTextView headerSubtitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleTwo == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      CustomTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type fails here with
      // ClassCastException, after all four children were found.
      return new ViewAdjustableImageHeaderBinding((ConstraintLayout) rootView, headerImage,
          headerSubtitle, headerSubtitleTwo, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
