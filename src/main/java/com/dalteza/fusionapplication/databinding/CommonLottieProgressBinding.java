/*
 * Gives typed access to a progress layout made of a LottieAnimationView and two CustomTextViews,
 * caption and title, under a LinearLayout root. bind resolves caption, lottie and title in that
 * order and throws for the first one that is absent. Every inflate call ends in bind, so each
 * returned instance has all three views set.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class CommonLottieProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView caption;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final CustomTextView title;

  private CommonLottieProgressBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView caption, @NonNull LottieAnimationView lottie,
      @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.caption = caption;
    this.lottie = lottie;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLottieProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLottieProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached through addView below only
    // when asked, so a null parent combined with attachToParent true fails there.
    View root = inflater.inflate(R.layout.common_lottie_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLottieProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // The lookup order follows the field order, so if caption is present and lottie is missing,
      // the message names the lottie id.
      id = R.id.caption;
      CustomTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three lookups succeeded, and the cast requires the root to be a LinearLayout.
      return new CommonLottieProgressBinding((LinearLayout) rootView, caption, lottie, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
