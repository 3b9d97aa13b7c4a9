/*
 * Wraps a poll banner whose CustomCardView root holds an icon button, a body container, the text
 * views tvPollTitle, tvPollQuestion, tvAnswerNow and tvMaybeLater, and a separator view. bind
 * looks up the seven children by id and stops at the first absent one, throwing
 * NullPointerException with its resource name. Both inflate overloads end in bind. The root is
 * returned by getRoot and also exposed as cvPollBanner.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A view binding class for the layout named poll_banner.xml.
 */
@SuppressWarnings("deprecation")
public final class PollBannerBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * Same object as the private rootView; it is the card root, not the result of a child lookup.
   */
  @NonNull
  public final CustomCardView cvPollBanner;

  @NonNull
  public final FloatingActionButton fabPollIcon;

  @NonNull
  public final LinearLayout llPollBody;

  @NonNull
  public final CustomTextView tvAnswerNow;

  @NonNull
  public final CustomTextView tvMaybeLater;

  @NonNull
  public final CustomTextView tvPollQuestion;

  @NonNull
  public final CustomTextView tvPollTitle;

  /**
   * Typed as a plain View, so any view type under view_separator binds without a cast failure.
   */
  @NonNull
  public final View viewSeparator;

  private PollBannerBinding(@NonNull CustomCardView rootView, @NonNull CustomCardView cvPollBanner,
      @NonNull FloatingActionButton fabPollIcon, @NonNull LinearLayout llPollBody,
      @NonNull CustomTextView tvAnswerNow, @NonNull CustomTextView tvMaybeLater,
      @NonNull CustomTextView tvPollQuestion, @NonNull CustomTextView tvPollTitle,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.cvPollBanner = cvPollBanner;
    this.fabPollIcon = fabPollIcon;
    this.llPollBody = llPollBody;
    this.tvAnswerNow = tvAnswerNow;
    this.tvMaybeLater = tvMaybeLater;
    this.tvPollQuestion = tvPollQuestion;
    this.tvPollTitle = tvPollTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PollBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the card root instead of the parent; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.poll_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollBannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CustomCardView fails with
      // ClassCastException even if all children exist. findChildViewById could not return the root
      // anyway, because it searches descendants only.
      CustomCardView cvPollBanner = (CustomCardView) rootView;

      id = R.id.fab_poll_icon;
      FloatingActionButton fabPollIcon = ViewBindings.findChildViewById(rootView, id);
      if (fabPollIcon == null) {
        break missingId;
      }

      id = R.id.ll_poll_body;
      LinearLayout llPollBody = ViewBindings.findChildViewById(rootView, id);
      if (llPollBody == null) {
        break missingId;
      }

      id = R.id.tv_answer_now;
      CustomTextView tvAnswerNow = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerNow == null) {
        break missingId;
      }

      id = R.id.tv_maybe_later;
      CustomTextView tvMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvMaybeLater == null) {
        break missingId;
      }

      id = R.id.tv_poll_question;
      CustomTextView tvPollQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvPollQuestion == null) {
        break missingId;
      }

      id = R.id.tv_poll_title;
      CustomTextView tvPollTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPollTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      // The last lookup; if it is the only absent view, the exception names view_separator.
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter, which yields the same object as
      // cvPollBanner.
      return new PollBannerBinding((CustomCardView) rootView, cvPollBanner, fabPollIcon, llPollBody,
          tvAnswerNow, tvMaybeLater, tvPollQuestion, tvPollTitle, viewSeparator);
    }
    // id is the one assigned just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
