/*
 * Wraps one inflated booking card layout and exposes its child views as typed final fields, so
 * callers reach each view without repeated lookups. Both inflate methods build the view tree from
 * R.layout.item_event_mybooking and pass it to bind, which is the only caller of the constructor.
 * bind finds every required child by id in a fixed order and stops at the first id it cannot find.
 * The binding holds only view references and keeps no other state.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class ItemEventMybookingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot typed as CustomCardView, so
   * callers need no cast.
   */
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final LinearLayout bookingInfoContainer;

  @NonNull
  public final CustomTextView bookingReference;

  @NonNull
  public final CustomTextView confirmationTitle;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Same object as rootView: bind fills it by casting the root itself rather than by an id lookup.
   */
  @NonNull
  public final CustomCardView container;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomMaterialButton eventCancelButton;

  @NonNull
  public final HeaderWithIconView eventCost;

  @NonNull
  public final HeaderWithIconView eventDatetime;

  @NonNull
  public final HeaderWithIconView eventDuration;

  @NonNull
  public final HeaderWithIconView eventLocation;

  @NonNull
  public final CustomMaterialButton eventViewDetails;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final CustomTextView statusInfo;

  /**
   * Reached only from bind after every lookup has succeeded, so no argument is null here.
   */
  private ItemEventMybookingBinding(@NonNull CustomCardView rootView,
      @NonNull LinearLayout bookingInfoContainer, @NonNull CustomTextView bookingReference,
      @NonNull CustomTextView confirmationTitle, @NonNull ConstraintLayout constraintContainer,
      @NonNull CustomCardView container, @NonNull View divider,
      @NonNull CustomMaterialButton eventCancelButton, @NonNull HeaderWithIconView eventCost,
      @NonNull HeaderWithIconView eventDatetime, @NonNull HeaderWithIconView eventDuration,
      @NonNull HeaderWithIconView eventLocation, @NonNull CustomMaterialButton eventViewDetails,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AdjustableImageHeaderView imageHeaderView, @NonNull CustomTextView statusInfo) {
    this.rootView = rootView;
    this.bookingInfoContainer = bookingInfoContainer;
    this.bookingReference = bookingReference;
    this.confirmationTitle = confirmationTitle;
    this.constraintContainer = constraintContainer;
    this.container = container;
    this.divider = divider;
    this.eventCancelButton = eventCancelButton;
    this.eventCost = eventCost;
    this.eventDatetime = eventDatetime;
    this.eventDuration = eventDuration;
    this.eventLocation = eventLocation;
    this.eventViewDetails = eventViewDetails;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageHeaderView = imageHeaderView;
    this.statusInfo = statusInfo;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ItemEventMybookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static ItemEventMybookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent only supplies the root's layout params and the inflater
    // returns the card itself rather than the parent; attaching, when asked, is done below.
    View root = inflater.inflate(R.layout.item_event_mybooking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CustomCardView, or the cast at the container step throws ClassCastException
   * instead of the missing-id error.
   */
  @NonNull
  public static ItemEventMybookingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the failed lookup, while reaching the end of the
    // block returns a binding instead.
    missingId: {
      id = R.id.bookingInfoContainer;
      // The generic result is cast on assignment, so a view with this id but another class throws
      // ClassCastException rather than breaking out.
      LinearLayout bookingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingInfoContainer == null) {
        break missingId;
      }

      id = R.id.bookingReference;
      CustomTextView bookingReference = ViewBindings.findChildViewById(rootView, id);
      if (bookingReference == null) {
        break missingId;
      }

      id = R.id.confirmationTitle;
      CustomTextView confirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTitle == null) {
        break missingId;
      }

      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // No id is set because this is the root, not a looked-up child.
      CustomCardView container = (CustomCardView) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.eventCancelButton;
      CustomMaterialButton eventCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (eventCancelButton == null) {
        break missingId;
      }

      id = R.id.eventCost;
      HeaderWithIconView eventCost = ViewBindings.findChildViewById(rootView, id);
      if (eventCost == null) {
        break missingId;
      }

      id = R.id.eventDatetime;
      HeaderWithIconView eventDatetime = ViewBindings.findChildViewById(rootView, id);
      if (eventDatetime == null) {
        break missingId;
      }

      id = R.id.eventDuration;
      HeaderWithIconView eventDuration = ViewBindings.findChildViewById(rootView, id);
      if (eventDuration == null) {
        break missingId;
      }

      id = R.id.eventLocation;
      HeaderWithIconView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.eventViewDetails;
      CustomMaterialButton eventViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (eventViewDetails == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.statusInfo;
      CustomTextView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several arguments share
      // a type and a swap would still compile.
      return new ItemEventMybookingBinding((CustomCardView) rootView, bookingInfoContainer,
          bookingReference, confirmationTitle, constraintContainer, container, divider,
          eventCancelButton, eventCost, eventDatetime, eventDuration, eventLocation,
          eventViewDetails, guidelineEnd, guidelineStart, imageHeaderView, statusInfo);
    }
    // Example: if every view except statusInfo exists, id still holds R.id.statusInfo and
    // getResourceName turns it into a name of the form package:id/statusInfo.
    String missingId = rootView.getResources().getResourceName(id);
    // With several views missing, only the first one in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
