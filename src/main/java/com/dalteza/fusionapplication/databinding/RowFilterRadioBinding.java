/*
 * Binds a filter radio row, a LinearLayout with a text label and a radio button, to typed fields.
 * The inflate overloads create the layout and pass it to bind, which looks up the label first and
 * then the radio button under the root. Only when both are found does it call the private
 * constructor, so a returned binding has both fields set.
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
import com.dalteza.fusionapplication.customview.CustomRadioButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowFilterRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final CustomRadioButton radioButton;

  /**
   * Called only from bind once both children are found, so neither labelView nor radioButton is
   * null.
   */
  private RowFilterRadioBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView labelView, @NonNull CustomRadioButton radioButton) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the inflated row; if attachToParent is true it
    // must be non-null, because it receives addView.
    View root = inflater.inflate(R.layout.row_filter_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterRadioBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // Here the label is checked before the button. A layout lacking both views therefore reports
    // labelView, and radioButton is never searched for.
    missingId: {
      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.radioButton;
      CustomRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowFilterRadioBinding((LinearLayout) rootView, labelView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
