/*
 * Wraps the inflated external link row and exposes its icon and title views through final fields.
 * inflate builds the tree from R.layout.item_external_link, and bind finds both children by id,
 * throwing a NullPointerException that names the first one missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemExternalLinkBinding implements ViewBinding {
  /**
   * Root row, returned by getRoot typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CustomTextView titleLabel;

  private ItemExternalLinkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView iconView, @NonNull CustomTextView titleLabel) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the row rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.item_external_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayoutCompat only on the return line, after both lookups succeed, so
   * a wrong root type surfaces there as a ClassCastException.
   */
  @NonNull
  public static ItemExternalLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      CustomTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new ItemExternalLinkBinding((LinearLayoutCompat) rootView, iconView, titleLabel);
    }
    // If both views are missing this names the icon, because the icon is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
