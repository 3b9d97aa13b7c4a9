/*
 * Binds fragment_tsr_wizard_four, exposing thirteen views under a RelativeLayout root. These
 * include several CustomTextViews, a CustomEditText, a LinearLayout, a ProgressBar, a RadioGroup,
 * two AppCompatRadioButtons and a toolbar. inflate creates the view tree and delegates to bind.
 * bind resolves twelve children by id and takes mainLayout from the root itself. An absent child
 * stops binding at the first failure with a NullPointerException naming it, so callers get either
 * every field or an exception.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrWizardFourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnNo;

  @NonNull
  public final CustomTextView btnSubmit;

  @NonNull
  public final CustomTextView btnYes;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView dummyCondition;

  @NonNull
  public final CustomEditText etDescription;

  @NonNull
  public final LinearLayout llService;

  /**
   * The same instance as rootView; it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * rb1 and rb2 are found by searching the whole tree below the root, not inside radioGroup, so
   * binding them does not depend on where they sit in the layout.
   */
  @NonNull
  public final AppCompatRadioButton rb1;

  @NonNull
  public final AppCompatRadioButton rb2;

  @NonNull
  public final CustomTextView tsrStepHeading;

  /**
   * The argument order must match bind's call exactly: several parameters share the CustomTextView
   * type, so swapping two of them would still compile but bind the wrong views.
   */
  private FragmentTsrWizardFourBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnNo, @NonNull CustomTextView btnSubmit,
      @NonNull CustomTextView btnYes, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dummyCondition, @NonNull CustomEditText etDescription,
      @NonNull LinearLayout llService, @NonNull RelativeLayout mainLayout,
      @NonNull ProgressBar progressBar, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton rb1, @NonNull AppCompatRadioButton rb2,
      @NonNull CustomTextView tsrStepHeading) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnSubmit = btnSubmit;
    this.btnYes = btnYes;
    this.cbreToolbarView = cbreToolbarView;
    this.dummyCondition = dummyCondition;
    this.etDescription = etDescription;
    this.llService = llService;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.tsrStepHeading = tsrStepHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrWizardFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrWizardFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the explicit addView then attaches, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tsr_wizard_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrWizardFourBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Twelve lookups run in field order and the first null breaks out with id identifying it; e.g.
    // a layout that has btnNo through dummy_condition but lacks etDescription reports
    // etDescription.
    missingId: {
      id = R.id.btnNo;
      CustomTextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      CustomTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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

      id = R.id.dummy_condition;
      CustomTextView dummyCondition = ViewBindings.findChildViewById(rootView, id);
      if (dummyCondition == null) {
        break missingId;
      }

      id = R.id.etDescription;
      CustomEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayout llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      // The root is taken as mainLayout without a lookup; the cast throws ClassCastException for a
      // non-RelativeLayout root before any later lookup runs. id still holds ll_service here and
      // is overwritten by the progressBar step before it could be reported.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb1;
      AppCompatRadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      AppCompatRadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.tsrStepHeading;
      CustomTextView tsrStepHeading = ViewBindings.findChildViewById(rootView, id);
      if (tsrStepHeading == null) {
        break missingId;
      }

      // rootView is passed twice in effect, as the root and as mainLayout, so both fields
      // reference one view.
      return new FragmentTsrWizardFourBinding((RelativeLayout) rootView, btnNo, btnSubmit, btnYes,
          cbreToolbarView, dummyCondition, etDescription, llService, mainLayout, progressBar,
          radioGroup, rb1, rb2, tsrStepHeading);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
