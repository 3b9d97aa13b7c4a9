/*
 * Binds a card-rooted list item for a filter view. It holds a bottom display frame, status and
 * location texts, two TaxiFilterViewProgress views, a display image, an image frame and a state
 * indicator. The inflate overloads create the card detached, optionally attach it, and pass it to
 * bind. bind looks up nine views beneath the root in a fixed order and aliases the root as
 * taxiCardviewLayout. If a view is absent, it throws a NullPointerException naming the first ID
 * that has no matching view.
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
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiFilterViewProgress;

public final class TaxiFilterviewItemBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final FrameLayout bottomDisplay;

  @NonNull
  public final CustomTextView imageStatus;

  @NonNull
  public final CustomTextView locationAddress;

  @NonNull
  public final CustomTextView locationName;

  /**
   * peopleFilterProgressView and taxiFilterProgressView share a type and are told apart only by
   * their IDs, people_filter_progress_view and taxi_filter_progress_view.
   */
  @NonNull
  public final TaxiFilterViewProgress peopleFilterProgressView;

  /**
   * This is not a looked-up view but the root card itself, the same object that getRoot() returns.
   */
  @NonNull
  public final CustomCardView taxiCardviewLayout;

  @NonNull
  public final AppCompatImageView taxiDisplayImage;

  @NonNull
  public final FrameLayout taxiDisplayImageLayout;

  @NonNull
  public final TaxiFilterViewProgress taxiFilterProgressView;

  /**
   * Typed as a plain View, so a widget of any type with this ID is accepted.
   */
  @NonNull
  public final View taxiStateIndicator;

  private TaxiFilterviewItemBinding(@NonNull CustomCardView rootView,
      @NonNull FrameLayout bottomDisplay, @NonNull CustomTextView imageStatus,
      @NonNull CustomTextView locationAddress, @NonNull CustomTextView locationName,
      @NonNull TaxiFilterViewProgress peopleFilterProgressView,
      @NonNull CustomCardView taxiCardviewLayout, @NonNull AppCompatImageView taxiDisplayImage,
      @NonNull FrameLayout taxiDisplayImageLayout,
      @NonNull TaxiFilterViewProgress taxiFilterProgressView,
      @NonNull View taxiStateIndicator) {
    this.rootView = rootView;
    this.bottomDisplay = bottomDisplay;
    this.imageStatus = imageStatus;
    this.locationAddress = locationAddress;
    this.locationName = locationName;
    this.peopleFilterProgressView = peopleFilterProgressView;
    this.taxiCardviewLayout = taxiCardviewLayout;
    this.taxiDisplayImage = taxiDisplayImage;
    this.taxiDisplayImageLayout = taxiDisplayImageLayout;
    this.taxiFilterProgressView = taxiFilterProgressView;
    this.taxiStateIndicator = taxiStateIndicator;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiFilterviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiFilterviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.taxi_filterview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiFilterviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order below and stop at the first miss. For example, if location_name is
    // absent, the progress, image and indicator lookups are all skipped and the message reports
    // location_name.
    missingId: {
      id = R.id.bottom_display;
      FrameLayout bottomDisplay = ViewBindings.findChildViewById(rootView, id);
      if (bottomDisplay == null) {
        break missingId;
      }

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

      id = R.id.people_filter_progress_view;
      TaxiFilterViewProgress peopleFilterProgressView = ViewBindings.findChildViewById(rootView, id);
      if (peopleFilterProgressView == null) {
        break missingId;
      }

      // The root is cast only after the first five lookups succeed, so a root that is not a
      // CustomCardView fails here with ClassCastException once those views exist.
      CustomCardView taxiCardviewLayout = (CustomCardView) rootView;

      id = R.id.taxi_display_image;
      AppCompatImageView taxiDisplayImage = ViewBindings.findChildViewById(rootView, id);
      if (taxiDisplayImage == null) {
        break missingId;
      }

      id = R.id.taxi_display_image_layout;
      FrameLayout taxiDisplayImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiDisplayImageLayout == null) {
        break missingId;
      }

      id = R.id.taxi_filter_progress_view;
      TaxiFilterViewProgress taxiFilterProgressView = ViewBindings.findChildViewById(rootView, id);
      if (taxiFilterProgressView == null) {
        break missingId;
      }

      id = R.id.taxi_state_indicator;
      View taxiStateIndicator = ViewBindings.findChildViewById(rootView, id);
      if (taxiStateIndicator == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Because the two progress views
      // share a type, swapping them would still compile but bind each field to the wrong view.
      return new TaxiFilterviewItemBinding((CustomCardView) rootView, bottomDisplay, imageStatus,
          locationAddress, locationName, peopleFilterProgressView, taxiCardviewLayout,
          taxiDisplayImage, taxiDisplayImageLayout, taxiFilterProgressView, taxiStateIndicator);
    }
    // id still holds the last ID tried, which is the one whose lookup came back null, and
    // getResourceName renders it readably for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
