/*
 * Binds the activity_personal_details layout, whose root is a CoordinatorLayout, to typed fields.
 * These fields are three edit texts with their labels and wrapping relative layouts, a continue
 * control, and two progress bars. The inflate methods build the tree and hand its root to bind,
 * which searches twelve children by id in order. bind stops at the first child that is missing and
 * throws an error naming its resource id. The mainLayout field is never looked up: it is the root
 * itself, so mainLayout and getRoot() return the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ActivityPersonalDetailsBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot and also stored as mainLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as CustomTextView rather than a button. Any continue behaviour comes from listeners the
   * caller attaches.
   */
  @NonNull
  public final CustomTextView btnContinue;

  @NonNull
  public final CustomTextView emailAddressLabel;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final CustomEditText etFirstName;

  @NonNull
  public final CustomEditText etLastName;

  @NonNull
  public final CustomTextView firstName;

  @NonNull
  public final CustomTextView lastName;

  /**
   * The same object as rootView, taken from the cast in bind rather than found by id, so changes
   * made through either field affect one view.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ProgressBar progressBarBuilding;

  @NonNull
  public final ProgressBar regoProgressBar;

  @NonNull
  public final CustomRelativeLayout rlEmail;

  @NonNull
  public final CustomRelativeLayout rlFirstName;

  @NonNull
  public final CustomRelativeLayout rlLastName;

  /**
   * Private, so every instance comes from bind after all twelve lookups have returned non-null
   * views.
   */
  private ActivityPersonalDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnContinue, @NonNull CustomTextView emailAddressLabel,
      @NonNull CustomEditText etEmail, @NonNull CustomEditText etFirstName,
      @NonNull CustomEditText etLastName, @NonNull CustomTextView firstName,
      @NonNull CustomTextView lastName, @NonNull CoordinatorLayout mainLayout,
      @NonNull ProgressBar progressBarBuilding, @NonNull ProgressBar regoProgressBar,
      @NonNull CustomRelativeLayout rlEmail, @NonNull CustomRelativeLayout rlFirstName,
      @NonNull CustomRelativeLayout rlLastName) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.emailAddressLabel = emailAddressLabel;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.firstName = firstName;
    this.lastName = lastName;
    this.mainLayout = mainLayout;
    this.progressBarBuilding = progressBarBuilding;
    this.regoProgressBar = regoProgressBar;
    this.rlEmail = rlEmail;
    this.rlFirstName = rlFirstName;
    this.rlLastName = rlLastName;
  }

  /**
   * Narrows the return type to CoordinatorLayout so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach; the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false, so bind receives the layout root rather than
    // the parent. Attaching, when requested, happens on the next line.
    View root = inflater.inflate(R.layout.activity_personal_details, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDetailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the error code, skipping every lookup after
    // it and the constructor.
    missingId: {
      id = R.id.btn_continue;
      CustomTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.email_address_label;
      CustomTextView emailAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressLabel == null) {
        break missingId;
      }

      id = R.id.etEmail;
      CustomEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      CustomEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      CustomEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.first_name;
      CustomTextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      CustomTextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // No lookup and no change to id happen here, so id still holds R.id.last_name. A root that
      // is not a CoordinatorLayout throws ClassCastException rather than the missing-view error.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.progressBar_building;
      ProgressBar progressBarBuilding = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBuilding == null) {
        break missingId;
      }

      id = R.id.regoProgressBar;
      ProgressBar regoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (regoProgressBar == null) {
        break missingId;
      }

      id = R.id.rlEmail;
      CustomRelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rlFirstName;
      CustomRelativeLayout rlFirstName = ViewBindings.findChildViewById(rootView, id);
      if (rlFirstName == null) {
        break missingId;
      }

      id = R.id.rlLastName;
      CustomRelativeLayout rlLastName = ViewBindings.findChildViewById(rootView, id);
      if (rlLastName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast repeats the one already made
      // for mainLayout, so both refer to the same object.
      return new ActivityPersonalDetailsBinding((CoordinatorLayout) rootView, btnContinue,
          emailAddressLabel, etEmail, etFirstName, etLastName, firstName, lastName, mainLayout,
          progressBarBuilding, regoProgressBar, rlEmail, rlFirstName, rlLastName);
    }
    // getResourceName turns the id into a readable name such as
    // com.dalteza.fusionapplication:id/rlEmail.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. For example, if the first ten views through rlEmail are found
    // but rlFirstName is missing, id is R.id.rlFirstName and rlLastName is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
