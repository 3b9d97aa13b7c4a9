/*
 * Wraps the completion layout, holding its toolbar, an image, separate success and error titles, a
 * response text and a contact text. bind resolves each child by id in field order and builds the
 * instance only when all six are present. Both titles are required, so every instance holds both,
 * whichever one the caller chooses to show. Inflation through either overload always ends in bind,
 * so the same checks apply however the view was created.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentComfyCompleteBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind fills it by casting the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ImageView comfyCompleteImage;

  @NonNull
  public final CustomTextView comfyContactUs;

  @NonNull
  public final CustomTextView comfyErrorTitle;

  @NonNull
  public final CustomTextView comfyResponse;

  @NonNull
  public final CustomTextView comfySuccessTitle;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private FragmentComfyCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ImageView comfyCompleteImage,
      @NonNull CustomTextView comfyContactUs, @NonNull CustomTextView comfyErrorTitle,
      @NonNull CustomTextView comfyResponse, @NonNull CustomTextView comfySuccessTitle) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.comfyCompleteImage = comfyCompleteImage;
    this.comfyContactUs = comfyContactUs;
    this.comfyErrorTitle = comfyErrorTitle;
    this.comfyResponse = comfyResponse;
    this.comfySuccessTitle = comfySuccessTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComfyCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComfyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that a given parent only supplies layout params. The addView
    // below attaches instead, and fails with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comfy_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComfyCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. Later
    // lookups are skipped.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.comfy_complete_image;
      ImageView comfyCompleteImage = ViewBindings.findChildViewById(rootView, id);
      if (comfyCompleteImage == null) {
        break missingId;
      }

      id = R.id.comfy_contact_us;
      CustomTextView comfyContactUs = ViewBindings.findChildViewById(rootView, id);
      if (comfyContactUs == null) {
        break missingId;
      }

      id = R.id.comfy_error_title;
      CustomTextView comfyErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (comfyErrorTitle == null) {
        break missingId;
      }

      id = R.id.comfy_response;
      CustomTextView comfyResponse = ViewBindings.findChildViewById(rootView, id);
      if (comfyResponse == null) {
        break missingId;
      }

      id = R.id.comfy_success_title;
      CustomTextView comfySuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (comfySuccessTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentComfyCompleteBinding((LinearLayout) rootView, cbreToolbarView,
          comfyCompleteImage, comfyContactUs, comfyErrorTitle, comfyResponse, comfySuccessTitle);
    }
    // Converts the missing id to its resource name and throws it inside a NullPointerException, so
    // the failure names the absent view rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
