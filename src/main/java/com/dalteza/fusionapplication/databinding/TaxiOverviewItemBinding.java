/*
 * Wraps the taxi_overview_item layout: a CustomCardView root containing a status text, two
 * location texts, two TaxiOverviewProgress views, an image inside a FrameLayout and a state
 * indicator View. inflate builds the layout detached, optionally adds it to parent, then calls
 * bind. bind resolves eight children by id in field order and takes the card itself as
 * taxiCardviewLayout. It either returns a binding holding all of them or throws, naming the first
 * id not found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiOverviewProgress;

public final class TaxiOverviewItemBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView imageStatus;

  @NonNull
  public final CustomTextView locationAddress;

  @NonNull
  public final CustomTextView locationName;

  /**
   * This is one of two TaxiOverviewProgress children. They are told apart only by id:
   * people_progress_view here and taxi_progress_view for taxiProgressView.
   */
  @NonNull
  public final TaxiOverviewProgress peopleProgressView;

  /**
   * This is the same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final CustomCardView taxiCardviewLayout;

  @NonNull
  public final AppCompatImageView taxiDisplayImage;

  /**
   * taxiDisplayImage is also looked up from the root, not from inside this FrameLayout, so the two
   * are bound independently.
   */
  @NonNull
  public final FrameLayout taxiDisplayImageLayout;

  @NonNull
  public final TaxiOverviewProgress taxiProgressView;

  @NonNull
  public final View taxiStateIndicator;

  private TaxiOverviewItemBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView imageStatus, @NonNull CustomTextView locationAddress,
      @NonNull CustomTextView locationName, @NonNull TaxiOverviewProgress peopleProgressView,
      @NonNull CustomCardView taxiCardviewLayout, @NonNull AppCompatImageView taxiDisplayImage,
      @NonNull FrameLayout taxiDisplayImageLayout, @NonNull TaxiOverviewProgress taxiProgressView,
      @NonNull View taxiStateIndicator) {
    this.rootView = rootView;
    this.imageStatus = imageStatus;
    this.locationAddress = locationAddress;
    this.locationName = locationName;
    this.peopleProgressView = peopleProgressView;
    this.taxiCardviewLayout = taxiCardviewLayout;
    this.taxiDisplayImage = taxiDisplayImage;
    this.taxiDisplayImageLayout = taxiDisplayImageLayout;
    this.taxiProgressView = taxiProgressView;
    this.taxiStateIndicator = taxiStateIndicator;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiOverviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiOverviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.taxi_overview_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent because addView is called on it. With false,
      // the caller adds getRoot() itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiOverviewItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.image_status;
      CustomTextView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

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

      id = R.id.people_progress_view;
      TaxiOverviewProgress peopleProgressView = ViewBindings.findChildViewById(rootView, id);
      if (peopleProgressView == null) {
        break missingId;
      }

      // The root cast sits between the fourth and fifth lookups, so a root of another type throws
      // ClassCastException only once the first four children have been found.
      CustomCardView taxiCardviewLayout = (CustomCardView) rootView;

      id = R.id.taxi_display_image;
      AppCompatImageView taxiDisplayImage = ViewBindings.findChildViewById(rootView, id);
      if (taxiDisplayImage == null) {
        break missingId;
      }

      id = R.id.taxi_display_image_layout;
      // The generic lookup is inferred as FrameLayout. If a view with this id has another type,
      // the assignment fails with ClassCastException.
      FrameLayout taxiDisplayImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiDisplayImageLayout == null) {
        break missingId;
      }

      id = R.id.taxi_progress_view;
      TaxiOverviewProgress taxiProgressView = ViewBindings.findChildViewById(rootView, id);
      if (taxiProgressView == null) {
        break missingId;
      }

      id = R.id.taxi_state_indicator;
      View taxiStateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (taxiStateIndicator == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, and both progress views share a type. Swapping
      // them would still compile but would bind each field to the other view.
      return new TaxiOverviewItemBinding((CustomCardView) rootView, imageStatus, locationAddress,
          locationName, peopleProgressView, taxiCardviewLayout, taxiDisplayImage,
          taxiDisplayImageLayout, taxiProgressView, taxiStateIndicator);
    }
    // Only the first missing child in lookup order appears in the message. For example, if both
    // image_status and taxi_state_indicator are absent, image_status is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
