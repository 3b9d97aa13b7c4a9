/*
 * Binds a popup layout with cancel, camera and gallery buttons inside a wrapper, under a
 * RelativeLayout root. inflate creates the views and defers to bind. bind fetches the four
 * children by id in order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class ImageCapturePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button cameraButton;

  @NonNull
  public final Button imageGallery;

  @NonNull
  public final LinearLayout llWrapp;

  private ImageCapturePopupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button cameraButton, @NonNull Button imageGallery, @NonNull LinearLayout llWrapp) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.cameraButton = cameraButton;
    this.imageGallery = imageGallery;
    this.llWrapp = llWrapp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCapturePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCapturePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the popup root. The parent, if
    // given, only shapes its layout params.
    View root = inflater.inflate(R.layout.image_capture_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCapturePopupBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // btn_cancel is checked first, so if it and camera_button are both missing, only btn_cancel is
    // reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.camera_button;
      Button cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.image_gallery;
      Button imageGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageGallery == null) {
        break missingId;
      }

      id = R.id.ll_wrapp;
      LinearLayout llWrapp = ViewBindings.findChildViewById(rootView, id);
      if (llWrapp == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException rather than
      // the missing-view exception.
      return new ImageCapturePopupBinding((RelativeLayout) rootView, btnCancel, cameraButton,
          imageGallery, llWrapp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name of the failed id, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
