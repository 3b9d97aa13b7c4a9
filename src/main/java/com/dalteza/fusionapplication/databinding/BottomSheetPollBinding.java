/*
 * Binds the bottom_sheet_poll layout, whose root is a NestedScrollView, to typed fields for its
 * close, dismiss and submit buttons, the answer and result containers, a multi-choice list, a
 * header view, a results list and three text views. inflate builds the tree and passes the root to
 * bind. bind resolves eleven ids one after another; the first absent one stops the lookup and is
 * reported by name in a NullPointerException. The fields are final and set once in the private
 * constructor, so each instance holds one fixed set of views.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.multichoicelist.MultiChoiceList;

public final class BottomSheetPollBinding implements ViewBinding {
  /**
   * Unlike the other views this one is not looked up; it is the view passed to bind, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final CustomMaterialButton btnDismiss;

  @NonNull
  public final CustomMaterialButton btnSubmit;

  @NonNull
  public final LinearLayout llPollAnswersContainer;

  @NonNull
  public final LinearLayout llPollResultsContainer;

  @NonNull
  public final MultiChoiceList multiChoiceList;

  @NonNull
  public final AdjustableImageHeaderView pollHeaderView;

  @NonNull
  public final CustomRecyclerView rvPollResults;

  @NonNull
  public final CustomTextView tvPollQuestionHeader;

  @NonNull
  public final CustomTextView tvPollRule;

  @NonNull
  public final CustomTextView tvThankYouNote;

  /**
   * Only bind calls this private constructor, after each argument has been checked non-null.
   */
  private BottomSheetPollBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton btnClose,
      @NonNull CustomMaterialButton btnDismiss, @NonNull CustomMaterialButton btnSubmit,
      @NonNull LinearLayout llPollAnswersContainer, @NonNull LinearLayout llPollResultsContainer,
      @NonNull MultiChoiceList multiChoiceList, @NonNull AdjustableImageHeaderView pollHeaderView,
      @NonNull CustomRecyclerView rvPollResults, @NonNull CustomTextView tvPollQuestionHeader,
      @NonNull CustomTextView tvPollRule, @NonNull CustomTextView tvThankYouNote) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDismiss = btnDismiss;
    this.btnSubmit = btnSubmit;
    this.llPollAnswersContainer = llPollAnswersContainer;
    this.llPollResultsContainer = llPollResultsContainer;
    this.multiChoiceList = multiChoiceList;
    this.pollHeaderView = pollHeaderView;
    this.rvPollResults = rvPollResults;
    this.tvPollQuestionHeader = tvPollQuestionHeader;
    this.tvPollRule = tvPollRule;
    this.tvThankYouNote = tvThankYouNote;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree unattached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the inflated root itself; with true
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.bottom_sheet_poll, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPollBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id holds the one that was last tried.
    int id;
    missingId: {
      // The lookup order here fixes which id an error names: with btn_close present and btnDismiss
      // absent, the block breaks at the second check and the message names btnDismiss.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      CustomMaterialButton btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      CustomMaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ll_poll_answers_container;
      LinearLayout llPollAnswersContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPollAnswersContainer == null) {
        break missingId;
      }

      id = R.id.ll_poll_results_container;
      LinearLayout llPollResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPollResultsContainer == null) {
        break missingId;
      }

      id = R.id.multi_choice_list;
      MultiChoiceList multiChoiceList = ViewBindings.findChildViewById(rootView, id);
      if (multiChoiceList == null) {
        break missingId;
      }

      id = R.id.pollHeaderView;
      AdjustableImageHeaderView pollHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (pollHeaderView == null) {
        break missingId;
      }

      id = R.id.rv_poll_results;
      CustomRecyclerView rvPollResults = ViewBindings.findChildViewById(rootView, id);
      if (rvPollResults == null) {
        break missingId;
      }

      id = R.id.tv_poll_question_header;
      CustomTextView tvPollQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPollQuestionHeader == null) {
        break missingId;
      }

      id = R.id.tv_poll_rule;
      CustomTextView tvPollRule = ViewBindings.findChildViewById(rootView, id);
      if (tvPollRule == null) {
        break missingId;
      }

      id = R.id.tv_thank_you_note;
      CustomTextView tvThankYouNote = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYouNote == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, so every field of the new instance
      // is set.
      return new BottomSheetPollBinding((NestedScrollView) rootView, btnClose, btnDismiss,
          btnSubmit, llPollAnswersContainer, llPollResultsContainer, multiChoiceList, pollHeaderView,
          rvPollResults, tvPollQuestionHeader, tvPollRule, tvThankYouNote);
    }
    // id is the resource id last assigned before the break, turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller handling a missing view must
    // catch that type rather than a resource or inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
