/*
 * Binds the ID-scan confirmation layout's views to typed final fields. inflate builds the view
 * tree from fragment_id_scan_confirmation and passes its root to bind. bind searches for fifteen
 * required child views in a fixed order and reuses the root itself as rlApp. It then either
 * constructs the binding or throws naming the first missing id. Every field is assigned once in
 * the private constructor, so the binding is a fixed set of references into one inflated tree and
 * carries no other state.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentIdScanConfirmationBinding implements ViewBinding {
  /**
   * The same object as rlApp. Both name the top-level RelativeLayout, one reached through getRoot
   * and one as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar appProgressBar;

  @NonNull
  public final CustomCardView bannerDisplay;

  @NonNull
  public final CustomMaterialButton btnSubmit;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView customerBuilding;

  @NonNull
  public final CustomTextView customerCompany;

  @NonNull
  public final CustomTextView customerName;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView ivPropertyImage;

  @NonNull
  public final CustomTextView recentVisitsList;

  @NonNull
  public final CustomTextView recentVisitsTitle;

  /**
   * Not looked up by id. It is the root view cast in bind, so it is always identical to getRoot().
   */
  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlSpinner;

  @NonNull
  public final LinearLayout scanInfoPanel;

  @NonNull
  public final Spinner spinnerNumPeople;

  /**
   * Private so that only bind creates instances, after every required view has been found; the
   * arguments are stored unchanged.
   */
  private FragmentIdScanConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar appProgressBar, @NonNull CustomCardView bannerDisplay,
      @NonNull CustomMaterialButton btnSubmit, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView customerBuilding, @NonNull CustomTextView customerCompany,
      @NonNull CustomTextView customerName, @NonNull FrameLayout frameBanner,
      @NonNull ImageView headImage, @NonNull ImageView ivPropertyImage,
      @NonNull CustomTextView recentVisitsList, @NonNull CustomTextView recentVisitsTitle,
      @NonNull RelativeLayout rlApp, @NonNull RelativeLayout rlSpinner,
      @NonNull LinearLayout scanInfoPanel, @NonNull Spinner spinnerNumPeople) {
    this.rootView = rootView;
    this.appProgressBar = appProgressBar;
    this.bannerDisplay = bannerDisplay;
    this.btnSubmit = btnSubmit;
    this.cbreToolbarView = cbreToolbarView;
    this.customerBuilding = customerBuilding;
    this.customerCompany = customerCompany;
    this.customerName = customerName;
    this.frameBanner = frameBanner;
    this.headImage = headImage;
    this.ivPropertyImage = ivPropertyImage;
    this.recentVisitsList = recentVisitsList;
    this.recentVisitsTitle = recentVisitsTitle;
    this.rlApp = rlApp;
    this.rlSpinner = rlSpinner;
    this.scanInfoPanel = scanInfoPanel;
    this.spinnerNumPeople = spinnerNumPeople;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdScanConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout parameters until the view is
    // added to some container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdScanConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the returned view is the layout root that
    // bind expects rather than the parent.
    View root = inflater.inflate(R.layout.fragment_id_scan_confirmation, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException, so
    // callers must pass a container whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdScanConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in a fixed order, and id is updated before each one. After a break, id names the
    // first view that was not found, and any later missing views go unreported.
    missingId: {
      id = R.id.app_progress_bar;
      ProgressBar appProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (appProgressBar == null) {
        break missingId;
      }

      id = R.id.banner_display;
      CustomCardView bannerDisplay = ViewBindings.findChildViewById(rootView, id);
      if (bannerDisplay == null) {
        break missingId;
      }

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

      id = R.id.customer_building;
      CustomTextView customerBuilding = ViewBindings.findChildViewById(rootView, id);
      if (customerBuilding == null) {
        break missingId;
      }

      id = R.id.customer_company;
      CustomTextView customerCompany = ViewBindings.findChildViewById(rootView, id);
      if (customerCompany == null) {
        break missingId;
      }

      id = R.id.customer_name;
      CustomTextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ivPropertyImage;
      ImageView ivPropertyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyImage == null) {
        break missingId;
      }

      id = R.id.recent_visits_list;
      CustomTextView recentVisitsList = ViewBindings.findChildViewById(rootView, id);
      if (recentVisitsList == null) {
        break missingId;
      }

      id = R.id.recent_visits_title;
      CustomTextView recentVisitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentVisitsTitle == null) {
        break missingId;
      }

      // The child search does not match the root itself, so the root's own reference is reused
      // instead. This step sets no id, which is harmless because the next line overwrites it
      // before any further break.
      RelativeLayout rlApp = (RelativeLayout) rootView;

      id = R.id.rlSpinner;
      RelativeLayout rlSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rlSpinner == null) {
        break missingId;
      }

      id = R.id.scan_info_panel;
      LinearLayout scanInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoPanel == null) {
        break missingId;
      }

      id = R.id.spinner_num_people;
      Spinner spinnerNumPeople = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNumPeople == null) {
        break missingId;
      }

      // Reached only when every search succeeded. The cast fails with ClassCastException if the
      // layout's root is not a RelativeLayout, although the earlier rlApp cast would already have
      // thrown in that case.
      return new FragmentIdScanConfirmationBinding((RelativeLayout) rootView, appProgressBar,
          bannerDisplay, btnSubmit, cbreToolbarView, customerBuilding, customerCompany, customerName,
          frameBanner, headImage, ivPropertyImage, recentVisitsList, recentVisitsTitle, rlApp,
          rlSpinner, scanInfoPanel, spinnerNumPeople);
    }
    // Converts the id captured at the break into its package:id/name form. For example, a layout
    // lacking btn_submit but containing the two views before it produces a message ending in
    // id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
