/*
 * Binds a bottom display that consists of a single text view, which is also the layout's root, so
 * textBoardDisplay and getRoot() return the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class TaxiFilterCardBottomDisplayBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView textBoardDisplay;

  private TaxiFilterCardBottomDisplayBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView textBoardDisplay) {
    this.rootView = rootView;
    this.textBoardDisplay = textBoardDisplay;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiFilterCardBottomDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiFilterCardBottomDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.taxi_filter_card_bottom_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiFilterCardBottomDisplayBinding bind(@NonNull View rootView) {
    // A cast of null would succeed silently, so this check is what keeps a null root from reaching
    // the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CustomTextView. The same object then becomes
    // both the root and textBoardDisplay.
    CustomTextView textBoardDisplay = (CustomTextView) rootView;

    return new TaxiFilterCardBottomDisplayBinding((CustomTextView) rootView, textBoardDisplay);
  }
}
