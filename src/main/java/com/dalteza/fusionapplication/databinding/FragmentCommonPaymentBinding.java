/*
 * Holds typed references to the views of the common payment layout so a fragment can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up each required child in a fixed order and builds an instance only when every lookup succeeds.
 * Otherwise it throws, naming the first id it could not find. Every field is final and points at a
 * view inside the tree returned by getRoot.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.module.FabLabel;

public final class FragmentCommonPaymentBinding implements ViewBinding {
  /**
   * Top-level view of the layout; the same object is also exposed through the public rlApp field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnCommonPayLater;

  @NonNull
  public final CustomMaterialButton btnCommonPayNow;

  @NonNull
  public final CustomMaterialButton btnCommonSubscribe;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomCardView cvDummy;

  @NonNull
  public final CustomCardView cvPersonalDetail;

  @NonNull
  public final CustomTextView disclaimerText;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivSummaryCardFb;

  @NonNull
  public final ProgressBar progressBarCommonPayment;

  /**
   * Same object as rootView, taken from the root itself rather than found by a child search.
   */
  @NonNull
  public final RelativeLayout rlApp;

  @NonNull
  public final RelativeLayout rlCard;

  @NonNull
  public final CustomTextView taxText;

  @NonNull
  public final CustomTextView tvDecription;

  @NonNull
  public final FabLabel tvSummaryCardNumberFb;

  @NonNull
  public final FabLabel tvSummaryCardType;

  @NonNull
  public final CustomTextView tvSummaryChangeCardFb;

  @NonNull
  public final CustomTextView tvTitle;

  private FragmentCommonPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnCommonPayLater, @NonNull CustomMaterialButton btnCommonPayNow,
      @NonNull CustomMaterialButton btnCommonSubscribe, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomCardView cvDummy, @NonNull CustomCardView cvPersonalDetail,
      @NonNull CustomTextView disclaimerText, @NonNull FrameLayout frameBanner,
      @NonNull ImageView ivProduct, @NonNull ImageView ivSummaryCardFb,
      @NonNull ProgressBar progressBarCommonPayment, @NonNull RelativeLayout rlApp,
      @NonNull RelativeLayout rlCard, @NonNull CustomTextView taxText,
      @NonNull CustomTextView tvDecription, @NonNull FabLabel tvSummaryCardNumberFb,
      @NonNull FabLabel tvSummaryCardType, @NonNull CustomTextView tvSummaryChangeCardFb,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnCommonPayLater = btnCommonPayLater;
    this.btnCommonPayNow = btnCommonPayNow;
    this.btnCommonSubscribe = btnCommonSubscribe;
    this.cbreToolbarView = cbreToolbarView;
    this.cvDummy = cvDummy;
    this.cvPersonalDetail = cvPersonalDetail;
    this.disclaimerText = disclaimerText;
    this.frameBanner = frameBanner;
    this.ivProduct = ivProduct;
    this.ivSummaryCardFb = ivSummaryCardFb;
    this.progressBarCommonPayment = progressBarCommonPayment;
    this.rlApp = rlApp;
    this.rlCard = rlCard;
    this.taxText = taxText;
    this.tvDecription = tvDecription;
    this.tvSummaryCardNumberFb = tvSummaryCardNumberFb;
    this.tvSummaryCardType = tvSummaryCardType;
    this.tvSummaryChangeCardFb = tvSummaryChangeCardFb;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind, narrowed from the View type that ViewBinding
    // declares.
    return rootView;
  }

  @NonNull
  public static FragmentCommonPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and nothing is
    // attached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately because passing true here would make inflate return the parent instead of
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_common_payment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonPaymentBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, and any null result breaks out of this block to the
    // code after it, which reports whichever id was assigned last. For example, if tax_text is
    // absent while all earlier views exist, id still holds R.id.tax_text and the message names it.
    missingId: {
      id = R.id.btn_common_pay_later;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when no view has this id or the root is not a ViewGroup.
      CustomTextView btnCommonPayLater = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonPayLater == null) {
        break missingId;
      }

      id = R.id.btn_common_pay_now;
      CustomMaterialButton btnCommonPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonPayNow == null) {
        break missingId;
      }

      id = R.id.btn_common_subscribe;
      CustomMaterialButton btnCommonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonSubscribe == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.cvDummy;
      CustomCardView cvDummy = ViewBindings.findChildViewById(rootView, id);
      if (cvDummy == null) {
        break missingId;
      }

      id = R.id.cvPersonalDetail;
      CustomCardView cvPersonalDetail = ViewBindings.findChildViewById(rootView, id);
      if (cvPersonalDetail == null) {
        break missingId;
      }

      id = R.id.disclaimer_text;
      CustomTextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.iv_summary_card_fb;
      ImageView ivSummaryCardFb = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryCardFb == null) {
        break missingId;
      }

      id = R.id.progressBar_commonPayment;
      ProgressBar progressBarCommonPayment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCommonPayment == null) {
        break missingId;
      }

      // The root is used as rlApp directly, because findChildViewById never matches the root. This
      // step needs no null check and leaves id at the previous lookup's value. A root that is not
      // a RelativeLayout fails here with ClassCastException.
      RelativeLayout rlApp = (RelativeLayout) rootView;

      id = R.id.rl_card;
      RelativeLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      id = R.id.tax_text;
      CustomTextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.tvDecription;
      CustomTextView tvDecription = ViewBindings.findChildViewById(rootView, id);
      if (tvDecription == null) {
        break missingId;
      }

      id = R.id.tv_summary_card_number_fb;
      FabLabel tvSummaryCardNumberFb = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryCardNumberFb == null) {
        break missingId;
      }

      id = R.id.tv_summary_card_type;
      FabLabel tvSummaryCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryCardType == null) {
        break missingId;
      }

      id = R.id.tv_summary_change_card_fb;
      CustomTextView tvSummaryChangeCardFb = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryChangeCardFb == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen child lookups have succeeded; rootView and rlApp are passed
      // as the same object.
      return new FragmentCommonPaymentBinding((RelativeLayout) rootView, btnCommonPayLater,
          btnCommonPayNow, btnCommonSubscribe, cbreToolbarView, cvDummy, cvPersonalDetail,
          disclaimerText, frameBanner, ivProduct, ivSummaryCardFb, progressBarCommonPayment, rlApp,
          rlCard, taxText, tvDecription, tvSummaryCardNumberFb, tvSummaryCardType,
          tvSummaryChangeCardFb, tvTitle);
    }
    // Turns the failing numeric id into its full resource name for the message; only the first
    // missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
