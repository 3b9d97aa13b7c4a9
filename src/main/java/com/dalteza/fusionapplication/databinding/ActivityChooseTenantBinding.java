/*
 * Gives the choose-tenant screen typed access to its views, among them a tenant
 * AutoCompleteTextView, a guest section and a progress bar. inflate creates the layout detached,
 * optionally adds it to a parent, then calls bind. bind finds nine children by id in declaration
 * order and fails on the first one that is absent. The root view, cast to CoordinatorLayout, also
 * fills mainLayout.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ActivityChooseTenantBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final CustomTextView dummyState;

  @NonNull
  public final AutoCompleteTextView etTenant;

  @NonNull
  public final CustomTextView guestAccess;

  @NonNull
  public final LinearLayout guestContainer;

  @NonNull
  public final CustomTextView guestVisitor;

  /**
   * The same object as rootView: it is taken from the root, not found by id.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final CustomRelativeLayout rlTenant;

  @NonNull
  public final LinearLayout screenContainer;

  private ActivityChooseTenantBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull CustomTextView dummyState,
      @NonNull AutoCompleteTextView etTenant, @NonNull CustomTextView guestAccess,
      @NonNull LinearLayout guestContainer, @NonNull CustomTextView guestVisitor,
      @NonNull CoordinatorLayout mainLayout, @NonNull ProgressBar progressBarBuilding,
      @NonNull CustomRelativeLayout rlTenant, @NonNull LinearLayout screenContainer) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dummyState = dummyState;
    this.etTenant = etTenant;
    this.guestAccess = guestAccess;
    this.guestContainer = guestContainer;
    this.guestVisitor = guestVisitor;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.rlTenant = rlTenant;
    this.screenContainer = screenContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseTenantBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the views with no parent and leaves them unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the inflated root and lets parent's layout
    // params apply, without attaching it yet.
    View root = inflater.inflate(R.layout.activity_choose_tenant, parent, false);
    // addView runs on parent, so attachToParent true needs a non-null parent. The root is added as
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseTenantBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Each step assigns id, searches, and breaks out on null. For example, with guestContainer
    // absent, btn_continue, dummy_state, et_tenant and guest_access pass and id becomes
    // guestContainer. guest_visitor and every later id are never searched.
    missingId: {
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dummy_state;
      CustomTextView dummyState = ViewBindings.findChildViewById(rootView, id);
      if (dummyState == null) {
        break missingId;
      }

      id = R.id.et_tenant;
      AutoCompleteTextView etTenant = ViewBindings.findChildViewById(rootView, id);
      if (etTenant == null) {
        break missingId;
      }

      id = R.id.guest_access;
      CustomTextView guestAccess = ViewBindings.findChildViewById(rootView, id);
      if (guestAccess == null) {
        break missingId;
      }

      id = R.id.guestContainer;
      LinearLayout guestContainer = ViewBindings.findChildViewById(rootView, id);
      if (guestContainer == null) {
        break missingId;
      }

      id = R.id.guest_visitor;
      CustomTextView guestVisitor = ViewBindings.findChildViewById(rootView, id);
      if (guestVisitor == null) {
        break missingId;
      }

      // id is not assigned here, so if the root is not a CoordinatorLayout a ClassCastException
      // escapes instead of the missing-view error.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      id = R.id.rlTenant;
      CustomRelativeLayout rlTenant = ViewBindings.findChildViewById(rootView, id);
      if (rlTenant == null) {
        break missingId;
      }

      id = R.id.screenContainer;
      LinearLayout screenContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenContainer == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned non-null. rootView is passed both as the root
      // and as mainLayout.
      return new ActivityChooseTenantBinding((CoordinatorLayout) rootView, btnContinue, dummyState,
          etTenant, guestAccess, guestContainer, guestVisitor, mainLayout, progressBarBuilding,
          rlTenant, screenContainer);
    }
    // Runs only after a break. For the case above, getResourceName gives a package:type/entry name
    // ending in id/guestContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
