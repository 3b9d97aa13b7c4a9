/*
 * Binds the fragment_book_space layout, whose LinearLayout root contains a toolbar, a scroll view,
 * an image slider, description and booking-form views, custom fields, an approval label, external
 * links, two terms views and a book-now button. inflate builds the layout without attaching it,
 * adds it to a parent only if asked, and passes the inflated root to bind. bind resolves eleven
 * child views by ID in a fixed order and treats every one as required. It creates the binding only
 * when all of them are found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.TsAndCsView;
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceBookingFormView;
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceDescriptionView;

public final class FragmentBookSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton bookNowBtn;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomFieldsContainer customFieldsContainer;

  @NonNull
  public final ScrollView cvSpace;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final ImageSlider imageSlider;

  /**
   * This field and termsPolicyView share the TsAndCsView type but come from separate IDs, so each
   * refers to its own view.
   */
  @NonNull
  public final TsAndCsView privacyPolicyView;

  @NonNull
  public final InfoLabelView requiresApprovalLabel;

  @NonNull
  public final SharedSpaceBookingFormView spaceBookingForm;

  @NonNull
  public final SharedSpaceDescriptionView spaceDescriptionView;

  @NonNull
  public final TsAndCsView termsPolicyView;

  /**
   * The constructor is private, so instances come only from bind, which passes a view for every
   * field only after all lookups have succeeded.
   */
  private FragmentBookSpaceBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton bookNowBtn, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomFieldsContainer customFieldsContainer, @NonNull ScrollView cvSpace,
      @NonNull ExternalLinksView externalLinksView, @NonNull ImageSlider imageSlider,
      @NonNull TsAndCsView privacyPolicyView, @NonNull InfoLabelView requiresApprovalLabel,
      @NonNull SharedSpaceBookingFormView spaceBookingForm,
      @NonNull SharedSpaceDescriptionView spaceDescriptionView,
      @NonNull TsAndCsView termsPolicyView) {
    this.rootView = rootView;
    this.bookNowBtn = bookNowBtn;
    this.cbreToolbarView = cbreToolbarView;
    this.customFieldsContainer = customFieldsContainer;
    this.cvSpace = cvSpace;
    this.externalLinksView = externalLinksView;
    this.imageSlider = imageSlider;
    this.privacyPolicyView = privacyPolicyView;
    this.requiresApprovalLabel = requiresApprovalLabel;
    this.spaceBookingForm = spaceBookingForm;
    this.spaceDescriptionView = spaceDescriptionView;
    this.termsPolicyView = termsPolicyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. The addView below attaches the root only on
    // request and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_book_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSpaceBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break out of this block leaves id naming the
    // first view that was not found. The order of the steps decides which ID is reported when
    // several are absent.
    missingId: {
      id = R.id.book_now_btn;
      CustomMaterialButton bookNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookNowBtn == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      CustomFieldsContainer customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.cv_space;
      ScrollView cvSpace = ViewBindings.findChildViewById(rootView, id);
      if (cvSpace == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.image_slider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      // Each TsAndCsView field is looked up by its own ID, so a layout that supplies only one of
      // the two still fails binding at the missing one.
      id = R.id.privacyPolicyView;
      TsAndCsView privacyPolicyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyView == null) {
        break missingId;
      }

      id = R.id.requiresApprovalLabel;
      InfoLabelView requiresApprovalLabel = ViewBindings.findChildViewById(rootView, id);
      if (requiresApprovalLabel == null) {
        break missingId;
      }

      id = R.id.space_booking_form;
      SharedSpaceBookingFormView spaceBookingForm = ViewBindings.findChildViewById(rootView, id);
      if (spaceBookingForm == null) {
        break missingId;
      }

      id = R.id.space_description_view;
      SharedSpaceDescriptionView spaceDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescriptionView == null) {
        break missingId;
      }

      id = R.id.termsPolicyView;
      TsAndCsView termsPolicyView = ViewBindings.findChildViewById(rootView, id);
      if (termsPolicyView == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all eleven lookups succeed. A root of the wrong
      // type therefore throws ClassCastException here, while a missing child is reported by its ID
      // first.
      return new FragmentBookSpaceBinding((LinearLayout) rootView, bookNowBtn, cbreToolbarView,
          customFieldsContainer, cvSpace, externalLinksView, imageSlider, privacyPolicyView,
          requiresApprovalLabel, spaceBookingForm, spaceDescriptionView, termsPolicyView);
    }
    // For example, if only termsPolicyView is absent, the first ten lookups succeed, id stays at
    // R.id.termsPolicyView, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
