/*
 * Wraps the row_tsr_request_group layout in a typed holder for its card root, a container and two
 * labels, countLabel and groupLabel. The inflate overloads inflate the layout and pass its root to
 * bind, which resolves the three ids in order and throws on the first missing one. The container
 * id is the same R.id.container constant that RowTsrRequestBinding uses, but each lookup searches
 * only beneath the rootView it is given.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowTsrRequestGroupBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final CustomTextView countLabel;

  @NonNull
  public final CustomTextView groupLabel;

  private RowTsrRequestGroupBinding(@NonNull CustomCardView rootView,
      @NonNull LinearLayoutCompat container, @NonNull CustomTextView countLabel,
      @NonNull CustomTextView groupLabel) {
    this.rootView = rootView;
    this.container = container;
    this.countLabel = countLabel;
    this.groupLabel = groupLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTsrRequestGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the row is added to it with
   * addView after inflation.
   */
  @NonNull
  public static RowTsrRequestGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the group card root, not the parent; parent
    // only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.row_tsr_request_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTsrRequestGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it names the first missing view. For
    // example, a layout without countLabel fails with that id, and groupLabel is never looked up.
    missingId: {
      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.countLabel;
      CustomTextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.groupLabel;
      CustomTextView groupLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CustomCardView; the child lookups do not
      // check the root's type.
      return new RowTsrRequestGroupBinding((CustomCardView) rootView, container, countLabel,
          groupLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
