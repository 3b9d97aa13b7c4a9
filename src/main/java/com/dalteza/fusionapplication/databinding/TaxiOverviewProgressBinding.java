/*
 * Binds the taxi_overview_progress layout, a LinearLayout root with an icon, a status text and a
 * TaxiProgressBar. It uses the same child ids as the filter-view progress layout, apart from the
 * end text, and resolves them the same way. inflate produces a detached root and optionally
 * attaches it, and bind looks up each id, throwing on the first one that is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiProgressBar;

public final class TaxiOverviewProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final CustomTextView statusText;

  @NonNull
  public final TaxiProgressBar taxiStateProgress;

  private TaxiOverviewProgressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView leftIcon, @NonNull CustomTextView statusText,
      @NonNull TaxiProgressBar taxiStateProgress) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.statusText = statusText;
    this.taxiStateProgress = taxiStateProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiOverviewProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiOverviewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root
    // without returning parent in its place.
    View root = inflater.inflate(R.layout.taxi_overview_progress, parent, false);
    if (attachToParent) {
      // Callers passing true must give a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiOverviewProgressBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.left_icon;
      // Lookups run in field order, and the first missing id ends the block.
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      CustomTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.taxi_state_progress;
      TaxiProgressBar taxiStateProgress = ViewBindings.findChildViewById(rootView, id);
      if (taxiStateProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout; binding a root of another type throws ClassCastException
      // here.
      return new TaxiOverviewProgressBinding((LinearLayout) rootView, leftIcon, statusText,
          taxiStateProgress);
    }
    // id is the id of the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
