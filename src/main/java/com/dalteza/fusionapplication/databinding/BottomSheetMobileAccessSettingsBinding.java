/*
 * Binds the bottom_sheet_mobile_access_settings layout to typed fields for its close button and
 * settings list. Both inflate overloads build the view tree and hand its root to bind, which finds
 * each view by id and stores it with the root; a tree lacking either id fails in bind with an
 * exception naming that id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class BottomSheetMobileAccessSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final CustomRecyclerView settingsList;

  private BottomSheetMobileAccessSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView closeBtn, @NonNull CustomRecyclerView settingsList) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.settingsList = settingsList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMobileAccessSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMobileAccessSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only lends layout params; attaching is done below
    // only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_mobile_access_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMobileAccessSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id holds the one that was last tried.
    int id;
    missingId: {
      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.settingsList;
      CustomRecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a CoordinatorLayout fails this
      // cast with ClassCastException.
      return new BottomSheetMobileAccessSettingsBinding((CoordinatorLayout) rootView, closeBtn,
          settingsList);
    }
    // If closeBtn is absent the block exits at the first check, so the message names closeBtn even
    // when settingsList is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
