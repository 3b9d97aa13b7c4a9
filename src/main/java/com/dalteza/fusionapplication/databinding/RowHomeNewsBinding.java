/*
 * Inflates or wraps the row_home_news layout and exposes a date text, an image and a title text
 * held inside a CustomLinearLayout root. inflate produces the view tree and delegates to bind.
 * bind resolves the three children in order and constructs the binding only when all are present.
 * On the first missing child it throws with that child's resource name, so a caller never receives
 * a partly filled binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowHomeNewsBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomTextView homeNewsDate;

  @NonNull
  public final CustomImageView homeNewsImage;

  @NonNull
  public final CustomTextView homeNewsTitle;

  private RowHomeNewsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomTextView homeNewsDate, @NonNull CustomImageView homeNewsImage,
      @NonNull CustomTextView homeNewsTitle) {
    this.rootView = rootView;
    this.homeNewsDate = homeNewsDate;
    this.homeNewsImage = homeNewsImage;
    this.homeNewsTitle = homeNewsTitle;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens in the next step, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_home_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeNewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.home_news_date;
      // A null result means no view with this id lies below rootView, and the block is left with
      // id still naming it.
      CustomTextView homeNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsDate == null) {
        break missingId;
      }

      id = R.id.home_news_image;
      CustomImageView homeNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsImage == null) {
        break missingId;
      }

      id = R.id.home_news_title;
      CustomTextView homeNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CustomLinearLayout, or a ClassCastException
      // follows.
      return new RowHomeNewsBinding((CustomLinearLayout) rootView, homeNewsDate, homeNewsImage,
          homeNewsTitle);
    }
    // If only home_news_title were missing, id would hold R.id.home_news_title at this point, and
    // that name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
