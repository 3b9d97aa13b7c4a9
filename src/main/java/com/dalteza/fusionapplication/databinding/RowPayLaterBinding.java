/*
 * Holds the pay-later row, a LinearLayoutCompat root with a single required ImageView,
 * selectedBadge. Inflating goes through bind, which searches the root for selectedBadge and either
 * builds the binding or throws NullPointerException with that ID's resource name.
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

public final class RowPayLaterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView selectedBadge;

  private RowPayLaterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView selectedBadge) {
    this.rootView = rootView;
    this.selectedBadge = selectedBadge;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPayLaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPayLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only informs layout params here; attaching happens afterwards, so the
    // returned root is the row, not the parent.
    View root = inflater.inflate(R.layout.row_pay_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPayLaterBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID left in id.
    int id;
    missingId: {
      id = R.id.selectedBadge;
      ImageView selectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadge == null) {
        break missingId;
      }

      // Casting assumes the row root is a LinearLayoutCompat; otherwise ClassCastException is
      // thrown.
      return new RowPayLaterBinding((LinearLayoutCompat) rootView, selectedBadge);
    }
    // With a single lookup, the only name that can reach this message is selectedBadge's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
