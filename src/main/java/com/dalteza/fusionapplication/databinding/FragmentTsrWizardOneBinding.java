/*
 * Wraps the fragment_tsr_wizard_one layout in an object whose final fields point straight at its
 * views, so callers skip repeated lookups. An inflate call builds the view tree and hands it to
 * bind, which finds five required children by id. The private constructor then stores them with
 * the root. Fields are set once and never reassigned.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrWizardOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnProblem;

  @NonNull
  public final CustomTextView btnRequest;

  @NonNull
  public final CustomTextView btnRequestEmailOnly;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView tsrStepHeading;

  private FragmentTsrWizardOneBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnProblem, @NonNull CustomTextView btnRequest,
      @NonNull CustomTextView btnRequestEmailOnly, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView tsrStepHeading) {
    this.rootView = rootView;
    this.btnProblem = btnProblem;
    this.btnRequest = btnRequest;
    this.btnRequestEmailOnly = btnRequestEmailOnly;
    this.cbreToolbarView = cbreToolbarView;
    this.tsrStepHeading = tsrStepHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrWizardOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the layout's root element, so
    // the caller must supply them when placing the root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrWizardOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching; attaching happens separately below, so a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_tsr_wizard_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrWizardOneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, so the first missing
    // view in lookup order is the one reported and later ones are never searched.
    missingId: {
      id = R.id.btnProblem;
      CustomTextView btnProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnProblem == null) {
        break missingId;
      }

      id = R.id.btnRequest;
      CustomTextView btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.btnRequestEmailOnly;
      CustomTextView btnRequestEmailOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestEmailOnly == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.tsrStepHeading;
      CustomTextView tsrStepHeading = ViewBindings.findChildViewById(rootView, id);
      if (tsrStepHeading == null) {
        break missingId;
      }

      // All five lookups succeeded here; the cast throws ClassCastException if the layout's root
      // is not a RelativeLayout.
      return new FragmentTsrWizardOneBinding((RelativeLayout) rootView, btnProblem, btnRequest,
          btnRequestEmailOnly, cbreToolbarView, tsrStepHeading);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, ending for
    // example in id/btnRequest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
