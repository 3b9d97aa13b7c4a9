/*
 * Binds the feedback layout, whose root is a CustomRelativeLayout, to typed references for its
 * submit button, toolbar, category spinner and surrounding views, description field, banner frame,
 * image and progress bar. The inflate overloads read the layout and pass its root to bind. bind
 * resolves each child by id in a fixed order and throws on the first one it cannot find. Unlike
 * the other children, rlApp is not looked up: it is the root view itself, so the rlApp field and
 * getRoot return the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSubmit;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView dummyCategory;

  @NonNull
  public final CustomEditText etDescription;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView ivPropertyImage;

  @NonNull
  public final ProgressBar pbITServices;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for it.
   */
  @NonNull
  public final CustomRelativeLayout rlApp;

  @NonNull
  public final CustomRelativeLayout rlSpinnerCategory;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final CustomTextView tvDescription;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FragmentFeedbackBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnSubmit, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dummyCategory, @NonNull CustomEditText etDescription,
      @NonNull FrameLayout frameBanner, @NonNull ImageView ivPropertyImage,
      @NonNull ProgressBar pbITServices, @NonNull CustomRelativeLayout rlApp,
      @NonNull CustomRelativeLayout rlSpinnerCategory, @NonNull Spinner spinnerCategory,
      @NonNull CustomTextView tvDescription) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbreToolbarView = cbreToolbarView;
    this.dummyCategory = dummyCategory;
    this.etDescription = etDescription;
    this.frameBanner = frameBanner;
    this.ivPropertyImage = ivPropertyImage;
    this.pbITServices = pbITServices;
    this.rlApp = rlApp;
    this.rlSpinnerCategory = rlSpinnerCategory;
    this.spinnerCategory = spinnerCategory;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only supplies layout params, and the explicit
    // addView below performs any attachment.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps past the return to the error path, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.btn_submit;
      CustomMaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.dummy_category;
      CustomTextView dummyCategory = ViewBindings.findChildViewById(rootView, id);
      if (dummyCategory == null) {
        break missingId;
      }

      id = R.id.etDescription;
      CustomEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.ivPropertyImage;
      ImageView ivPropertyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyImage == null) {
        break missingId;
      }

      id = R.id.pbITServices;
      ProgressBar pbITServices = ViewBindings.findChildViewById(rootView, id);
      if (pbITServices == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root that is not a
      // CustomRelativeLayout therefore throws ClassCastException before rlSpinnerCategory,
      // spinner_category or tvDescription are checked.
      CustomRelativeLayout rlApp = (CustomRelativeLayout) rootView;

      id = R.id.rlSpinnerCategory;
      CustomRelativeLayout rlSpinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlSpinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinner_category;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // rootView and rlApp are passed as the same instance, one backing getRoot and one the public
      // field.
      return new FragmentFeedbackBinding((CustomRelativeLayout) rootView, btnSubmit,
          cbreToolbarView, dummyCategory, etDescription, frameBanner, ivPropertyImage,
          pbITServices, rlApp, rlSpinnerCategory, spinnerCategory, tvDescription);
    }
    // Reports the missing view by resource name. For example, if the spinner_category lookup
    // failed, the message ends in id/spinner_category.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
