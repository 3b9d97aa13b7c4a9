/*
 * Inflates or wraps the row_hid_keys layout, whose root is a CustomCardView, and exposes an image
 * view and three text views. It also exposes the root card under a second field name. inflate
 * creates the view tree and hands it to bind. bind looks up each child in a fixed order and then
 * either builds the binding or throws with the first absent id. Every public field is non-null
 * once construction succeeds.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowHidKeysBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final ImageView imgHidKey;

  /**
   * Holds the same object as rootView. It is set by casting the root, not by a child lookup.
   */
  @NonNull
  public final CustomCardView rowHidKey;

  @NonNull
  public final CustomTextView tvHidAccessMessage;

  @NonNull
  public final CustomTextView tvHidKey;

  @NonNull
  public final CustomTextView tvHidLabel;

  private RowHidKeysBinding(@NonNull CustomCardView rootView, @NonNull ImageView imgHidKey,
      @NonNull CustomCardView rowHidKey, @NonNull CustomTextView tvHidAccessMessage,
      @NonNull CustomTextView tvHidKey, @NonNull CustomTextView tvHidLabel) {
    this.rootView = rootView;
    this.imgHidKey = imgHidKey;
    this.rowHidKey = rowHidKey;
    this.tvHidAccessMessage = tvHidAccessMessage;
    this.tvHidKey = tvHidKey;
    this.tvHidLabel = tvHidLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHidKeysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHidKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it without attaching.
    // The explicit addView then attaches on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_hid_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHidKeysBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imgHidKey;
      ImageView imgHidKey = ViewBindings.findChildViewById(rootView, id);
      if (imgHidKey == null) {
        break missingId;
      }

      // The root needs no lookup, so this step never breaks out. A root that is not a
      // CustomCardView throws a ClassCastException instead.
      CustomCardView rowHidKey = (CustomCardView) rootView;

      id = R.id.tvHidAccessMessage;
      CustomTextView tvHidAccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHidAccessMessage == null) {
        break missingId;
      }

      id = R.id.tvHidKey;
      CustomTextView tvHidKey = ViewBindings.findChildViewById(rootView, id);
      if (tvHidKey == null) {
        break missingId;
      }

      id = R.id.tvHidLabel;
      CustomTextView tvHidLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHidLabel == null) {
        break missingId;
      }

      return new RowHidKeysBinding((CustomCardView) rootView, imgHidKey, rowHidKey,
          tvHidAccessMessage, tvHidKey, tvHidLabel);
    }
    // getResourceName turns the numeric id into its full resource name. If tvHidKey were absent,
    // for example, the message would name tvHidKey and the label lookup would not run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
