/*
 * Binds the row_mobile_access_entry layout, a CustomCardView root. It contains a title, a status
 * icon, a status label and progress bar, an action button, an expand indicator, an extra-info
 * container and five ConstraintLayout guidelines. inflate builds the tree and hands its root to
 * bind, which finds all twelve children by id and returns a holder only when every one is present.
 * Callers then reach each view through a final field with no further lookups, and the guidelines
 * are exposed just like the other views.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ProgressBarImageButton;

public final class RowMobileAccessEntryBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as CustomCardView, the class bind casts the root
   * to.
   */
  @NonNull
  private final CustomCardView rootView;

  /**
   * The Guideline fields hold ConstraintLayout Guideline views; they draw nothing, but bind
   * requires them like every other child.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline leftGuidelineText;

  @NonNull
  public final ProgressBarImageButton mobileAccessEntryButton;

  @NonNull
  public final ImageView mobileAccessEntryExpandStatus;

  /**
   * A FrameLayout container; bind only checks that it exists and does not look inside it.
   */
  @NonNull
  public final FrameLayout mobileAccessEntryExtraInfo;

  @NonNull
  public final ImageView mobileAccessEntryStatusIconImage;

  @NonNull
  public final CustomTextView mobileAccessEntryStatusLabel;

  /**
   * bind only finds this view; its visibility and progress state stay as the layout inflates them.
   */
  @NonNull
  public final ProgressBar mobileAccessEntryStatusProgress;

  @NonNull
  public final CustomTextView mobileAccessEntryTitle;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline rightGuidelineText;

  /**
   * The constructor is private, so instances come only from bind, and every field is non-null once
   * construction finishes.
   */
  private RowMobileAccessEntryBinding(@NonNull CustomCardView rootView,
      @NonNull Guideline centerGuideline, @NonNull Guideline leftGuideline,
      @NonNull Guideline leftGuidelineText,
      @NonNull ProgressBarImageButton mobileAccessEntryButton,
      @NonNull ImageView mobileAccessEntryExpandStatus,
      @NonNull FrameLayout mobileAccessEntryExtraInfo,
      @NonNull ImageView mobileAccessEntryStatusIconImage,
      @NonNull CustomTextView mobileAccessEntryStatusLabel,
      @NonNull ProgressBar mobileAccessEntryStatusProgress,
      @NonNull CustomTextView mobileAccessEntryTitle, @NonNull Guideline rightGuideline,
      @NonNull Guideline rightGuidelineText) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.leftGuideline = leftGuideline;
    this.leftGuidelineText = leftGuidelineText;
    this.mobileAccessEntryButton = mobileAccessEntryButton;
    this.mobileAccessEntryExpandStatus = mobileAccessEntryExpandStatus;
    this.mobileAccessEntryExtraInfo = mobileAccessEntryExtraInfo;
    this.mobileAccessEntryStatusIconImage = mobileAccessEntryStatusIconImage;
    this.mobileAccessEntryStatusLabel = mobileAccessEntryStatusLabel;
    this.mobileAccessEntryStatusProgress = mobileAccessEntryStatusProgress;
    this.mobileAccessEntryTitle = mobileAccessEntryTitle;
    this.rightGuideline = rightGuideline;
    this.rightGuidelineText = rightGuidelineText;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMobileAccessEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMobileAccessEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the card its LayoutParams from parent while
    // inflate still returns the card, not parent; addView then attaches it if requested.
    View root = inflater.inflate(R.layout.row_mobile_access_entry, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMobileAccessEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Twelve lookups follow, in the order the fields are declared. Each stores its id in id
      // before searching, so the id that breaks out of the block is exactly the one not found.
      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.left_guideline_text;
      Guideline leftGuidelineText = ViewBindings.findChildViewById(rootView, id);
      if (leftGuidelineText == null) {
        break missingId;
      }

      id = R.id.mobile_access_entry_button;
      // findChildViewById returns a generic type, so the cast happens at this assignment; a view
      // with this id of another class throws ClassCastException here.
      ProgressBarImageButton mobileAccessEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessEntryButton == null) {
        break missingId;
      }

      id = R.id.mobile_access_entry_expand_status;
      ImageView mobileAccessEntryExpandStatus = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessEntryExpandStatus == null) {
        break missingId;
      }

      id = R.id.mobile_access_entry_extra_info;
      FrameLayout mobileAccessEntryExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessEntryExtraInfo == null) {
        break missingId;
      }

      id = R.id.mobile_access_entry_status_icon_image;
      ImageView mobileAccessEntryStatusIconImage = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessEntryStatusIconImage == null) {
        break missingId;
      }

      id = R.id.mobile_access_entry_status_label;
      CustomTextView mobileAccessEntryStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessEntryStatusLabel == null) {
        break missingId;
      }

      id = R.id.mobile_access_entry_status_progress;
      ProgressBar mobileAccessEntryStatusProgress = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessEntryStatusProgress == null) {
        break missingId;
      }

      // For example, if both the status label and the title are absent, the label's check runs
      // first, so the exception names mobile_access_entry_status_label rather than the title.
      id = R.id.mobile_access_entry_title;
      CustomTextView mobileAccessEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (mobileAccessEntryTitle == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline_text;
      Guideline rightGuidelineText = ViewBindings.findChildViewById(rootView, id);
      if (rightGuidelineText == null) {
        break missingId;
      }

      // The root itself must be a CustomCardView; bind does not search for it by id but only casts
      // the view it was given.
      return new RowMobileAccessEntryBinding((CustomCardView) rootView, centerGuideline,
          leftGuideline, leftGuidelineText, mobileAccessEntryButton, mobileAccessEntryExpandStatus,
          mobileAccessEntryExtraInfo, mobileAccessEntryStatusIconImage, mobileAccessEntryStatusLabel,
          mobileAccessEntryStatusProgress, mobileAccessEntryTitle, rightGuideline, rightGuidelineText);
    }
    // The message reads, e.g., "Missing required view with ID:
    // com.dalteza.fusionapplication:id/mobile_access_entry_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
