/*
 * Holds typed references to the views of the booked-space details layout, so callers reach them
 * without repeated id lookups. Either inflate method builds the view tree from
 * R.layout.fragment_booked_space_details and hands it to bind. bind looks up seventeen child views
 * in a fixed order and calls the private constructor only after all of them are found, so a
 * binding never exists with a view missing. The first absent id stops the lookup and is reported
 * by name in a NullPointerException. getRoot returns the LinearLayout at the top of that tree.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.customfields.spaces.CustomFieldResponseContainer;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

public final class FragmentBookedSpaceDetailsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to that class; it is private and
   * reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FooterButton btnCancelSpace;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final View externalLinksDivider;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final CustomFieldResponseContainer fieldsResponseContainer;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final CustomTextView labelReference;

  @NonNull
  public final CustomTextView labelViewDetails;

  @NonNull
  public final SwipeRefreshLayout refreshBookedSpace;

  @NonNull
  public final LinearLayout rowAdditionalDetails;

  @NonNull
  public final HeaderWithIconView rowCancellation;

  @NonNull
  public final HeaderWithIconView rowSeats;

  @NonNull
  public final HeaderWithIconView rowSpaceDateTime;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout spaceDetailsContainer;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomMaterialButton unlockBtn;

  private FragmentBookedSpaceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FooterButton btnCancelSpace, @NonNull CbreToolbar cbreToolbarView,
      @NonNull View externalLinksDivider, @NonNull ExternalLinksView externalLinksView,
      @NonNull CustomFieldResponseContainer fieldsResponseContainer,
      @NonNull ImageSlider imageSlider, @NonNull CustomTextView labelReference,
      @NonNull CustomTextView labelViewDetails, @NonNull SwipeRefreshLayout refreshBookedSpace,
      @NonNull LinearLayout rowAdditionalDetails, @NonNull HeaderWithIconView rowCancellation,
      @NonNull HeaderWithIconView rowSeats, @NonNull HeaderWithIconView rowSpaceDateTime,
      @NonNull ScrollView scrollView, @NonNull LinearLayout spaceDetailsContainer,
      @NonNull CustomTextView statusLabel, @NonNull CustomMaterialButton unlockBtn) {
    this.rootView = rootView;
    this.btnCancelSpace = btnCancelSpace;
    this.cbreToolbarView = cbreToolbarView;
    this.externalLinksDivider = externalLinksDivider;
    this.externalLinksView = externalLinksView;
    this.fieldsResponseContainer = fieldsResponseContainer;
    this.imageSlider = imageSlider;
    this.labelReference = labelReference;
    this.labelViewDetails = labelViewDetails;
    this.refreshBookedSpace = refreshBookedSpace;
    this.rowAdditionalDetails = rowAdditionalDetails;
    this.rowCancellation = rowCancellation;
    this.rowSeats = rowSeats;
    this.rowSpaceDateTime = rowSpaceDateTime;
    this.scrollView = scrollView;
    this.spaceDetailsContainer = spaceDetailsContainer;
    this.statusLabel = statusLabel;
    this.unlockBtn = unlockBtn;
  }

  /**
   * Returns the same LinearLayout on every call, narrowing the View type of ViewBinding.getRoot so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to build layout
   * params from; use the three-argument form with a parent when those matter.
   */
  @NonNull
  public static FragmentBookedSpaceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root's layout params are built for it, while
   * attachToRoot stays false. Attaching happens afterwards through addView, so the view handed to
   * bind is always the layout root and not the parent, which inflate would return if it attached.
   */
  @NonNull
  public static FragmentBookedSpaceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_booked_space_details, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a LinearLayout whose descendants carry all seventeen ids; otherwise
   * the final cast fails or the exception at the end is thrown.
   */
  @NonNull
  public static FragmentBookedSpaceDetailsBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id kept in "id".
    int id;
    // The labelled block runs once; each step sets id before searching, so a break leaves id
    // naming exactly the view that was absent. findChildViewById searches the children of rootView
    // and their descendants, not rootView itself.
    missingId: {
      id = R.id.btnCancelSpace;
      FooterButton btnCancelSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSpace == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if btnCancelSpace is present but this toolbar
      // is not, the break happens here and the message names cbre_toolbar_view, even if later
      // views are missing too.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.externalLinksDivider;
      // Declared as plain View, so any view class with this id is accepted; the other lookups are
      // assigned to their declared types and throw ClassCastException if the layout holds a
      // different class under that id.
      View externalLinksDivider = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksDivider == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.fieldsResponseContainer;
      CustomFieldResponseContainer fieldsResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsResponseContainer == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.labelReference;
      CustomTextView labelReference = ViewBindings.findChildViewById(rootView, id);
      if (labelReference == null) {
        break missingId;
      }

      id = R.id.labelViewDetails;
      CustomTextView labelViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (labelViewDetails == null) {
        break missingId;
      }

      id = R.id.refreshBookedSpace;
      SwipeRefreshLayout refreshBookedSpace = ViewBindings.findChildViewById(rootView, id);
      if (refreshBookedSpace == null) {
        break missingId;
      }

      id = R.id.rowAdditionalDetails;
      LinearLayout rowAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (rowAdditionalDetails == null) {
        break missingId;
      }

      id = R.id.rowCancellation;
      HeaderWithIconView rowCancellation = ViewBindings.findChildViewById(rootView, id);
      if (rowCancellation == null) {
        break missingId;
      }

      id = R.id.rowSeats;
      HeaderWithIconView rowSeats = ViewBindings.findChildViewById(rootView, id);
      if (rowSeats == null) {
        break missingId;
      }

      id = R.id.rowSpaceDateTime;
      HeaderWithIconView rowSpaceDateTime = ViewBindings.findChildViewById(rootView, id);
      if (rowSpaceDateTime == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spaceDetailsContainer;
      LinearLayout spaceDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (spaceDetailsContainer == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.unlockBtn;
      CustomMaterialButton unlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast needs the layout root itself
      // to be a LinearLayout.
      return new FragmentBookedSpaceDetailsBinding((LinearLayout) rootView, btnCancelSpace,
          cbreToolbarView, externalLinksDivider, externalLinksView, fieldsResponseContainer,
          imageSlider, labelReference, labelViewDetails, refreshBookedSpace, rowAdditionalDetails,
          rowCancellation, rowSeats, rowSpaceDateTime, scrollView, spaceDetailsContainer,
          statusLabel, unlockBtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view is missing instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
