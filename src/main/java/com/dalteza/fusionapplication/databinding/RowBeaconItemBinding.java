/*
 * Holds direct references to the views of the row_beacon_item layout, so callers can fill in a
 * beacon row without repeated lookups. An instance comes only from bind, either called on an
 * existing view or reached through inflate, which inflates the layout, optionally adds it to a
 * parent and then binds it. bind resolves every id in a fixed order and either returns a binding
 * with all fourteen child views set or throws. A returned object therefore never holds a null view
 * field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class RowBeaconItemBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot. It is typed as
   * LinearLayout because bind casts the bound view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textViewBatteryLabel;

  @NonNull
  public final TextView textViewBatteryValue;

  @NonNull
  public final TextView textViewCAccuracyLabel;

  @NonNull
  public final TextView textViewCAccuracyValue;

  @NonNull
  public final TextView textViewHMACLabel;

  @NonNull
  public final TextView textViewHMACValue;

  @NonNull
  public final TextView textViewMajorMinorLabel;

  @NonNull
  public final TextView textViewMajorMinorValue;

  @NonNull
  public final TextView textViewRAccuracyLabel;

  @NonNull
  public final TextView textViewRAccuracyValue;

  @NonNull
  public final TextView textViewRSSIProximityLabel;

  @NonNull
  public final TextView textViewRSSIProximityValue;

  @NonNull
  public final TextView textViewUuid;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null. Each field is assigned once here and never changes afterwards.
   */
  private RowBeaconItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView textViewBatteryLabel, @NonNull TextView textViewBatteryValue,
      @NonNull TextView textViewCAccuracyLabel, @NonNull TextView textViewCAccuracyValue,
      @NonNull TextView textViewHMACLabel, @NonNull TextView textViewHMACValue,
      @NonNull TextView textViewMajorMinorLabel, @NonNull TextView textViewMajorMinorValue,
      @NonNull TextView textViewRAccuracyLabel, @NonNull TextView textViewRAccuracyValue,
      @NonNull TextView textViewRSSIProximityLabel, @NonNull TextView textViewRSSIProximityValue,
      @NonNull TextView textViewUuid) {
    this.rootView = rootView;
    this.divider = divider;
    this.textViewBatteryLabel = textViewBatteryLabel;
    this.textViewBatteryValue = textViewBatteryValue;
    this.textViewCAccuracyLabel = textViewCAccuracyLabel;
    this.textViewCAccuracyValue = textViewCAccuracyValue;
    this.textViewHMACLabel = textViewHMACLabel;
    this.textViewHMACValue = textViewHMACValue;
    this.textViewMajorMinorLabel = textViewMajorMinorLabel;
    this.textViewMajorMinorValue = textViewMajorMinorValue;
    this.textViewRAccuracyLabel = textViewRAccuracyLabel;
    this.textViewRAccuracyValue = textViewRAccuracyValue;
    this.textViewRSSIProximityLabel = textViewRSSIProximityLabel;
    this.textViewRSSIProximityValue = textViewRSSIProximityValue;
    this.textViewUuid = textViewUuid;
  }

  /**
   * Returns the same view object that was handed to bind, so every view held in the public fields
   * is a descendant of what this returns.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so LayoutInflater cannot resolve the root element's layout
   * attributes against one, and the caller must attach the returned root itself.
   */
  @NonNull
  public static RowBeaconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching is requested, because LayoutInflater
   * would otherwise return the parent instead of the row's own root, and bind needs the row root.
   * The parent is still passed so the root's layout parameters are built for it. When
   * attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static RowBeaconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_beacon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a row_beacon_item layout: the lookups below find children by id under
   * rootView, and the final cast requires rootView to be a LinearLayout, so any other root type
   * fails with ClassCastException after all lookups succeed.
   */
  @NonNull
  public static RowBeaconItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its id.
    int id;
    // id is written before each lookup, so after a break it names the view that was not found;
    // views after that point are never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textViewBatteryLabel;
      TextView textViewBatteryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatteryLabel == null) {
        break missingId;
      }

      id = R.id.textViewBatteryValue;
      TextView textViewBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatteryValue == null) {
        break missingId;
      }

      id = R.id.textViewCAccuracyLabel;
      TextView textViewCAccuracyLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCAccuracyLabel == null) {
        break missingId;
      }

      id = R.id.textViewCAccuracyValue;
      TextView textViewCAccuracyValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewCAccuracyValue == null) {
        break missingId;
      }

      id = R.id.textViewHMACLabel;
      TextView textViewHMACLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewHMACLabel == null) {
        break missingId;
      }

      id = R.id.textViewHMACValue;
      TextView textViewHMACValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewHMACValue == null) {
        break missingId;
      }

      id = R.id.textViewMajorMinorLabel;
      TextView textViewMajorMinorLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMajorMinorLabel == null) {
        break missingId;
      }

      id = R.id.textViewMajorMinorValue;
      TextView textViewMajorMinorValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewMajorMinorValue == null) {
        break missingId;
      }

      id = R.id.textViewRAccuracyLabel;
      TextView textViewRAccuracyLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewRAccuracyLabel == null) {
        break missingId;
      }

      id = R.id.textViewRAccuracyValue;
      TextView textViewRAccuracyValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewRAccuracyValue == null) {
        break missingId;
      }

      id = R.id.textViewRSSIProximityLabel;
      TextView textViewRSSIProximityLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewRSSIProximityLabel == null) {
        break missingId;
      }

      id = R.id.textViewRSSIProximityValue;
      TextView textViewRSSIProximityValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewRSSIProximityValue == null) {
        break missingId;
      }

      id = R.id.textViewUuid;
      TextView textViewUuid = ViewBindings.findChildViewById(rootView, id);
      if (textViewUuid == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new RowBeaconItemBinding((LinearLayout) rootView, divider, textViewBatteryLabel,
          textViewBatteryValue, textViewCAccuracyLabel, textViewCAccuracyValue, textViewHMACLabel,
          textViewHMACValue, textViewMajorMinorLabel, textViewMajorMinorValue,
          textViewRAccuracyLabel, textViewRAccuracyValue, textViewRSSIProximityLabel,
          textViewRSSIProximityValue, textViewUuid);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout that has
    // every view except the UUID text view leaves id at R.id.textViewUuid, and the message ends in
    // id/textViewUuid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
