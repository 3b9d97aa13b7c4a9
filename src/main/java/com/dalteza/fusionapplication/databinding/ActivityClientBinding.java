/*
 * Gives the client screen typed access to its views, chiefly three spinners with their surrounding
 * layouts, a continue button and a progress bar. inflate builds the layout detached, optionally
 * adds it to parent, and calls bind. bind resolves ten children by id in order and throws on the
 * first one missing. The CoordinatorLayout root is kept as both rootView and mainLayout.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ActivityClientBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final CustomTextView dummyCountry;

  @NonNull
  public final CustomTextView dummyState;

  /**
   * Not found by id: bind reuses the root cast to CoordinatorLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final CustomRelativeLayout rlBuilding;

  @NonNull
  public final CustomRelativeLayout rlCountry;

  @NonNull
  public final CustomRelativeLayout rlState;

  @NonNull
  public final Spinner spinnerBuilding;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final Spinner spinnerState;

  private ActivityClientBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull CustomTextView dummyCountry,
      @NonNull CustomTextView dummyState, @NonNull CoordinatorLayout mainLayout,
      @NonNull ProgressBar progressBarBuilding, @NonNull CustomRelativeLayout rlBuilding,
      @NonNull CustomRelativeLayout rlCountry, @NonNull CustomRelativeLayout rlState,
      @NonNull Spinner spinnerBuilding, @NonNull Spinner spinnerCountry,
      @NonNull Spinner spinnerState) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dummyCountry = dummyCountry;
    this.dummyState = dummyState;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.rlBuilding = rlBuilding;
    this.rlCountry = rlCountry;
    this.rlState = rlState;
    this.spinnerBuilding = spinnerBuilding;
    this.spinnerCountry = spinnerCountry;
    this.spinnerState = spinnerState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the new root, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_client, parent, false);
    // Requires a non-null parent when true. The root is then appended as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Order matters for the error reported. For example, if spinner_country is absent, the eight
    // lookups from btn_continue through spinner_building succeed, id becomes spinner_country, and
    // the break skips spinner_state. Only spinner_country is named.
    missingId: {
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dummy_country;
      CustomTextView dummyCountry = ViewBindings.findChildViewById(rootView, id);
      if (dummyCountry == null) {
        break missingId;
      }

      id = R.id.dummy_state;
      CustomTextView dummyState = ViewBindings.findChildViewById(rootView, id);
      if (dummyState == null) {
        break missingId;
      }

      // Placed between lookups without an id assignment, so a failing cast here escapes the
      // labelled block as ClassCastException rather than the missing-view error.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      id = R.id.rlBuilding;
      CustomRelativeLayout rlBuilding = ViewBindings.findChildViewById(rootView, id);
      if (rlBuilding == null) {
        break missingId;
      }

      id = R.id.rlCountry;
      CustomRelativeLayout rlCountry = ViewBindings.findChildViewById(rootView, id);
      if (rlCountry == null) {
        break missingId;
      }

      id = R.id.rlState;
      CustomRelativeLayout rlState = ViewBindings.findChildViewById(rootView, id);
      if (rlState == null) {
        break missingId;
      }

      id = R.id.spinner_building;
      Spinner spinnerBuilding = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBuilding == null) {
        break missingId;
      }

      id = R.id.spinner_country;
      Spinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.spinner_state;
      Spinner spinnerState = ViewBindings.findChildViewById(rootView, id);
      if (spinnerState == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root appears twice in the
      // arguments, as rootView and as mainLayout.
      return new ActivityClientBinding((CoordinatorLayout) rootView, btnContinue, dummyCountry,
          dummyState, mainLayout, progressBarBuilding, rlBuilding, rlCountry, rlState,
          spinnerBuilding, spinnerCountry, spinnerState);
    }
    // Runs only after a break. getResourceName turns the failed id into its package:type/entry
    // name, for instance one ending in id/spinner_country for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
