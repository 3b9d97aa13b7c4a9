/*
 * Binds the space description widget, a ConstraintLayout root with description, capacity,
 * duration, features, fee and cutoff texts, their icons, a divider, a guideline and five Group
 * views. Callers get an instance from inflate, detached or attached to a parent, or from bind on
 * an existing tree. Both paths lead to bind, which looks up eighteen ids in a fixed order. Each
 * view found is stored in a public final field, and the first id not found ends binding with a
 * NullPointerException carrying its resource name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class WidgetSpaceDescriptionBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it, so getRoot needs no cast at the
   * call site.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView blockFeeText;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so changing this one
   * view can show or hide several at once; which views it covers is set in the layout, not here.
   */
  @NonNull
  public final Group cancellationGroup;

  @NonNull
  public final AppCompatImageView cancellationIcon;

  @NonNull
  public final CustomTextView cutoffText;

  /**
   * Typed as plain View, so only View methods are available on it, and the lookup takes any view
   * class that carries this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Group durationGroup;

  @NonNull
  public final AppCompatImageView durationIcon;

  @NonNull
  public final CustomTextView durationText;

  @NonNull
  public final Group featuresGroup;

  @NonNull
  public final AppCompatImageView featuresIcon;

  @NonNull
  public final CustomTextView featuresText;

  /**
   * A guideline only positions other views, but it is still required: without it in the layout,
   * bind throws.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Group paymentGroup;

  @NonNull
  public final AppCompatImageView paymentIcon;

  @NonNull
  public final AppCompatImageView peopleIcon;

  @NonNull
  public final CustomTextView seatCapacityText;

  @NonNull
  public final Group seatsGroup;

  @NonNull
  public final CustomTextView spaceDescriptionText;

  /**
   * Several parameters share a type, such as the CustomTextView and Group ones, so a swapped
   * argument order would still compile; the order must match the field assignments below.
   */
  private WidgetSpaceDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView blockFeeText, @NonNull Group cancellationGroup,
      @NonNull AppCompatImageView cancellationIcon, @NonNull CustomTextView cutoffText,
      @NonNull View divider, @NonNull Group durationGroup, @NonNull AppCompatImageView durationIcon,
      @NonNull CustomTextView durationText, @NonNull Group featuresGroup,
      @NonNull AppCompatImageView featuresIcon, @NonNull CustomTextView featuresText,
      @NonNull Guideline guideline, @NonNull Group paymentGroup,
      @NonNull AppCompatImageView paymentIcon, @NonNull AppCompatImageView peopleIcon,
      @NonNull CustomTextView seatCapacityText, @NonNull Group seatsGroup,
      @NonNull CustomTextView spaceDescriptionText) {
    this.rootView = rootView;
    this.blockFeeText = blockFeeText;
    this.cancellationGroup = cancellationGroup;
    this.cancellationIcon = cancellationIcon;
    this.cutoffText = cutoffText;
    this.divider = divider;
    this.durationGroup = durationGroup;
    this.durationIcon = durationIcon;
    this.durationText = durationText;
    this.featuresGroup = featuresGroup;
    this.featuresIcon = featuresIcon;
    this.featuresText = featuresText;
    this.guideline = guideline;
    this.paymentGroup = paymentGroup;
    this.paymentIcon = paymentIcon;
    this.peopleIcon = peopleIcon;
    this.seatCapacityText = seatCapacityText;
    this.seatsGroup = seatsGroup;
    this.spaceDescriptionText = spaceDescriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here so that inflate returns the layout's own root, which bind casts
    // to ConstraintLayout; attaching through inflate would return parent instead.
    View root = inflater.inflate(R.layout.widget_space_description, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSpaceDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id before searching, so leaving this block by break keeps
    // the id of the view that was not found.
    missingId: {
      id = R.id.block_fee_text;
      CustomTextView blockFeeText = ViewBindings.findChildViewById(rootView, id);
      if (blockFeeText == null) {
        break missingId;
      }

      id = R.id.cancellation_group;
      Group cancellationGroup = ViewBindings.findChildViewById(rootView, id);
      if (cancellationGroup == null) {
        break missingId;
      }

      id = R.id.cancellation_icon;
      AppCompatImageView cancellationIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancellationIcon == null) {
        break missingId;
      }

      id = R.id.cutoff_text;
      CustomTextView cutoffText = ViewBindings.findChildViewById(rootView, id);
      if (cutoffText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.duration_group;
      Group durationGroup = ViewBindings.findChildViewById(rootView, id);
      if (durationGroup == null) {
        break missingId;
      }

      id = R.id.duration_icon;
      AppCompatImageView durationIcon = ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.duration_text;
      CustomTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.features_group;
      Group featuresGroup = ViewBindings.findChildViewById(rootView, id);
      if (featuresGroup == null) {
        break missingId;
      }

      id = R.id.features_icon;
      AppCompatImageView featuresIcon = ViewBindings.findChildViewById(rootView, id);
      if (featuresIcon == null) {
        break missingId;
      }

      id = R.id.features_text;
      CustomTextView featuresText = ViewBindings.findChildViewById(rootView, id);
      if (featuresText == null) {
        break missingId;
      }

      // The lookup searches only under this rootView, so this guideline is found in this widget's
      // own tree even if another layout uses the same id name.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.payment_group;
      Group paymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroup == null) {
        break missingId;
      }

      id = R.id.payment_icon;
      AppCompatImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.people_icon;
      AppCompatImageView peopleIcon = ViewBindings.findChildViewById(rootView, id);
      if (peopleIcon == null) {
        break missingId;
      }

      id = R.id.seat_capacity_text;
      CustomTextView seatCapacityText = ViewBindings.findChildViewById(rootView, id);
      if (seatCapacityText == null) {
        break missingId;
      }

      id = R.id.seats_group;
      Group seatsGroup = ViewBindings.findChildViewById(rootView, id);
      if (seatsGroup == null) {
        break missingId;
      }

      id = R.id.space_description_text;
      CustomTextView spaceDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescriptionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException after all
      // eighteen lookups succeeded.
      return new WidgetSpaceDescriptionBinding((ConstraintLayout) rootView, blockFeeText,
          cancellationGroup, cancellationIcon, cutoffText, divider, durationGroup, durationIcon,
          durationText, featuresGroup, featuresIcon, featuresText, guideline, paymentGroup,
          paymentIcon, peopleIcon, seatCapacityText, seatsGroup, spaceDescriptionText);
    }
    // For example, if the seats group is absent but every earlier id was found, id still holds
    // R.id.seats_group, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
