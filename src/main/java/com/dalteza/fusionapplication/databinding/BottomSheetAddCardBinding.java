/*
 * Binds the add-card bottom sheet: a CoordinatorLayout root holding a Stripe CardInputWidget for
 * card entry, a default checkbox, a save button and a loading overlay with its progress indicator.
 * inflate creates the tree and defers to bind. bind resolves all five children by ID in a fixed
 * order and stops at the first one not found. The private constructor sets the fields once, and
 * they are non-null afterwards.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.stripe.android.view.CardInputWidget;

public final class BottomSheetAddCardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The Stripe card entry widget; this binding only holds the reference and reads no card data.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final CustomCheckBox defaultCheckbox;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final CustomProgressBar progressIndicator;

  @NonNull
  public final CustomMaterialButton saveButton;

  private BottomSheetAddCardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardInputWidget cardInputWidget, @NonNull CustomCheckBox defaultCheckbox,
      @NonNull FrameLayout loadingView, @NonNull CustomProgressBar progressIndicator,
      @NonNull CustomMaterialButton saveButton) {
    this.rootView = rootView;
    this.cardInputWidget = cardInputWidget;
    this.defaultCheckbox = defaultCheckbox;
    this.loadingView = loadingView;
    this.progressIndicator = progressIndicator;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout parameters here; attaching is a separate step, so bind
    // receives the sheet's own root.
    View root = inflater.inflate(R.layout.bottom_sheet_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cardInputWidget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.defaultCheckbox;
      CustomCheckBox defaultCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (defaultCheckbox == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Looked up from the sheet root, not from inside loadingView, so it only needs to be
      // somewhere beneath the root.
      id = R.id.progressIndicator;
      CustomProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.saveButton;
      CustomMaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a missing child is
      // reported before a wrong root type is.
      return new BottomSheetAddCardBinding((CoordinatorLayout) rootView, cardInputWidget,
          defaultCheckbox, loadingView, progressIndicator, saveButton);
    }
    // For example, if only the save button is missing, id stays R.id.saveButton and the message
    // ends in a name of the form package:id/saveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
