/*
 * Collects the views of the fragment_scan_confirmation layout into one object, with a public
 * non-null field for each of nineteen required children and the LinearLayoutCompat root kept
 * behind getRoot. The two inflate overloads differ only in whether a parent is supplied. Both
 * inflate without attaching, optionally call addView, and delegate to bind. bind looks up each
 * child by id in field order and constructs the binding only after all are found. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id, so a returned
 * instance never has a null field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.ImageViewer;
import com.dalteza.fusionapplication.customview.customfields.qrscanner.CustomFieldResponseContainer;

public final class FragmentScanConfirmationBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the passed view to LinearLayoutCompat to
   * fill it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomMaterialButton actionBtn;

  @NonNull
  public final CardView bannerBoardLayout;

  @NonNull
  public final CustomMaterialButton cancelBtn;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final HeaderWithIconView currentServiceInfo;

  @NonNull
  public final CustomFieldResponseContainer customFieldsContainer;

  /**
   * Declared as plain View, so any view class under R.id.historyDivider is accepted.
   */
  @NonNull
  public final View historyDivider;

  @NonNull
  public final CustomTextView historyLabel;

  @NonNull
  public final ImageViewer imageViewer;

  @NonNull
  public final CustomTextView loanNameLabel;

  @NonNull
  public final ImageView propertyImage;

  @NonNull
  public final LinearLayout scanInfoPanel;

  /**
   * Same class as the root but a separate child, found by id rather than taken from rootView.
   */
  @NonNull
  public final LinearLayoutCompat serviceHistoryList;

  @NonNull
  public final CustomTextView serviceLabel;

  @NonNull
  public final View space;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomTextView tenancyLabel;

  @NonNull
  public final CustomTextView userNameLabel;

  private FragmentScanConfirmationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton actionBtn, @NonNull CardView bannerBoardLayout,
      @NonNull CustomMaterialButton cancelBtn, @NonNull CbreToolbar cbreToolbarView,
      @NonNull FrameLayout contentContainer, @NonNull HeaderWithIconView currentServiceInfo,
      @NonNull CustomFieldResponseContainer customFieldsContainer, @NonNull View historyDivider,
      @NonNull CustomTextView historyLabel, @NonNull ImageViewer imageViewer,
      @NonNull CustomTextView loanNameLabel, @NonNull ImageView propertyImage,
      @NonNull LinearLayout scanInfoPanel, @NonNull LinearLayoutCompat serviceHistoryList,
      @NonNull CustomTextView serviceLabel, @NonNull View space, @NonNull CustomTextView statusLabel,
      @NonNull CustomTextView tenancyLabel, @NonNull CustomTextView userNameLabel) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.bannerBoardLayout = bannerBoardLayout;
    this.cancelBtn = cancelBtn;
    this.cbreToolbarView = cbreToolbarView;
    this.contentContainer = contentContainer;
    this.currentServiceInfo = currentServiceInfo;
    this.customFieldsContainer = customFieldsContainer;
    this.historyDivider = historyDivider;
    this.historyLabel = historyLabel;
    this.imageViewer = imageViewer;
    this.loanNameLabel = loanNameLabel;
    this.propertyImage = propertyImage;
    this.scanInfoPanel = scanInfoPanel;
    this.serviceHistoryList = serviceHistoryList;
    this.serviceLabel = serviceLabel;
    this.space = space;
    this.statusLabel = statusLabel;
    this.tenancyLabel = tenancyLabel;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is created without container layout params and
   * nothing is attached.
   */
  @NonNull
  public static FragmentScanConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflate call, so parent only shapes the layout params.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_scan_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the id being tried, so breaking out leaves the failing id
    // in place. With actionBtn and bannerBoardLayout present but cancelBtn absent, id ends as
    // R.id.cancelBtn, and the sixteen lookups after it never run.
    missingId: {
      id = R.id.actionBtn;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null if
      // rootView is not a ViewGroup. In that case this first lookup fails and actionBtn is
      // reported.
      CustomMaterialButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.banner_board_layout;
      CardView bannerBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerBoardLayout == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      CustomMaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.currentServiceInfo;
      HeaderWithIconView currentServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (currentServiceInfo == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      // The lookup's result type is inferred from the variable, so a view of a different class
      // under this id throws ClassCastException at this assignment instead of producing the
      // missing-id message.
      CustomFieldResponseContainer customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.historyDivider;
      View historyDivider = ViewBindings.findChildViewById(rootView, id);
      if (historyDivider == null) {
        break missingId;
      }

      id = R.id.historyLabel;
      CustomTextView historyLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyLabel == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      ImageViewer imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.loanNameLabel;
      CustomTextView loanNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (loanNameLabel == null) {
        break missingId;
      }

      id = R.id.propertyImage;
      ImageView propertyImage = ViewBindings.findChildViewById(rootView, id);
      if (propertyImage == null) {
        break missingId;
      }

      id = R.id.scan_info_panel;
      LinearLayout scanInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoPanel == null) {
        break missingId;
      }

      id = R.id.serviceHistoryList;
      LinearLayoutCompat serviceHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (serviceHistoryList == null) {
        break missingId;
      }

      id = R.id.serviceLabel;
      CustomTextView serviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabel == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.tenancyLabel;
      CustomTextView tenancyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenancyLabel == null) {
        break missingId;
      }

      id = R.id.userNameLabel;
      CustomTextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // Runs only when all nineteen lookups succeeded. The cast of rootView throws
      // ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentScanConfirmationBinding((LinearLayoutCompat) rootView, actionBtn,
          bannerBoardLayout, cancelBtn, cbreToolbarView, contentContainer, currentServiceInfo,
          customFieldsContainer, historyDivider, historyLabel, imageViewer, loanNameLabel,
          propertyImage, scanInfoPanel, serviceHistoryList, serviceLabel, space, statusLabel,
          tenancyLabel, userNameLabel);
    }
    // Reached only by break. getResourceName converts the numeric id left in id into its
    // package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
