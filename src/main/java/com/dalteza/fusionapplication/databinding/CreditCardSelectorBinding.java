/*
 * Binds a card selector layout whose RelativeLayout root is exposed twice, through getRoot and as
 * the llCard field. bind looks up an ImageView, a FabLabel and a CustomTextView by id. llCard is
 * not looked up but taken straight from the root, so it can never be reported as missing. The
 * inflate overloads only produce the root and then delegate to bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.module.FabLabel;

public final class CreditCardSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSummaryCardFb;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout llCard;

  @NonNull
  public final FabLabel tvSummaryCardNumberFb;

  @NonNull
  public final CustomTextView tvSummaryChangeCardFb;

  private CreditCardSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSummaryCardFb, @NonNull RelativeLayout llCard,
      @NonNull FabLabel tvSummaryCardNumberFb, @NonNull CustomTextView tvSummaryChangeCardFb) {
    this.rootView = rootView;
    this.ivSummaryCardFb = ivSummaryCardFb;
    this.llCard = llCard;
    this.tvSummaryCardNumberFb = tvSummaryCardNumberFb;
    this.tvSummaryChangeCardFb = tvSummaryChangeCardFb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditCardSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, and only when requested, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.credit_card_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.iv_summary_card_fb;
      ImageView ivSummaryCardFb = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryCardFb == null) {
        break missingId;
      }

      // There is no lookup here, because llCard is the root itself, and findChildViewById only
      // searches below the root, so it could not find a view that carries the root's own id.
      RelativeLayout llCard = (RelativeLayout) rootView;

      // id is reassigned only for searched views, so a failure reports the image, FabLabel or text
      // id, never llCard.
      id = R.id.tv_summary_card_number_fb;
      FabLabel tvSummaryCardNumberFb = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryCardNumberFb == null) {
        break missingId;
      }

      id = R.id.tv_summary_change_card_fb;
      CustomTextView tvSummaryChangeCardFb = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryChangeCardFb == null) {
        break missingId;
      }

      return new CreditCardSelectorBinding((RelativeLayout) rootView, ivSummaryCardFb, llCard,
          tvSummaryCardNumberFb, tvSummaryChangeCardFb);
    }
    // id holds the first failed lookup; for example, with the image found and the FabLabel absent,
    // the message names tv_summary_card_number_fb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
