/*
 * Gives typed access to the scan_confirmation_history_item layout, rooted at a RelativeLayout
 * holding two CustomTextViews and an AppCompatImageView. The inflate overloads build the tree and
 * pass it to bind. bind finds the three children by ID in the order days_between, description,
 * icon and throws a NullPointerException naming the first missing one. The scanDescription field
 * is not looked up: it is the root itself, so scanDescription and getRoot() return the same
 * object.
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

public final class ScanConfirmationHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView daysBetween;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RelativeLayout scanDescription;

  private ScanConfirmationHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView daysBetween, @NonNull CustomTextView description,
      @NonNull AppCompatImageView icon, @NonNull RelativeLayout scanDescription) {
    this.rootView = rootView;
    this.daysBetween = daysBetween;
    this.description = description;
    this.icon = icon;
    this.scanDescription = scanDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanConfirmationHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanConfirmationHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attachToParent true adds
    // the root by hand and so needs a non-null parent.
    View root = inflater.inflate(R.layout.scan_confirmation_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanConfirmationHistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so a break leaves it holding the ID that failed, for the
    // message below.
    missingId: {
      id = R.id.days_between;
      CustomTextView daysBetween = ViewBindings.findChildViewById(rootView, id);
      if (daysBetween == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because this view is the root, not one of its children;
      // the cast throws ClassCastException if the root is another type.
      RelativeLayout scanDescription = (RelativeLayout) rootView;

      return new ScanConfirmationHistoryItemBinding((RelativeLayout) rootView, daysBetween,
          description, icon, scanDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
