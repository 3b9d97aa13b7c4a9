/*
 * Holds typed references to the views of the activity_my_qrcode layout, whose root is a
 * LinearLayout. Both inflate methods build the view tree and then call bind, and callers can also
 * call bind directly on a root they already inflated. bind looks up seven children by id in a
 * fixed order and builds the holder only when every one is found. Otherwise it throws, naming the
 * first id that could not be found. All fields are final, so a holder stays tied to the one view
 * tree it was bound from.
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
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.customview.TimerProgressView;

public final class ActivityMyQrcodeBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot. bind casts whatever root it is given to LinearLayout, so
   * a root of another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final AdjustableImageHeaderView imageBanner;

  @NonNull
  public final ImageView ivQR;

  @NonNull
  public final CustomMaterialButton launchEventScanner;

  @NonNull
  public final TimerProgressView progress;

  @NonNull
  public final CustomTextView qrBlurb;

  @NonNull
  public final ListSectionHeaderView qrHeader;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityMyQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull AdjustableImageHeaderView imageBanner,
      @NonNull ImageView ivQR, @NonNull CustomMaterialButton launchEventScanner,
      @NonNull TimerProgressView progress, @NonNull CustomTextView qrBlurb,
      @NonNull ListSectionHeaderView qrHeader) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.imageBanner = imageBanner;
    this.ivQR = ivQR;
    this.launchEventScanner = launchEventScanner;
    this.progress = progress;
    this.qrBlurb = qrBlurb;
    this.qrHeader = qrHeader;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached. The caller must place getRoot() itself, for
    // example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the value returned is the layout's own root;
    // LayoutInflater returns the parent instead when attaching. The parent here only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_my_qrcode, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // A break out of this labeled block skips the constructor and jumps to the error code below
    // it. The return is reached only when all seven lookups succeed.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      AdjustableImageHeaderView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.ivQR;
      ImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.launch_event_scanner;
      CustomMaterialButton launchEventScanner = ViewBindings.findChildViewById(rootView, id);
      if (launchEventScanner == null) {
        break missingId;
      }

      id = R.id.progress;
      TimerProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.qrBlurb;
      CustomTextView qrBlurb = ViewBindings.findChildViewById(rootView, id);
      if (qrBlurb == null) {
        break missingId;
      }

      id = R.id.qrHeader;
      ListSectionHeaderView qrHeader = ViewBindings.findChildViewById(rootView, id);
      if (qrHeader == null) {
        break missingId;
      }

      // After all lookups succeed, this cast still throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityMyQrcodeBinding((LinearLayout) rootView, cbreToolbarView, imageBanner,
          ivQR, launchEventScanner, progress, qrBlurb, qrHeader);
    }
    // getResourceName gives the full name, e.g. com.dalteza.fusionapplication:id/ivQR, rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id holding the lookup that failed. For example, if
    // cbre_toolbar_view and imageBanner are found but ivQR is absent, the message names ivQR and
    // the later four are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
