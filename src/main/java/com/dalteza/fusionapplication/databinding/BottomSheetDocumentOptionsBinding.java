/*
 * Binds the document options bottom sheet, a CoordinatorLayout root with a heading, a close
 * button, browser and email rows and a loading overlay. bind resolves the children by ID in a
 * fixed order. For the overlay it delegates to AppProgressBarBinding.bind, so the overlay's own
 * child is checked as well. The result is a nested binding in which loadingView is an
 * AppProgressBarBinding rather than a view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class BottomSheetDocumentOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat browserRow;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayoutCompat emailRow;

  @NonNull
  public final CustomTextView headingLabel;

  /**
   * The overlay root is reached through loadingView.getRoot() and its spinner through
   * loadingView.progressIndicator.
   */
  @NonNull
  public final AppProgressBarBinding loadingView;

  private BottomSheetDocumentOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat browserRow, @NonNull ImageView closeBtn,
      @NonNull LinearLayoutCompat emailRow, @NonNull CustomTextView headingLabel,
      @NonNull AppProgressBarBinding loadingView) {
    this.rootView = rootView;
    this.browserRow = browserRow;
    this.closeBtn = closeBtn;
    this.emailRow = emailRow;
    this.headingLabel = headingLabel;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDocumentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDocumentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_document_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDocumentOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.browserRow;
      LinearLayoutCompat browserRow = ViewBindings.findChildViewById(rootView, id);
      if (browserRow == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.emailRow;
      LinearLayoutCompat emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.headingLabel;
      CustomTextView headingLabel = ViewBindings.findChildViewById(rootView, id);
      if (headingLabel == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Fetched as a plain View because its type is checked later, when AppProgressBarBinding.bind
      // casts it to FrameLayout.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // If the overlay lacks its progressIndicator, this nested bind throws its own
      // NullPointerException naming that ID, and control never reaches the message below; an
      // overlay that is not a FrameLayout throws ClassCastException instead.
      AppProgressBarBinding loadingViewBinding = AppProgressBarBinding.bind(loadingView);

      return new BottomSheetDocumentOptionsBinding((CoordinatorLayout) rootView, browserRow,
          closeBtn, emailRow, headingLabel, loadingViewBinding);
    }
    // Covers only this sheet's IDs; for example, a missing email row, with the views before it
    // present, leaves id as R.id.emailRow and gives a message ending in a name of the form
    // package:id/emailRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
