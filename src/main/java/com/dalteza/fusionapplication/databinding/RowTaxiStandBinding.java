/*
 * Wraps the row_taxi_stand layout in a typed holder for its card root and thirteen named child
 * views, so callers reach those views as fields instead of looking each one up themselves. Both
 * inflate overloads build the view tree and pass its root to bind. bind checks every required
 * child id in a fixed order and throws on the first one that is absent. bind can also be called on
 * a tree that was inflated elsewhere. All fields are final and set once by the private
 * constructor, and the class keeps no other state.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowTaxiStandBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to CustomCardView.
   */
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView buildingLabel;

  @NonNull
  public final CustomTextView dateLabel;

  @NonNull
  public final ImageView locationBg;

  @NonNull
  public final CustomTextView locationLabel;

  @NonNull
  public final ImageView peopleIcon;

  @NonNull
  public final CustomTextView peopleLabel;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final Space space;

  @NonNull
  public final LinearLayoutCompat statsBox;

  @NonNull
  public final View statusBar;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final ImageView taxiIcon;

  @NonNull
  public final CustomTextView taxiLabel;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * child lookup has returned a non-null view.
   */
  private RowTaxiStandBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView buildingLabel, @NonNull CustomTextView dateLabel,
      @NonNull ImageView locationBg, @NonNull CustomTextView locationLabel,
      @NonNull ImageView peopleIcon, @NonNull CustomTextView peopleLabel,
      @NonNull ImageView playBtn, @NonNull Space space, @NonNull LinearLayoutCompat statsBox,
      @NonNull View statusBar, @NonNull CustomTextView statusLabel, @NonNull ImageView taxiIcon,
      @NonNull CustomTextView taxiLabel) {
    this.rootView = rootView;
    this.buildingLabel = buildingLabel;
    this.dateLabel = dateLabel;
    this.locationBg = locationBg;
    this.locationLabel = locationLabel;
    this.peopleIcon = peopleIcon;
    this.peopleLabel = peopleLabel;
    this.playBtn = playBtn;
    this.space = space;
    this.statsBox = statsBox;
    this.statusBar = statusBar;
    this.statusLabel = statusLabel;
    this.taxiIcon = taxiIcon;
    this.taxiLabel = taxiLabel;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams; use the
   * three-argument form when the row's size and margins must follow a container.
   */
  @NonNull
  public static RowTaxiStandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTaxiStandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout_ attributes become LayoutParams for that
    // parent. attachToRoot is fixed at false so inflate returns the row's own root rather than the
    // parent. Attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.row_taxi_stand, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTaxiStandBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first missing
    // view's id, and the ids after it are never checked. For example, if buildingLabel exists but
    // dateLabel does not, id equals R.id.dateLabel when control reaches the throw.
    missingId: {
      id = R.id.buildingLabel;
      CustomTextView buildingLabel = ViewBindings.findChildViewById(rootView, id);
      if (buildingLabel == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      CustomTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.locationBg;
      ImageView locationBg = ViewBindings.findChildViewById(rootView, id);
      if (locationBg == null) {
        break missingId;
      }

      id = R.id.locationLabel;
      CustomTextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.peopleIcon;
      ImageView peopleIcon = ViewBindings.findChildViewById(rootView, id);
      if (peopleIcon == null) {
        break missingId;
      }

      id = R.id.peopleLabel;
      CustomTextView peopleLabel = ViewBindings.findChildViewById(rootView, id);
      if (peopleLabel == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statsBox;
      LinearLayoutCompat statsBox = ViewBindings.findChildViewById(rootView, id);
      if (statsBox == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.taxiIcon;
      ImageView taxiIcon = ViewBindings.findChildViewById(rootView, id);
      if (taxiIcon == null) {
        break missingId;
      }

      id = R.id.taxiLabel;
      CustomTextView taxiLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxiLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a CustomCardView, because the
      // lookups above only search the root's descendants and never check the root's own type.
      return new RowTaxiStandBinding((CustomCardView) rootView, buildingLabel, dateLabel,
          locationBg, locationLabel, peopleIcon, peopleLabel, playBtn, space, statsBox, statusBar,
          statusLabel, taxiIcon, taxiLabel);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so a missing
    // dateLabel yields a message ending in id/dateLabel rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
