/*
 * Wraps the fragment_tsr_wizard_two layout in an object whose final fields reference its views.
 * The layout holds three spinners with their enclosing RelativeLayouts, three dummy text views, a
 * progress bar, a heading, a toolbar view and a continue button. inflate builds the view tree and
 * passes it to bind. bind checks thirteen required children in a fixed order and reuses the root
 * as mainLayout. Only if every lookup succeeds does the private constructor store the views, so a
 * partly bound instance cannot exist.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrWizardTwoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(), which returns this same object that mainLayout also holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView dummyBuilding;

  @NonNull
  public final CustomTextView dummySubcategory;

  @NonNull
  public final CustomTextView dummyTenant;

  /**
   * Not a separate child view: bind fills it by casting the root, so it and getRoot() refer to one
   * object.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlSubCategory;

  @NonNull
  public final RelativeLayout rlTenant;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final Spinner spinnerSubcategory;

  @NonNull
  public final Spinner spinnerTenant;

  @NonNull
  public final CustomTextView tsrStepHeading;

  /**
   * Private, so the only path to an instance is bind after all lookups succeed; each argument is
   * stored unchanged.
   */
  private FragmentTsrWizardTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dummyBuilding, @NonNull CustomTextView dummySubcategory,
      @NonNull CustomTextView dummyTenant, @NonNull RelativeLayout mainLayout,
      @NonNull ProgressBar progressBarBuilding, @NonNull RelativeLayout rlCategory,
      @NonNull RelativeLayout rlSubCategory, @NonNull RelativeLayout rlTenant,
      @NonNull Spinner spinnerCategory, @NonNull Spinner spinnerSubcategory,
      @NonNull Spinner spinnerTenant, @NonNull CustomTextView tsrStepHeading) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbreToolbarView = cbreToolbarView;
    this.dummyBuilding = dummyBuilding;
    this.dummySubcategory = dummySubcategory;
    this.dummyTenant = dummyTenant;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.rlCategory = rlCategory;
    this.rlSubCategory = rlSubCategory;
    this.rlTenant = rlTenant;
    this.spinnerCategory = spinnerCategory;
    this.spinnerSubcategory = spinnerSubcategory;
    this.spinnerTenant = spinnerTenant;
    this.tsrStepHeading = tsrStepHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrWizardTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's XML layout params are not applied until
    // the caller adds it to a container with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrWizardTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build parent-compatible layout params without
    // attaching; the explicit addView below does the attach, and a true flag with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_tsr_wizard_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrWizardTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it, so only the first
    // missing child in this order is reported.
    missingId: {
      // Resource ids may use underscores while fields are camel case: btn_continue becomes
      // btnContinue and progressBar_building becomes progressBarBuilding.
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.dummy_building;
      CustomTextView dummyBuilding = ViewBindings.findChildViewById(rootView, id);
      if (dummyBuilding == null) {
        break missingId;
      }

      id = R.id.dummy_subcategory;
      CustomTextView dummySubcategory = ViewBindings.findChildViewById(rootView, id);
      if (dummySubcategory == null) {
        break missingId;
      }

      id = R.id.dummy_tenant;
      CustomTextView dummyTenant = ViewBindings.findChildViewById(rootView, id);
      if (dummyTenant == null) {
        break missingId;
      }

      // The root itself, not found by lookup, so id is left at the previous value; a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      id = R.id.rlCategory;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rlSubCategory;
      RelativeLayout rlSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlSubCategory == null) {
        break missingId;
      }

      id = R.id.rlTenant;
      RelativeLayout rlTenant = ViewBindings.findChildViewById(rootView, id);
      if (rlTenant == null) {
        break missingId;
      }

      id = R.id.spinner_category;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinner_subcategory;
      Spinner spinnerSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubcategory == null) {
        break missingId;
      }

      id = R.id.spinner_tenant;
      Spinner spinnerTenant = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTenant == null) {
        break missingId;
      }

      id = R.id.tsrStepHeading;
      CustomTextView tsrStepHeading = ViewBindings.findChildViewById(rootView, id);
      if (tsrStepHeading == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views; the cast here yields the same
      // object already held by mainLayout.
      return new FragmentTsrWizardTwoBinding((RelativeLayout) rootView, btnContinue, cbreToolbarView,
          dummyBuilding, dummySubcategory, dummyTenant, mainLayout, progressBarBuilding,
          rlCategory, rlSubCategory, rlTenant, spinnerCategory, spinnerSubcategory, spinnerTenant,
          tsrStepHeading);
    }
    // id holds the lookup that failed; for example, a missing spinner_tenant leaves id at
    // R.id.spinner_tenant, and getResourceName turns it into its package:id/spinner_tenant name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
