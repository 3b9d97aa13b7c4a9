/*
 * Binds the views of the fragment_scan_complete layout, whose root is a LinearLayoutCompat, into
 * one object with a public non-null field for each required child. Both inflate overloads inflate
 * the layout without attaching it, add it to the parent only when asked, and hand the root to
 * bind. bind searches for fourteen children by id and stops at the first one that is absent,
 * throwing with that id's resource name. A successful return therefore means every field is set.
 * No field aliases the root, which is reachable only through getRoot.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentScanCompleteBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with the narrowed LinearLayoutCompat return type rather than plain
   * View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView bannerBoardLayout;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final HeaderWithIconView checkedOutDetails;

  @NonNull
  public final ImageView ivPropertyImage;

  @NonNull
  public final CustomTextView loanNameLabel;

  @NonNull
  public final HeaderWithIconView returnedDetails;

  @NonNull
  public final LinearLayout scanInfoPanel;

  @NonNull
  public final CustomMaterialButton scannerBtn;

  @NonNull
  public final CustomTextView serviceLabel;

  /**
   * Declared as plain View, so any view class carrying R.id.space satisfies the lookup.
   */
  @NonNull
  public final View space;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomTextView tenancyLabel;

  @NonNull
  public final CustomMaterialButton toLoansBtn;

  @NonNull
  public final CustomTextView userNameLabel;

  private FragmentScanCompleteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView bannerBoardLayout, @NonNull CbreToolbar cbreToolbarView,
      @NonNull HeaderWithIconView checkedOutDetails, @NonNull ImageView ivPropertyImage,
      @NonNull CustomTextView loanNameLabel, @NonNull HeaderWithIconView returnedDetails,
      @NonNull LinearLayout scanInfoPanel, @NonNull CustomMaterialButton scannerBtn,
      @NonNull CustomTextView serviceLabel, @NonNull View space, @NonNull CustomTextView statusLabel,
      @NonNull CustomTextView tenancyLabel, @NonNull CustomMaterialButton toLoansBtn,
      @NonNull CustomTextView userNameLabel) {
    this.rootView = rootView;
    this.bannerBoardLayout = bannerBoardLayout;
    this.cbreToolbarView = cbreToolbarView;
    this.checkedOutDetails = checkedOutDetails;
    this.ivPropertyImage = ivPropertyImage;
    this.loanNameLabel = loanNameLabel;
    this.returnedDetails = returnedDetails;
    this.scanInfoPanel = scanInfoPanel;
    this.scannerBtn = scannerBtn;
    this.serviceLabel = serviceLabel;
    this.space = space;
    this.statusLabel = statusLabel;
    this.tenancyLabel = tenancyLabel;
    this.toLoansBtn = toLoansBtn;
    this.userNameLabel = userNameLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no container layout params and stays
   * unattached.
   */
  @NonNull
  public static FragmentScanCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call is always given false, so the parent only supplies layout params. A true
    // attachToParent then adds the root through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scan_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each one overwrites id before searching, so a break leaves
    // id on the first absent view. If only scannerBtn were missing, the seven ids before it would
    // be found, id would equal R.id.scannerBtn, and the exception would name it without checking
    // serviceLabel onward.
    missingId: {
      id = R.id.banner_board_layout;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, and returns null when rootView is not a ViewGroup. In that case this first lookup
      // already fails and banner_board_layout is reported.
      CardView bannerBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerBoardLayout == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.checkedOutDetails;
      HeaderWithIconView checkedOutDetails = ViewBindings.findChildViewById(rootView, id);
      if (checkedOutDetails == null) {
        break missingId;
      }

      id = R.id.ivPropertyImage;
      ImageView ivPropertyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyImage == null) {
        break missingId;
      }

      id = R.id.loanNameLabel;
      CustomTextView loanNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (loanNameLabel == null) {
        break missingId;
      }

      id = R.id.returnedDetails;
      HeaderWithIconView returnedDetails = ViewBindings.findChildViewById(rootView, id);
      if (returnedDetails == null) {
        break missingId;
      }

      id = R.id.scan_info_panel;
      LinearLayout scanInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoPanel == null) {
        break missingId;
      }

      id = R.id.scannerBtn;
      CustomMaterialButton scannerBtn = ViewBindings.findChildViewById(rootView, id);
      if (scannerBtn == null) {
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

      id = R.id.toLoansBtn;
      CustomMaterialButton toLoansBtn = ViewBindings.findChildViewById(rootView, id);
      if (toLoansBtn == null) {
        break missingId;
      }

      id = R.id.userNameLabel;
      CustomTextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root of another type surfaces
      // as a ClassCastException here rather than as a missing-id error.
      return new FragmentScanCompleteBinding((LinearLayoutCompat) rootView, bannerBoardLayout,
          cbreToolbarView, checkedOutDetails, ivPropertyImage, loanNameLabel, returnedDetails,
          scanInfoPanel, scannerBtn, serviceLabel, space, statusLabel, tenancyLabel, toLoansBtn,
          userNameLabel);
    }
    // Reached only via break. getResourceName gives the package:type/name form of the failed id,
    // and the result is thrown as a NullPointerException rather than being returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
