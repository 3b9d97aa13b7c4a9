/*
 * Gives typed access to the item_setting_radio layout, a LinearLayout root holding a
 * CustomRadioButton and a CustomTextView label. The inflate overloads build the view tree and
 * delegate to bind, which may also be called on an existing view. bind looks up the two children
 * in order and stops at the first one that is missing. In that case it throws a
 * NullPointerException built from that id's resource name. Otherwise it returns a holder in which
 * both children and the root are set.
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

public final class ItemSettingRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRadioButton radioButton;

  @NonNull
  public final CustomTextView radioButtonLabel;

  private ItemSettingRadioBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRadioButton radioButton, @NonNull CustomTextView radioButtonLabel) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.radioButtonLabel = radioButtonLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView attaches the root when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_setting_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingRadioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The radio button is searched for before the label, so when both are absent the message
      // names radioButton, since the break happens on the first null.
      id = R.id.radioButton;
      CustomRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioButtonLabel;
      CustomTextView radioButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here.
      return new ItemSettingRadioBinding((LinearLayout) rootView, radioButton, radioButtonLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
