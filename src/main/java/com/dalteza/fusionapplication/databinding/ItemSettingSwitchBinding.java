/*
 * Gives typed access to the item_setting_switch layout, a LinearLayout root holding a
 * CustomSwitchView and a CustomTextView label. Both inflate overloads inflate the layout and pass
 * the result to bind, and bind also accepts a view built elsewhere. bind finds customSwitch and
 * then switchLabel by id. If either is missing it throws with the resource name of the first
 * absent one. A holder is returned only when both are present.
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
import com.dalteza.fusionapplication.customview.CustomSwitchView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemSettingSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSwitchView customSwitch;

  @NonNull
  public final CustomTextView switchLabel;

  private ItemSettingSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSwitchView customSwitch, @NonNull CustomTextView switchLabel) {
    this.rootView = rootView;
    this.customSwitch = customSwitch;
    this.switchLabel = switchLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root take layout params from it, and the
    // addView below attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the view that failed. For
      // example, if only the label is missing, the message names switchLabel.
      id = R.id.customSwitch;
      CustomSwitchView customSwitch = ViewBindings.findChildViewById(rootView, id);
      if (customSwitch == null) {
        break missingId;
      }

      id = R.id.switchLabel;
      CustomTextView switchLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type throws ClassCastException at this
      // cast.
      return new ItemSettingSwitchBinding((LinearLayout) rootView, customSwitch, switchLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
