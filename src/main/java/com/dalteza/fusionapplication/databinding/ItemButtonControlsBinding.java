/*
 * Binds a LinearLayout-rooted layout that holds two CustomMaterialButton children, one for
 * contacting support and one for registering access. inflate creates the view tree and hands it to
 * bind. bind resolves both buttons in order and constructs the binding only once every lookup has
 * succeeded, so callers never get a binding with a null button.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class ItemButtonControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnContactSupport;

  @NonNull
  public final CustomMaterialButton btnRegisterAccess;

  private ItemButtonControlsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnContactSupport,
      @NonNull CustomMaterialButton btnRegisterAccess) {
    this.rootView = rootView;
    this.btnContactSupport = btnContactSupport;
    this.btnRegisterAccess = btnRegisterAccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_button_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonControlsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup record its id and jump straight to the exception
    // below. Only a complete set of views reaches the return.
    missingId: {
      CustomMaterialButton btnContactSupport = ViewBindings.findChildViewById(rootView,
          R.id.btnContactSupport);
      if (btnContactSupport == null) {
        id = R.id.btnContactSupport;
        break missingId;
      }

      CustomMaterialButton btnRegisterAccess = ViewBindings.findChildViewById(rootView,
          R.id.btnRegisterAccess);
      if (btnRegisterAccess == null) {
        id = R.id.btnRegisterAccess;
        break missingId;
      }

      return new ItemButtonControlsBinding((LinearLayout) rootView, btnContactSupport,
          btnRegisterAccess);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends in
    // something like "id/btnContactSupport" rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
