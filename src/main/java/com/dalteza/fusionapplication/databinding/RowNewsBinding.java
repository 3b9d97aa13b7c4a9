/*
 * Inflates or wraps the row_news layout and keeps typed references to its card root and five child
 * views, so callers avoid repeated lookups. Both inflate overloads end in bind. bind resolves each
 * child by id in a fixed order and builds the instance only when all five are found; otherwise it
 * throws a NullPointerException naming the first id it could not find. The fields never change
 * after the private constructor runs.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

public final class RowNewsBinding implements ViewBinding {
  /**
   * Private so the root is reached through getRoot, which returns CustomCardView instead of plain
   * View.
   */
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomMaterialButton btnReadArticle;

  @NonNull
  public final ConstraintLayout llCard;

  @NonNull
  public final ImageSlider newsCardImages;

  @NonNull
  public final CustomTextView newsCardSubtitleText;

  @NonNull
  public final CustomTextView newsCardTitleText;

  private RowNewsBinding(@NonNull CustomCardView rootView,
      @NonNull CustomMaterialButton btnReadArticle, @NonNull ConstraintLayout llCard,
      @NonNull ImageSlider newsCardImages, @NonNull CustomTextView newsCardSubtitleText,
      @NonNull CustomTextView newsCardTitleText) {
    this.rootView = rootView;
    this.btnReadArticle = btnReadArticle;
    this.llCard = llCard;
    this.newsCardImages = newsCardImages;
    this.newsCardSubtitleText = newsCardSubtitleText;
    this.newsCardTitleText = newsCardTitleText;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view gets no parent layout params, and passing false keeps the null
    // parent away from addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here and attaching is left to the flag, so a true
    // flag requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.row_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewsBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block, and its id is reported below.
    int id;
    // Lookups run in field order and id always holds the one just tried: if btnReadArticle is
    // found but ll_card is not, id is left at R.id.ll_card and that name is reported.
    missingId: {
      id = R.id.btnReadArticle;
      CustomMaterialButton btnReadArticle = ViewBindings.findChildViewById(rootView, id);
      if (btnReadArticle == null) {
        break missingId;
      }

      id = R.id.ll_card;
      ConstraintLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.newsCardImages;
      ImageSlider newsCardImages = ViewBindings.findChildViewById(rootView, id);
      if (newsCardImages == null) {
        break missingId;
      }

      id = R.id.newsCardSubtitleText;
      CustomTextView newsCardSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (newsCardSubtitleText == null) {
        break missingId;
      }

      id = R.id.newsCardTitleText;
      CustomTextView newsCardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (newsCardTitleText == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // CustomCardView throws ClassCastException here instead of the missing-view error.
      return new RowNewsBinding((CustomCardView) rootView, btnReadArticle, llCard, newsCardImages,
          newsCardSubtitleText, newsCardTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
