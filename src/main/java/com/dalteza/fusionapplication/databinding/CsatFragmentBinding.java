/*
 * Holds typed references to every view of the csat_fragment layout so callers can reach them
 * without repeated id lookups. The inflate methods build the layout from its resource, optionally
 * add it to a parent, and pass the root to bind. bind looks up each child id in a fixed order and
 * either builds an instance holding all views or throws, so no partly filled instance ever exists.
 * The root CoordinatorLayout is kept privately and returned by getRoot, while the other views are
 * public final fields set once in the private constructor. Nothing here reads or changes view
 * state after binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomConstraintLayout;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.dalteza.fusionapplication.customview.CustomSimpleRatingBar;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Every field is non-null once an instance exists, because the only constructor is private and is
 * called only from bind after all thirty lookups have succeeded.
 */
public final class CsatFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to CoordinatorLayout, so binding a view tree with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final CustomConstraintLayout commentContainer;

  @NonNull
  public final CustomEditText commentsEt;

  @NonNull
  public final CustomTextView commentsTv;

  @NonNull
  public final CustomLinearLayout csatBody;

  @NonNull
  public final ConstraintLayout csatContainerView;

  /**
   * Declared as plain View, so any view class under this id satisfies the binding, unlike the
   * fields typed with a specific widget class.
   */
  @NonNull
  public final View csatDivider;

  @NonNull
  public final CustomMaterialButton csatFinishBtn;

  @NonNull
  public final CustomMaterialButton csatNotNowBtn;

  @NonNull
  public final CustomTextView csatQuestionDetailTv;

  @NonNull
  public final CustomTextView csatQuestionLabelTv;

  @NonNull
  public final CustomTextView csatServiceTime;

  @NonNull
  public final CustomTextView csatServiceTitle;

  @NonNull
  public final CustomMaterialButton csatStartRatingBtn;

  @NonNull
  public final ConstraintLayout finish;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ConstraintLayout imageHeaderView;

  @NonNull
  public final CustomImageView imageOverlay;

  @NonNull
  public final ConstraintLayout landing;

  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rating;

  /**
   * ratingBar and ratingResult share a type but come from separate ids, so each must be present in
   * the layout on its own.
   */
  @NonNull
  public final CustomSimpleRatingBar ratingBar;

  @NonNull
  public final CustomSimpleRatingBar ratingResult;

  @NonNull
  public final CustomTextView ratingTitleTv;

  @NonNull
  public final CustomTextView ratingTv;

  @NonNull
  public final CustomMaterialButton submitBtn;

  @NonNull
  public final CustomTextView textCountTV;

  @NonNull
  public final CustomTextView thankYouMessageTv;

  @NonNull
  public final CustomTextView thankYouTitleTv;

  @NonNull
  public final CustomImageView titleImageView;

  /**
   * Only stores the references and performs no null checks of its own; it relies on bind having
   * rejected any missing view before it is reached.
   */
  private CsatFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton closeBtn,
      @NonNull CustomConstraintLayout commentContainer, @NonNull CustomEditText commentsEt,
      @NonNull CustomTextView commentsTv, @NonNull CustomLinearLayout csatBody,
      @NonNull ConstraintLayout csatContainerView, @NonNull View csatDivider,
      @NonNull CustomMaterialButton csatFinishBtn, @NonNull CustomMaterialButton csatNotNowBtn,
      @NonNull CustomTextView csatQuestionDetailTv, @NonNull CustomTextView csatQuestionLabelTv,
      @NonNull CustomTextView csatServiceTime, @NonNull CustomTextView csatServiceTitle,
      @NonNull CustomMaterialButton csatStartRatingBtn, @NonNull ConstraintLayout finish,
      @NonNull FrameLayout header, @NonNull ConstraintLayout imageHeaderView,
      @NonNull CustomImageView imageOverlay, @NonNull ConstraintLayout landing,
      @NonNull CustomProgressBar progressBar, @NonNull ConstraintLayout rating,
      @NonNull CustomSimpleRatingBar ratingBar, @NonNull CustomSimpleRatingBar ratingResult,
      @NonNull CustomTextView ratingTitleTv, @NonNull CustomTextView ratingTv,
      @NonNull CustomMaterialButton submitBtn, @NonNull CustomTextView textCountTV,
      @NonNull CustomTextView thankYouMessageTv, @NonNull CustomTextView thankYouTitleTv,
      @NonNull CustomImageView titleImageView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.commentContainer = commentContainer;
    this.commentsEt = commentsEt;
    this.commentsTv = commentsTv;
    this.csatBody = csatBody;
    this.csatContainerView = csatContainerView;
    this.csatDivider = csatDivider;
    this.csatFinishBtn = csatFinishBtn;
    this.csatNotNowBtn = csatNotNowBtn;
    this.csatQuestionDetailTv = csatQuestionDetailTv;
    this.csatQuestionLabelTv = csatQuestionLabelTv;
    this.csatServiceTime = csatServiceTime;
    this.csatServiceTitle = csatServiceTitle;
    this.csatStartRatingBtn = csatStartRatingBtn;
    this.finish = finish;
    this.header = header;
    this.imageHeaderView = imageHeaderView;
    this.imageOverlay = imageOverlay;
    this.landing = landing;
    this.progressBar = progressBar;
    this.rating = rating;
    this.ratingBar = ratingBar;
    this.ratingResult = ratingResult;
    this.ratingTitleTv = ratingTitleTv;
    this.ratingTv = ratingTv;
    this.submitBtn = submitBtn;
    this.textCountTV = textCountTV;
    this.thankYouMessageTv = thankYouMessageTv;
    this.thankYouTitleTv = thankYouTitleTv;
    this.titleImageView = titleImageView;
  }

  /**
   * Returns the stored root narrowed to CoordinatorLayout, so callers need no cast to use it as
   * the ViewBinding root.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and is not part of any hierarchy until a caller adds it.
   */
  @NonNull
  public static CsatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attachToParent is true: with true,
    // LayoutInflater would return the parent instead of the layout's own root, and bind would then
    // search from the wrong view. Passing parent still lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.csat_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsatFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so when a search returns null the break
    // leaves id holding the failing resource id for the message below. Lookups stop at the first
    // missing view: if commentsEt is absent, closeBtn and commentContainer are found, id ends as
    // R.id.commentsEt, and no later view is searched.
    missingId: {
      id = R.id.closeBtn;
      // The target type is taken from the assignment, so a view of an unrelated class under this
      // id fails with ClassCastException rather than a null result.
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.commentContainer;
      CustomConstraintLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.commentsEt;
      CustomEditText commentsEt = ViewBindings.findChildViewById(rootView, id);
      if (commentsEt == null) {
        break missingId;
      }

      id = R.id.commentsTv;
      CustomTextView commentsTv = ViewBindings.findChildViewById(rootView, id);
      if (commentsTv == null) {
        break missingId;
      }

      id = R.id.csatBody;
      CustomLinearLayout csatBody = ViewBindings.findChildViewById(rootView, id);
      if (csatBody == null) {
        break missingId;
      }

      id = R.id.csatContainerView;
      ConstraintLayout csatContainerView = ViewBindings.findChildViewById(rootView, id);
      if (csatContainerView == null) {
        break missingId;
      }

      id = R.id.csatDivider;
      View csatDivider = ViewBindings.findChildViewById(rootView, id);
      if (csatDivider == null) {
        break missingId;
      }

      id = R.id.csatFinishBtn;
      CustomMaterialButton csatFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (csatFinishBtn == null) {
        break missingId;
      }

      id = R.id.csatNotNowBtn;
      CustomMaterialButton csatNotNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (csatNotNowBtn == null) {
        break missingId;
      }

      id = R.id.csatQuestionDetailTv;
      CustomTextView csatQuestionDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (csatQuestionDetailTv == null) {
        break missingId;
      }

      id = R.id.csatQuestionLabelTv;
      CustomTextView csatQuestionLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (csatQuestionLabelTv == null) {
        break missingId;
      }

      id = R.id.csatServiceTime;
      CustomTextView csatServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (csatServiceTime == null) {
        break missingId;
      }

      id = R.id.csatServiceTitle;
      CustomTextView csatServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (csatServiceTitle == null) {
        break missingId;
      }

      id = R.id.csatStartRatingBtn;
      CustomMaterialButton csatStartRatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (csatStartRatingBtn == null) {
        break missingId;
      }

      id = R.id.finish;
      ConstraintLayout finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      ConstraintLayout imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      CustomImageView imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.landing;
      ConstraintLayout landing = ViewBindings.findChildViewById(rootView, id);
      if (landing == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating;
      ConstraintLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      CustomSimpleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingResult;
      CustomSimpleRatingBar ratingResult = ViewBindings.findChildViewById(rootView, id);
      if (ratingResult == null) {
        break missingId;
      }

      id = R.id.ratingTitleTv;
      CustomTextView ratingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitleTv == null) {
        break missingId;
      }

      id = R.id.ratingTv;
      CustomTextView ratingTv = ViewBindings.findChildViewById(rootView, id);
      if (ratingTv == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.textCountTV;
      CustomTextView textCountTV = ViewBindings.findChildViewById(rootView, id);
      if (textCountTV == null) {
        break missingId;
      }

      id = R.id.thankYouMessageTv;
      CustomTextView thankYouMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (thankYouMessageTv == null) {
        break missingId;
      }

      id = R.id.thankYouTitleTv;
      CustomTextView thankYouTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (thankYouTitleTv == null) {
        break missingId;
      }

      id = R.id.titleImageView;
      CustomImageView titleImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleImageView == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null; the cast assumes the layout root
      // is a CoordinatorLayout and throws ClassCastException otherwise.
      return new CsatFragmentBinding((CoordinatorLayout) rootView, closeBtn, commentContainer,
          commentsEt, commentsTv, csatBody, csatContainerView, csatDivider, csatFinishBtn,
          csatNotNowBtn, csatQuestionDetailTv, csatQuestionLabelTv, csatServiceTime,
          csatServiceTitle, csatStartRatingBtn, finish, header, imageHeaderView, imageOverlay,
          landing, progressBar, rating, ratingBar, ratingResult, ratingTitleTv, ratingTv, submitBtn,
          textCountTV, thankYouMessageTv, thankYouTitleTv, titleImageView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form, such as one ending in id/closeBtn, so the exception names the view
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract of bind, so callers never hold
    // a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
