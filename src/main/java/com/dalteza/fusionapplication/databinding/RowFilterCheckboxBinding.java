/*
 * Binds a filter row, a LinearLayout with a check box and a text label, to typed fields. Both
 * inflate overloads create the row and pass it to bind. bind finds the check box and then the
 * label under the root, and only after both are found does it build the binding, so callers never
 * see a null field.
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
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowFilterCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox checkBox;

  @NonNull
  public final CustomTextView labelView;

  /**
   * Private and reached only from bind after both lookups succeed, so both view fields are always
   * set.
   */
  private RowFilterCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox checkBox, @NonNull CustomTextView labelView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the row to the parent only when asked; in that case a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.row_filter_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterCheckboxBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // The check box is looked up before the label. If both are missing, the exception names only
    // checkBox, because the block is left at the first miss.
    missingId: {
      id = R.id.checkBox;
      CustomCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowFilterCheckboxBinding((LinearLayout) rootView, checkBox, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
