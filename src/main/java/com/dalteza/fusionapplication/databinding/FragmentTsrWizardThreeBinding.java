/*
 * Wraps the fragment_tsr_wizard_three layout, which holds a camera PreviewView, an image card, yes
 * and no buttons and a progress bar, in an object with final typed fields. The inflate calls build
 * the tree and pass it to bind. bind looks up nine required children in a fixed order and takes
 * mainLayout from the root itself. Only when all are found does the private constructor store
 * them, so a returned instance never holds a null view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrWizardThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnNo;

  @NonNull
  public final CustomTextView btnYes;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CardView cvCamera;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView ivImage;

  /**
   * Same object as rootView, because bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final CustomTextView tsrStepHeading;

  @NonNull
  public final PreviewView viewFinder;

  private FragmentTsrWizardThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnNo, @NonNull CustomTextView btnYes,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CardView cvCamera, @NonNull CardView cvImage,
      @NonNull ImageView ivImage, @NonNull RelativeLayout mainLayout,
      @NonNull ProgressBar progressBarBuilding, @NonNull CustomTextView tsrStepHeading,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cbreToolbarView = cbreToolbarView;
    this.cvCamera = cvCamera;
    this.cvImage = cvImage;
    this.ivImage = ivImage;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.tsrStepHeading = tsrStepHeading;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrWizardThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent, so layout params from its XML element are dropped and
    // the caller must set params when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrWizardThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching; parent is still used for layout params, and
    // attaching is done below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tsr_wizard_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrWizardThreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null from any lookup jumps past the return to the throw, with id still holding the value
    // that failed.
    missingId: {
      id = R.id.btnNo;
      CustomTextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      CustomTextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.cvCamera;
      CardView cvCamera = ViewBindings.findChildViewById(rootView, id);
      if (cvCamera == null) {
        break missingId;
      }

      id = R.id.cvImage;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is not searched for, so id keeps the previous value; a root that is not a
      // RelativeLayout throws ClassCastException here, before the remaining lookups.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      id = R.id.tsrStepHeading;
      CustomTextView tsrStepHeading = ViewBindings.findChildViewById(rootView, id);
      if (tsrStepHeading == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views; the second cast of rootView yields the
      // same object stored as mainLayout.
      return new FragmentTsrWizardThreeBinding((RelativeLayout) rootView, btnNo, btnYes,
          cbreToolbarView, cvCamera, cvImage, ivImage, mainLayout, progressBarBuilding,
          tsrStepHeading, viewFinder);
    }
    // Example: if ivImage is absent, id still holds R.id.ivImage because it was set just before
    // that lookup, so the message names ivImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
