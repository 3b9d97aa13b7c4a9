/*
 * Gives typed access to the item_setting_buttons layout, a LinearLayoutCompat root with one nested
 * LinearLayoutCompat, contactBtn. The inflate overloads inflate the layout and then call bind, and
 * bind can also wrap an already inflated view. bind searches the root's descendants for contactBtn
 * by id and throws, naming the id, when it is absent. Otherwise bind returns a holder whose two
 * fields are both non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class ItemSettingButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat contactBtn;

  private ItemSettingButtonsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contactBtn) {
    this.rootView = rootView;
    this.contactBtn = contactBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root matching layout params.
    // addView then attaches only on request, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_setting_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Storing the id before the search lets the failure path after the block report exactly
      // which view was missing.
      id = R.id.contactBtn;
      LinearLayoutCompat contactBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactBtn == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat; any other root type throws
      // ClassCastException at this cast.
      return new ItemSettingButtonsBinding((LinearLayoutCompat) rootView, contactBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
