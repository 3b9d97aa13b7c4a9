/*
 * Binds layout_change_building_expanded, whose root is a CustomCardView, to fourteen typed view
 * fields. inflate loads the layout and delegates to bind, which resolves each child by id in a
 * fixed order and throws NullPointerException on the first one absent. A layout edit that drops or
 * renames an id therefore fails at bind time, not later at a field access. The card field is not
 * looked up: it is the root itself, so rootView and cvChangeBuilding hold the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.accordian.AccordionHeader;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;

public final class LayoutChangeBuildingExpandedBinding implements ViewBinding {
  /**
   * Same object as cvChangeBuilding; both refer to the card at the layout's root.
   */
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomMaterialButton bChangeBuilding;

  @NonNull
  public final CustomMaterialButton bChangeBuildingRetry;

  @NonNull
  public final SelectionFormFieldView buildingField;

  @NonNull
  public final LinearLayout changeBuildingContentHolder;

  @NonNull
  public final LinearLayout changeBuildingLoadingHolder;

  @NonNull
  public final LinearLayout changeBuildingRetryHolder;

  /**
   * Not looked up by id: bind assigns the root view itself here, since findChildViewById searches
   * only below the root and would never return it.
   */
  @NonNull
  public final CustomCardView cvChangeBuilding;

  @NonNull
  public final LinearLayout llChangeBuildingExpandedLayout;

  @NonNull
  public final AccordionHeader llChangeBuildingHeader;

  @NonNull
  public final SelectionFormFieldView locationField;

  @NonNull
  public final ProgressBar progressBarChangeBuilding;

  @NonNull
  public final SelectionFormFieldView tenantField;

  @NonNull
  public final TextView tvLoadingBuildingsInfo;

  @NonNull
  public final TextView tvUserNotification;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so none
   * of the fields is ever null.
   */
  private LayoutChangeBuildingExpandedBinding(@NonNull CustomCardView rootView,
      @NonNull CustomMaterialButton bChangeBuilding,
      @NonNull CustomMaterialButton bChangeBuildingRetry,
      @NonNull SelectionFormFieldView buildingField,
      @NonNull LinearLayout changeBuildingContentHolder,
      @NonNull LinearLayout changeBuildingLoadingHolder,
      @NonNull LinearLayout changeBuildingRetryHolder, @NonNull CustomCardView cvChangeBuilding,
      @NonNull LinearLayout llChangeBuildingExpandedLayout,
      @NonNull AccordionHeader llChangeBuildingHeader,
      @NonNull SelectionFormFieldView locationField,
      @NonNull ProgressBar progressBarChangeBuilding, @NonNull SelectionFormFieldView tenantField,
      @NonNull TextView tvLoadingBuildingsInfo, @NonNull TextView tvUserNotification) {
    this.rootView = rootView;
    this.bChangeBuilding = bChangeBuilding;
    this.bChangeBuildingRetry = bChangeBuildingRetry;
    this.buildingField = buildingField;
    this.changeBuildingContentHolder = changeBuildingContentHolder;
    this.changeBuildingLoadingHolder = changeBuildingLoadingHolder;
    this.changeBuildingRetryHolder = changeBuildingRetryHolder;
    this.cvChangeBuilding = cvChangeBuilding;
    this.llChangeBuildingExpandedLayout = llChangeBuildingExpandedLayout;
    this.llChangeBuildingHeader = llChangeBuildingHeader;
    this.locationField = locationField;
    this.progressBarChangeBuilding = progressBarChangeBuilding;
    this.tenantField = tenantField;
    this.tvLoadingBuildingsInfo = tvLoadingBuildingsInfo;
    this.tvUserNotification = tvUserNotification;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeBuildingExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root then carries no layout params from a container until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeBuildingExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the card itself rather than the parent; a given
    // parent still provides layout params for it.
    View root = inflater.inflate(R.layout.layout_change_building_expanded, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeBuildingExpandedBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the view that failed; if
    // several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.b_changeBuilding;
      CustomMaterialButton bChangeBuilding = ViewBindings.findChildViewById(rootView, id);
      if (bChangeBuilding == null) {
        break missingId;
      }

      id = R.id.b_changeBuildingRetry;
      CustomMaterialButton bChangeBuildingRetry = ViewBindings.findChildViewById(rootView, id);
      if (bChangeBuildingRetry == null) {
        break missingId;
      }

      id = R.id.buildingField;
      SelectionFormFieldView buildingField = ViewBindings.findChildViewById(rootView, id);
      if (buildingField == null) {
        break missingId;
      }

      id = R.id.changeBuildingContentHolder;
      LinearLayout changeBuildingContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (changeBuildingContentHolder == null) {
        break missingId;
      }

      id = R.id.changeBuildingLoadingHolder;
      LinearLayout changeBuildingLoadingHolder = ViewBindings.findChildViewById(rootView, id);
      if (changeBuildingLoadingHolder == null) {
        break missingId;
      }

      id = R.id.changeBuildingRetryHolder;
      LinearLayout changeBuildingRetryHolder = ViewBindings.findChildViewById(rootView, id);
      if (changeBuildingRetryHolder == null) {
        break missingId;
      }

      // Assigned from the root rather than found by id, so it needs no null check; a root of
      // another type throws ClassCastException instead.
      CustomCardView cvChangeBuilding = (CustomCardView) rootView;

      id = R.id.ll_change_building_expanded_layout;
      LinearLayout llChangeBuildingExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (llChangeBuildingExpandedLayout == null) {
        break missingId;
      }

      id = R.id.ll_changeBuildingHeader;
      AccordionHeader llChangeBuildingHeader = ViewBindings.findChildViewById(rootView, id);
      if (llChangeBuildingHeader == null) {
        break missingId;
      }

      id = R.id.locationField;
      SelectionFormFieldView locationField = ViewBindings.findChildViewById(rootView, id);
      if (locationField == null) {
        break missingId;
      }

      id = R.id.progress_bar_change_building;
      ProgressBar progressBarChangeBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarChangeBuilding == null) {
        break missingId;
      }

      id = R.id.tenantField;
      SelectionFormFieldView tenantField = ViewBindings.findChildViewById(rootView, id);
      if (tenantField == null) {
        break missingId;
      }

      id = R.id.tv_loadingBuildingsInfo;
      TextView tvLoadingBuildingsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingBuildingsInfo == null) {
        break missingId;
      }

      id = R.id.tv_userNotification;
      TextView tvUserNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNotification == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cvChangeBuilding.
      return new LayoutChangeBuildingExpandedBinding((CustomCardView) rootView, bChangeBuilding,
          bChangeBuildingRetry, buildingField, changeBuildingContentHolder,
          changeBuildingLoadingHolder, changeBuildingRetryHolder, cvChangeBuilding,
          llChangeBuildingExpandedLayout, llChangeBuildingHeader, locationField,
          progressBarChangeBuilding, tenantField, tvLoadingBuildingsInfo, tvUserNotification);
    }
    // For example, if only tv_userNotification is absent, every earlier check passes, id still
    // holds R.id.tv_userNotification, and the message ends with
    // "com.dalteza.fusionapplication:id/tv_userNotification".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
