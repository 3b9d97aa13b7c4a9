/*
 * Inflates or wraps the row_home_single_news layout, whose root is a CustomRelativeLayout, and
 * exposes a date, an image, the card containing that image, and a title. inflate creates the tree
 * and passes it to bind. bind checks the four children in a fixed order and builds the binding
 * through the private constructor only when all exist. The first absent child ends the lookup and
 * becomes the subject of the thrown exception, so each field of a returned binding is non-null.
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
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowHomeSingleNewsBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomTextView homeNewsDate;

  @NonNull
  public final CustomImageView homeNewsImage;

  /**
   * The card around the image, kept as its own field so callers can reach the card separately from
   * the image it holds.
   */
  @NonNull
  public final CustomCardView homeNewsImageContainer;

  @NonNull
  public final CustomTextView homeNewsTitle;

  private RowHomeSingleNewsBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomTextView homeNewsDate, @NonNull CustomImageView homeNewsImage,
      @NonNull CustomCardView homeNewsImageContainer, @NonNull CustomTextView homeNewsTitle) {
    this.rootView = rootView;
    this.homeNewsDate = homeNewsDate;
    this.homeNewsImage = homeNewsImage;
    this.homeNewsImageContainer = homeNewsImageContainer;
    this.homeNewsTitle = homeNewsTitle;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeSingleNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeSingleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separated from inflation. The parent shapes layout params during inflation,
    // and addView attaches afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_home_single_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeSingleNewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.home_news_date;
      CustomTextView homeNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsDate == null) {
        break missingId;
      }

      id = R.id.home_news_image;
      CustomImageView homeNewsImage = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsImage == null) {
        break missingId;
      }

      // The container is checked independently of the image. A layout that keeps home_news_image
      // but drops or renames this card still fails here, naming home_news_image_container.
      id = R.id.home_news_image_container;
      CustomCardView homeNewsImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsImageContainer == null) {
        break missingId;
      }

      id = R.id.home_news_title;
      CustomTextView homeNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a CustomRelativeLayout, or it throws a
      // ClassCastException.
      return new RowHomeSingleNewsBinding((CustomRelativeLayout) rootView, homeNewsDate,
          homeNewsImage, homeNewsImageContainer, homeNewsTitle);
    }
    // The id left in place by the last assignment is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
