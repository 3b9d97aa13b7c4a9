/*
 * Binds row_menu_option_checkbox, a LinearLayout row holding a CustomCheckBox and two
 * CustomTextViews, one labelling the checkbox and one for a price. Both inflate overloads create
 * the view and pass it to bind. bind resolves the three children in the order checkBox,
 * checkBoxLabel, priceView. It casts the root and builds the binding only when all three are
 * found. A missing child ends the search with an exception naming its id.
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

public final class RowMenuOptionCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox checkBox;

  @NonNull
  public final CustomTextView checkBoxLabel;

  @NonNull
  public final CustomTextView priceView;

  private RowMenuOptionCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox checkBox, @NonNull CustomTextView checkBoxLabel,
      @NonNull CustomTextView priceView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBoxLabel = checkBoxLabel;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuOptionCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuOptionCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so parent only lends layout params. Attaching
    // is done explicitly, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.row_menu_option_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuOptionCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it at the missing view. For example, if
    // checkBox is found but checkBoxLabel is not, the message ends in "id/checkBoxLabel" and
    // priceView is never searched.
    missingId: {
      id = R.id.checkBox;
      CustomCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkBoxLabel;
      CustomTextView checkBoxLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLabel == null) {
        break missingId;
      }

      id = R.id.priceView;
      CustomTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found. A root that is not a
      // LinearLayout throws ClassCastException.
      return new RowMenuOptionCheckboxBinding((LinearLayout) rootView, checkBox, checkBoxLabel,
          priceView);
    }
    // getResourceName turns the stored int id into its "<package>:id/<name>" form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
