/*
 * Binds the row_booked_space layout, a card whose root is a CustomCardView, to typed fields for
 * its image slider, address, dates, reference and status views. inflate creates the layout and
 * hands its root to bind. bind looks up each child by id, stops with an exception at the first one
 * missing, and otherwise builds an object whose fields are all non-null. The root view is
 * reachable both through getRoot and through the public regularLayout field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

public final class RowBookedSpaceBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final LinearLayout llCard;

  /**
   * Same object as the private root view: bind assigns it from rootView itself rather than from a
   * child lookup.
   */
  @NonNull
  public final CustomCardView regularLayout;

  @NonNull
  public final HeaderWithIconView spaceAddress;

  @NonNull
  public final HeaderWithIconView spaceCancellation;

  @NonNull
  public final CustomTextView spaceCreateDate;

  @NonNull
  public final HeaderWithIconView spaceDatetime;

  @NonNull
  public final CustomTextView spaceReference;

  @NonNull
  public final CustomTextView statusLabel;

  private RowBookedSpaceBinding(@NonNull CustomCardView rootView, @NonNull View divider,
      @NonNull ImageSlider imageSlider, @NonNull LinearLayout llCard,
      @NonNull CustomCardView regularLayout, @NonNull HeaderWithIconView spaceAddress,
      @NonNull HeaderWithIconView spaceCancellation, @NonNull CustomTextView spaceCreateDate,
      @NonNull HeaderWithIconView spaceDatetime, @NonNull CustomTextView spaceReference,
      @NonNull CustomTextView statusLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageSlider = imageSlider;
    this.llCard = llCard;
    this.regularLayout = regularLayout;
    this.spaceAddress = spaceAddress;
    this.spaceCancellation = spaceCancellation;
    this.spaceCreateDate = spaceCreateDate;
    this.spaceDatetime = spaceDatetime;
    this.spaceReference = spaceReference;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBookedSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false so the call returns the card root rather than the
   * parent. When attachToParent is true, the root is then added by hand, which requires parent to
   * be non-null.
   */
  @NonNull
  public static RowBookedSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_booked_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CustomCardView holding every id below; otherwise a cast or the missing-view
   * check makes this method throw.
   */
  @NonNull
  public static RowBookedSpaceBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_slider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      // No lookup and no null check here: the root doubles as this field, so it can never be
      // reported missing, but the cast fails if rootView is a different view type.
      CustomCardView regularLayout = (CustomCardView) rootView;

      id = R.id.space_address;
      HeaderWithIconView spaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (spaceAddress == null) {
        break missingId;
      }

      id = R.id.space_cancellation;
      HeaderWithIconView spaceCancellation = ViewBindings.findChildViewById(rootView, id);
      if (spaceCancellation == null) {
        break missingId;
      }

      id = R.id.space_create_date;
      CustomTextView spaceCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (spaceCreateDate == null) {
        break missingId;
      }

      id = R.id.space_datetime;
      HeaderWithIconView spaceDatetime = ViewBindings.findChildViewById(rootView, id);
      if (spaceDatetime == null) {
        break missingId;
      }

      id = R.id.space_reference;
      CustomTextView spaceReference = ViewBindings.findChildViewById(rootView, id);
      if (spaceReference == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      return new RowBookedSpaceBinding((CustomCardView) rootView, divider, imageSlider, llCard,
          regularLayout, spaceAddress, spaceCancellation, spaceCreateDate, spaceDatetime,
          spaceReference, statusLabel);
    }
    // Example: if only the status label is absent, all earlier lookups pass, id is left at
    // R.id.statusLabel, and the message ends in id/statusLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
