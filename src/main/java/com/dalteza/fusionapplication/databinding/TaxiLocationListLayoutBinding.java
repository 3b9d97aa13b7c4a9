/*
 * Binds the taxi_location_list_layout views to final fields: a RelativeLayout root holding two
 * text views and a CustomRecyclerView. inflate creates the layout without attaching it, optionally
 * adds it to the parent, and hands the root to bind. bind finds each child by id and returns the
 * binding, or throws naming the first missing id.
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
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class TaxiLocationListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView filterView;

  @NonNull
  public final CustomTextView generalView;

  @NonNull
  public final CustomRecyclerView locationList;

  private TaxiLocationListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView filterView, @NonNull CustomTextView generalView,
      @NonNull CustomRecyclerView locationList) {
    this.rootView = rootView;
    this.filterView = filterView;
    this.generalView = generalView;
    this.locationList = locationList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiLocationListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiLocationListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.taxi_location_list_layout, parent, false);
    // Callers passing true must supply a parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiLocationListLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.filter_view;
      CustomTextView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.general_view;
      CustomTextView generalView = ViewBindings.findChildViewById(rootView, id);
      if (generalView == null) {
        break missingId;
      }

      id = R.id.location_list;
      // A missing list stops the binding before construction, even when both text views were
      // found.
      CustomRecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      // bind must receive a RelativeLayout root, otherwise this cast throws ClassCastException.
      return new TaxiLocationListLayoutBinding((RelativeLayout) rootView, filterView, generalView,
          locationList);
    }
    // id is the last id tried, for example location_list when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
