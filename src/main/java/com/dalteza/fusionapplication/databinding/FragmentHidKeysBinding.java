/*
 * Inflates or binds the fragment_hid_keys layout and holds its CustomLinearLayout root with eleven
 * named children: a register button, a card with heading and text, a toolbar, four InfoLabelView
 * warnings, a warning container and a recycler list. Both inflate overloads pass their view to
 * bind, which looks up each child by id in field order and either builds the holder or throws a
 * NullPointerException naming the first missing id. Because the constructor is private, callers
 * holding an instance can rely on every field being set.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class FragmentHidKeysBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnRegister;

  @NonNull
  public final CustomCardView cardsWarning;

  @NonNull
  public final CustomTextView cardsWarningHeading;

  @NonNull
  public final CustomTextView cardsWarningText;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final InfoLabelView cvBleWarning;

  @NonNull
  public final InfoLabelView cvLocationPermissionWarning;

  @NonNull
  public final InfoLabelView cvNfcWarning;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final InfoLabelView locationServicesWarning;

  @NonNull
  public final CustomRecyclerView rvHidKeys;

  /**
   * Parameter order matches bind's lookup order; bind is the only caller, so none of these values
   * is null.
   */
  private FragmentHidKeysBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnRegister, @NonNull CustomCardView cardsWarning,
      @NonNull CustomTextView cardsWarningHeading, @NonNull CustomTextView cardsWarningText,
      @NonNull CbreToolbar cbreToolbarView, @NonNull InfoLabelView cvBleWarning,
      @NonNull InfoLabelView cvLocationPermissionWarning, @NonNull InfoLabelView cvNfcWarning,
      @NonNull LinearLayout llWarning, @NonNull InfoLabelView locationServicesWarning,
      @NonNull CustomRecyclerView rvHidKeys) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.cardsWarning = cardsWarning;
    this.cardsWarningHeading = cardsWarningHeading;
    this.cardsWarningText = cardsWarningText;
    this.cbreToolbarView = cbreToolbarView;
    this.cvBleWarning = cvBleWarning;
    this.cvLocationPermissionWarning = cvLocationPermissionWarning;
    this.cvNfcWarning = cvNfcWarning;
    this.llWarning = llWarning;
    this.locationServicesWarning = locationServicesWarning;
    this.rvHidKeys = rvHidKeys;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidKeysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidKeysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; the view is attached by hand
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hid_keys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidKeysBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups search the root's descendants, never the root itself. A failed one breaks out of
    // this block past the constructor to the throw below, so id always holds the last id tried;
    // for example, if cvNfcWarning is missing, seven lookups succeed first and the message names
    // cvNfcWarning.
    missingId: {
      id = R.id.btn_register;
      // The found view must be a CustomMaterialButton; any other type at this id throws
      // ClassCastException at the assignment.
      CustomMaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cardsWarning;
      CustomCardView cardsWarning = ViewBindings.findChildViewById(rootView, id);
      if (cardsWarning == null) {
        break missingId;
      }

      id = R.id.cardsWarningHeading;
      CustomTextView cardsWarningHeading = ViewBindings.findChildViewById(rootView, id);
      if (cardsWarningHeading == null) {
        break missingId;
      }

      id = R.id.cardsWarningText;
      CustomTextView cardsWarningText = ViewBindings.findChildViewById(rootView, id);
      if (cardsWarningText == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.cvBleWarning;
      InfoLabelView cvBleWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvBleWarning == null) {
        break missingId;
      }

      id = R.id.cvLocationPermissionWarning;
      InfoLabelView cvLocationPermissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationPermissionWarning == null) {
        break missingId;
      }

      id = R.id.cvNfcWarning;
      InfoLabelView cvNfcWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvNfcWarning == null) {
        break missingId;
      }

      id = R.id.llWarning;
      // Must resolve to a LinearLayout, though the root uses the CustomLinearLayout type.
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.locationServicesWarning;
      InfoLabelView locationServicesWarning = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesWarning == null) {
        break missingId;
      }

      id = R.id.rv_hid_keys;
      // Last lookup, so it is checked only after all ten earlier views have been found.
      CustomRecyclerView rvHidKeys = ViewBindings.findChildViewById(rootView, id);
      if (rvHidKeys == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CustomLinearLayout; a plain LinearLayout or another
      // type throws ClassCastException even when every child was found.
      return new FragmentHidKeysBinding((CustomLinearLayout) rootView, btnRegister, cardsWarning,
          cardsWarningHeading, cardsWarningText, cbreToolbarView, cvBleWarning,
          cvLocationPermissionWarning, cvNfcWarning, llWarning, locationServicesWarning, rvHidKeys);
    }
    // getResourceName converts the numeric id into its package:type/entry name, so the message
    // identifies the missing view from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
