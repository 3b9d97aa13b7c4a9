/*
 * Holds typed references to the views of the taxi_filterview_progress layout, a RelativeLayout
 * root with an icon, two text views and a TaxiProgressBar. Callers either inflate the layout with
 * one of the inflate methods, both of which end in bind, or pass an already inflated root to bind
 * directly. bind looks up each child by id and builds the instance only when all four are found;
 * otherwise it throws, naming the first id that was absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiProgressBar;

public final class TaxiFilterviewProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final CustomTextView statusText;

  @NonNull
  public final CustomTextView statusTextEnd;

  @NonNull
  public final TaxiProgressBar taxiStateProgress;

  private TaxiFilterviewProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView leftIcon, @NonNull CustomTextView statusText,
      @NonNull CustomTextView statusTextEnd, @NonNull TaxiProgressBar taxiStateProgress) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.statusText = statusText;
    this.statusTextEnd = statusTextEnd;
    this.taxiStateProgress = taxiStateProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiFilterviewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiFilterviewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while not attaching lets the inflater build layout params for the
    // root, and it returns the layout's own root rather than parent, which is what bind needs. Any
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.taxi_filterview_progress, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiFilterviewProgressBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.left_icon;
      // Lookups run in field order, so when several children are missing only the first is
      // reported.
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      CustomTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_text_end;
      CustomTextView statusTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (statusTextEnd == null) {
        break missingId;
      }

      id = R.id.taxi_state_progress;
      TaxiProgressBar taxiStateProgress = ViewBindings.findChildViewById(rootView, id);
      if (taxiStateProgress == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new TaxiFilterviewProgressBinding((RelativeLayout) rootView, leftIcon, statusText,
          statusTextEnd, taxiStateProgress);
    }
    // id still holds the id of the lookup that failed, so the message names that view's resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
