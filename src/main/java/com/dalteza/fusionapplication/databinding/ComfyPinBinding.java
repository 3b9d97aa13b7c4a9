/*
 * Holds the only required child, an AppCompatImageView, of a layout whose root is a FrameLayout.
 * Both inflate overloads route through bind, which finds that child by id and either returns the
 * holder or throws naming comfy_pin.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class ComfyPinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView comfyPin;

  private ComfyPinBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView comfyPin) {
    this.rootView = rootView;
    this.comfyPin = comfyPin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComfyPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComfyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false, because attaching calls addView
    // on it.
    View root = inflater.inflate(R.layout.comfy_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComfyPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // The image must sit below the root, because the lookup skips the root itself and would not
      // find a root that carries this id.
      id = R.id.comfy_pin;
      AppCompatImageView comfyPin = ViewBindings.findChildViewById(rootView, id);
      if (comfyPin == null) {
        break missingId;
      }

      return new ComfyPinBinding((FrameLayout) rootView, comfyPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
