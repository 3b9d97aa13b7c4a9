/*
 * Binds the row_remove_option layout, a FrameLayout root holding one CustomMaterialButton, so
 * callers reach both through typed fields. inflate builds the tree and passes its root to bind.
 * bind looks up the button by id and throws a NullPointerException naming that id if it is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class RowRemoveOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomMaterialButton countLabel;

  private RowRemoveOptionBinding(@NonNull FrameLayout rootView,
      @NonNull CustomMaterialButton countLabel) {
    this.rootView = rootView;
    this.countLabel = countLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRemoveOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRemoveOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a given parent only supplies layout params and the
    // addView below does the attaching. A null parent with attachToParent true fails inside
    // addView.
    View root = inflater.inflate(R.layout.row_remove_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRemoveOptionBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    // With a single lookup, the error path can only ever report R.id.countLabel.
    missingId: {
      id = R.id.countLabel;
      CustomMaterialButton countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a wrong root type surfaces as a
      // ClassCastException, not the missing-view message.
      return new RowRemoveOptionBinding((FrameLayout) rootView, countLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
