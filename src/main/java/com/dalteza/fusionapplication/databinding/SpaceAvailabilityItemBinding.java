/*
 * Binds a card-rooted list item holding a single text view for the available block. The inflate
 * overloads create the card without attaching it, optionally add it to the parent, and then pass
 * it to bind. bind requires the available_block view and casts the root to CustomCardView.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class SpaceAvailabilityItemBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView availableBlock;

  private SpaceAvailabilityItemBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView availableBlock) {
    this.rootView = rootView;
    this.availableBlock = availableBlock;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceAvailabilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceAvailabilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off lets parent supply layout params while attachment is decided
    // just below. When attachToParent is true, parent must be non-null or the addView call throws.
    View root = inflater.inflate(R.layout.space_availability_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceAvailabilityItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.available_block;
      CustomTextView availableBlock = ViewBindings.findChildViewById(rootView, id);
      if (availableBlock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a CustomCardView,
      // even when available_block was found.
      return new SpaceAvailabilityItemBinding((CustomCardView) rootView, availableBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
