/*
 * Binds the concierge request form layout to typed view references. The inflate methods build the
 * tree from R.layout.fragment_concierge_request and pass it to bind. bind looks up seventeen
 * required children by id and hands them, with the root, to the private constructor. Every
 * instance therefore holds a non-null final reference to each view. A layout that lacks any of
 * them makes bind throw instead of returning a partly filled binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class FragmentConciergeRequestBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind fills it by casting the view it
   * receives to CustomRelativeLayout.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnSave;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomCardView cvPersonalDetail;

  /**
   * The four form fields below share one type and are told apart only by their ids. A layout that
   * swapped two of those ids would still bind, with each field pointing at the other input.
   */
  @NonNull
  public final SingleLineTextFormFieldView etCompany;

  @NonNull
  public final SingleLineTextFormFieldView etEmail;

  @NonNull
  public final SingleLineTextFormFieldView etMobile;

  @NonNull
  public final SingleLineTextFormFieldView etName;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout llMyDetails;

  /**
   * llSelect and llSelector have similar names but different types: CustomFieldsContainer and
   * CustomLinearLayout. Check the type before using one in place of the other.
   */
  @NonNull
  public final CustomFieldsContainer llSelect;

  @NonNull
  public final CustomLinearLayout llSelector;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomLinearLayout subscriptionContainer;

  @NonNull
  public final CustomTextView tvDummy;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Only bind can call this private constructor. It stores the references without checking them
   * and relies on bind having already rejected every null.
   */
  private FragmentConciergeRequestBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnSave, @NonNull CbreToolbar cbreToolbarView,
      @NonNull LinearLayout content, @NonNull CustomCardView cvPersonalDetail,
      @NonNull SingleLineTextFormFieldView etCompany, @NonNull SingleLineTextFormFieldView etEmail,
      @NonNull SingleLineTextFormFieldView etMobile, @NonNull SingleLineTextFormFieldView etName,
      @NonNull FrameLayout frameBanner, @NonNull ImageView image,
      @NonNull LinearLayout llMyDetails, @NonNull CustomFieldsContainer llSelect,
      @NonNull CustomLinearLayout llSelector, @NonNull ProgressBar progressBar,
      @NonNull CustomLinearLayout subscriptionContainer, @NonNull CustomTextView tvDummy,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cbreToolbarView = cbreToolbarView;
    this.content = content;
    this.cvPersonalDetail = cvPersonalDetail;
    this.etCompany = etCompany;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.etName = etName;
    this.frameBanner = frameBanner;
    this.image = image;
    this.llMyDetails = llMyDetails;
    this.llSelect = llSelect;
    this.llSelector = llSelector;
    this.progressBar = progressBar;
    this.subscriptionContainer = subscriptionContainer;
    this.tvDummy = tvDummy;
    this.tvTitle = tvTitle;
  }

  /**
   * The return type is narrowed from View to CustomRelativeLayout through a covariant override, so
   * callers get the layout type without casting.
   */
  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the root's layout_* attributes do
   * not yield layout parameters until some container adds the view.
   */
  @NonNull
  public static FragmentConciergeRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConciergeRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root's layout
    // attributes become matching layout parameters; attaching happens below as a separate step.
    View root = inflater.inflate(R.layout.fragment_concierge_request, parent, false);
    // Passing true with a null parent ends in a NullPointerException from addView, so a caller
    // that asks to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConciergeRequestBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block works as a jump to the error path. On success, the return inside it leaves
    // the method. The lines after the block run only after a break, with id still holding the id
    // that was not found.
    missingId: {
      // Lookups run in this fixed order, so only the first missing view is reported. For example,
      // if both etEmail and tvTitle are absent, the message names etEmail, because that check runs
      // first.
      id = R.id.btnSave;
      // ViewBindings.findChildViewById searches only the descendants of rootView, not rootView
      // itself. It returns null when no descendant has the id.
      CustomMaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cvPersonalDetail;
      CustomCardView cvPersonalDetail = ViewBindings.findChildViewById(rootView, id);
      if (cvPersonalDetail == null) {
        break missingId;
      }

      id = R.id.etCompany;
      SingleLineTextFormFieldView etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.etEmail;
      SingleLineTextFormFieldView etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMobile;
      SingleLineTextFormFieldView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      SingleLineTextFormFieldView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_my_details;
      LinearLayout llMyDetails = ViewBindings.findChildViewById(rootView, id);
      if (llMyDetails == null) {
        break missingId;
      }

      id = R.id.llSelect;
      CustomFieldsContainer llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.llSelector;
      CustomLinearLayout llSelector = ViewBindings.findChildViewById(rootView, id);
      if (llSelector == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subscription_container;
      CustomLinearLayout subscriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.tvDummy;
      CustomTextView tvDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDummy == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. If the root has the wrong type, a
      // missing child is still reported first.
      return new FragmentConciergeRequestBinding((CustomRelativeLayout) rootView, btnSave,
          cbreToolbarView, content, cvPersonalDetail, etCompany, etEmail, etMobile, etName,
          frameBanner, image, llMyDetails, llSelect, llSelector, progressBar, subscriptionContainer,
          tvDummy, tvTitle);
    }
    // Converts the numeric id into its full resource name, such as package:id/btnSave, so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
