/*
 * Holds the views of the taxi_no_location_item layout, whose root is a CustomCardView carrying two
 * text views, a TaxiOverviewProgress and an image. Both inflate paths build the layout detached,
 * optionally add it to the parent, and delegate to bind, which resolves each child by id. A
 * missing child aborts the binding with an exception that names the first id not found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiOverviewProgress;

public final class TaxiNoLocationItemBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView locationAddress;

  @NonNull
  public final CustomTextView locationName;

  @NonNull
  public final TaxiOverviewProgress progressView;

  /**
   * This refers to the same CustomCardView object as rootView, not to a separate child.
   */
  @NonNull
  public final CustomCardView taxiCardviewLayout;

  @NonNull
  public final AppCompatImageView taxiDisplayImage;

  private TaxiNoLocationItemBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView locationAddress, @NonNull CustomTextView locationName,
      @NonNull TaxiOverviewProgress progressView, @NonNull CustomCardView taxiCardviewLayout,
      @NonNull AppCompatImageView taxiDisplayImage) {
    this.rootView = rootView;
    this.locationAddress = locationAddress;
    this.locationName = locationName;
    this.progressView = progressView;
    this.taxiCardviewLayout = taxiCardviewLayout;
    this.taxiDisplayImage = taxiDisplayImage;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiNoLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiNoLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the item's own root rather than parent, which bind requires.
    View root = inflater.inflate(R.layout.taxi_no_location_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiNoLocationItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.location_address;
      CustomTextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.location_name;
      CustomTextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TaxiOverviewProgress progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // This field is the root itself, cast rather than looked up, so id is left unchanged. A root
      // that is not a CustomCardView throws ClassCastException here, after the first three lookups
      // have succeeded.
      CustomCardView taxiCardviewLayout = (CustomCardView) rootView;

      id = R.id.taxi_display_image;
      AppCompatImageView taxiDisplayImage = ViewBindings.findChildViewById(rootView, id);
      // A missing image is reported only after the three earlier views and the root cast have
      // passed.
      if (taxiDisplayImage == null) {
        break missingId;
      }

      return new TaxiNoLocationItemBinding((CustomCardView) rootView, locationAddress, locationName,
          progressView, taxiCardviewLayout, taxiDisplayImage);
    }
    // id names the failed lookup; the root cast never sets it, so the message can never point at
    // the card view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
