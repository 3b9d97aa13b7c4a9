/*
 * Wraps the fragment_upload_progress_dialog layout, a ConstraintLayout with a cancel button,
 * title, subtitle, image, progress label and progress bar, in an object with final typed fields.
 * The inflate calls build the tree and hand it to bind. bind looks up the six children in order
 * and stops at the first absent one with an exception naming its id. Otherwise the private
 * constructor stores them with the root that getRoot() returns.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentUploadProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMaterialButton btnCancelUpload;

  @NonNull
  public final CustomTextView labelProgress;

  @NonNull
  public final ImageView modalImage;

  @NonNull
  public final CustomTextView modalSubtitle;

  @NonNull
  public final CustomTextView modalTitle;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentUploadProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaterialButton btnCancelUpload, @NonNull CustomTextView labelProgress,
      @NonNull ImageView modalImage, @NonNull CustomTextView modalSubtitle,
      @NonNull CustomTextView modalTitle, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnCancelUpload = btnCancelUpload;
    this.labelProgress = labelProgress;
    this.modalImage = modalImage;
    this.modalSubtitle = modalSubtitle;
    this.modalTitle = modalTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater cannot turn the root's XML layout attributes into params, so
    // the caller provides params when showing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching while still using parent for layout params; the
    // attach below runs only on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_upload_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadProgressDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any null result breaks to the throw after this block, skipping all later lookups and the
    // constructor.
    missingId: {
      id = R.id.btnCancelUpload;
      CustomMaterialButton btnCancelUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelUpload == null) {
        break missingId;
      }

      id = R.id.labelProgress;
      CustomTextView labelProgress = ViewBindings.findChildViewById(rootView, id);
      if (labelProgress == null) {
        break missingId;
      }

      id = R.id.modalImage;
      ImageView modalImage = ViewBindings.findChildViewById(rootView, id);
      if (modalImage == null) {
        break missingId;
      }

      id = R.id.modalSubtitle;
      CustomTextView modalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (modalSubtitle == null) {
        break missingId;
      }

      id = R.id.modalTitle;
      CustomTextView modalTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All six views were found; the cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new FragmentUploadProgressDialogBinding((ConstraintLayout) rootView, btnCancelUpload,
          labelProgress, modalImage, modalSubtitle, modalTitle, progressBar);
    }
    // Example: if modalImage is absent, the two earlier lookups have succeeded and id holds
    // R.id.modalImage, so the message ends with its id/modalImage name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
