/*
 * Wraps an article layout held in a ConstraintLayout: body and heading text views, an image slider
 * and an external-links view. Each child is found once by id and held as a final field. Callers
 * inflate through either inflate overload or bind an existing view; every path ends in bind, which
 * returns a complete binding or throws NullPointerException with the resource name of the first
 * child it could not find.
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
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

/**
 * A view binding class for the layout named news_content.xml.
 */
@SuppressWarnings("deprecation")
public final class NewsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView articleBodyText;

  @NonNull
  public final ExternalLinksView articleExternalLinks;

  @NonNull
  public final CustomTextView articleHeadingText;

  @NonNull
  public final ImageSlider articleImageSlider;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the fields is ever null.
   */
  private NewsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView articleBodyText,
      @NonNull ExternalLinksView articleExternalLinks,
      @NonNull CustomTextView articleHeadingText,
      @NonNull ImageSlider articleImageSlider) {
    this.rootView = rootView;
    this.articleBodyText = articleBodyText;
    this.articleExternalLinks = articleExternalLinks;
    this.articleHeadingText = articleHeadingText;
    this.articleImageSlider = articleImageSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, LayoutInflater builds the root's LayoutParams from it without
    // attaching; addView below attaches only when asked.
    View root = inflater.inflate(R.layout.news_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups go in field-name order. For a root missing both the heading and the slider, the
      // message names articleHeadingText, because it is checked first.
      id = R.id.articleBodyText;
      CustomTextView articleBodyText = ViewBindings.findChildViewById(rootView, id);
      if (articleBodyText == null) {
        break missingId;
      }

      id = R.id.articleExternalLinks;
      ExternalLinksView articleExternalLinks = ViewBindings.findChildViewById(rootView, id);
      if (articleExternalLinks == null) {
        break missingId;
      }

      id = R.id.articleHeadingText;
      CustomTextView articleHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (articleHeadingText == null) {
        break missingId;
      }

      id = R.id.articleImageSlider;
      ImageSlider articleImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (articleImageSlider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException even when all four children were found.
      return new NewsContentBinding((ConstraintLayout) rootView, articleBodyText,
          articleExternalLinks, articleHeadingText, articleImageSlider);
    }
    // id is reassigned before each lookup, so it names the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
