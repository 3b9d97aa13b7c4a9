/*
 * Binds the card options bottom sheet, a CoordinatorLayout root with two text options, delete card
 * and make default. inflate creates the tree and passes its root to bind. bind requires both
 * options by ID and throws NullPointerException naming the first one missing; otherwise the
 * private constructor stores them as final fields.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class BottomSheetCardOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView deleteCardOption;

  @NonNull
  public final CustomTextView makeDefaultOption;

  private BottomSheetCardOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView deleteCardOption, @NonNull CustomTextView makeDefaultOption) {
    this.rootView = rootView;
    this.deleteCardOption = deleteCardOption;
    this.makeDefaultOption = makeDefaultOption;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCardOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always this sheet's view; it is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_card_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCardOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked first, so if both options are missing, the message names only the deleteCardOption
      // ID.
      id = R.id.deleteCardOption;
      CustomTextView deleteCardOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteCardOption == null) {
        break missingId;
      }

      id = R.id.makeDefaultOption;
      CustomTextView makeDefaultOption = ViewBindings.findChildViewById(rootView, id);
      if (makeDefaultOption == null) {
        break missingId;
      }

      // Cast last, so lookup failures are reported before a wrong root type can cause
      // ClassCastException.
      return new BottomSheetCardOptionsBinding((CoordinatorLayout) rootView, deleteCardOption,
          makeDefaultOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
