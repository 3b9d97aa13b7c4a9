/*
 * Holds typed references to the views of the fragment_taxi layout, from the map and screen covers
 * to the bottom sheet and location filter. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and pass the root to bind. bind looks up six
 * children by id in a fixed order and calls the private constructor only when all of them are
 * found. The first missing id ends it with a NullPointerException naming that resource, so no
 * partly filled binding is returned.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.feature.taxi.view.TaxiLocationFilterView;
import com.dalteza.fusionapplication.feature.taxi.view.overview.TaxiOverviewBottomSheet;

public final class FragmentTaxiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TaxiOverviewBottomSheet bottomSheet;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final TaxiLocationFilterView locationDetailLayout;

  @NonNull
  public final View mapCover;

  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final View screenCover;

  private FragmentTaxiBinding(@NonNull RelativeLayout rootView, @NonNull TaxiOverviewBottomSheet bottomSheet,
      @NonNull CbreToolbar cbreToolbarView, @NonNull TaxiLocationFilterView locationDetailLayout,
      @NonNull View mapCover, @NonNull RelativeLayout rlApp, @NonNull View screenCover) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cbreToolbarView = cbreToolbarView;
    this.locationDetailLayout = locationDetailLayout;
    this.mapCover = mapCover;
    this.rlApp = rlApp;
    this.screenCover = screenCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root itself, not the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_taxi, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the single-argument overload
      // passes null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxiBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so with both map_cover and screen_cover absent the break
      // happens at map_cover and the message names it.
      id = R.id.bottom_sheet;
      TaxiOverviewBottomSheet bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.location_detail_layout;
      TaxiLocationFilterView locationDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailLayout == null) {
        break missingId;
      }

      id = R.id.map_cover;
      View mapCover = ViewBindings.findChildViewById(rootView, id);
      if (mapCover == null) {
        break missingId;
      }

      id = R.id.rl_app;
      RelativeLayout rlApp = ViewBindings.findChildViewById(rootView, id);
      if (rlApp == null) {
        break missingId;
      }

      id = R.id.screen_cover;
      View screenCover = ViewBindings.findChildViewById(rootView, id);
      if (screenCover == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root throws
      // ClassCastException instead of the missing-view error.
      return new FragmentTaxiBinding((RelativeLayout) rootView, bottomSheet, cbreToolbarView,
          locationDetailLayout, mapCover, rlApp, screenCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
