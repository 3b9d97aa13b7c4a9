/*
 * Binds the slide images widget, a ConstraintLayout root holding a slide list, its pager
 * indicator, text views, a play control, an overlay image and two ConstraintLayout helpers. Every
 * way in ends in bind, which fetches the nine views by id in a fixed order and keeps each in a
 * public final field. If any id is absent, binding throws a NullPointerException naming it, so an
 * instance exists only when all nine were found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class WidgetSlideImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline only position other views, yet they are looked up like any view, so
   * removing either from the layout makes bind fail.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageOverlay;

  @NonNull
  public final LinearLayoutCompat playBtn;

  @NonNull
  public final CustomTextView slideCounter;

  @NonNull
  public final CustomRecyclerView slideImages;

  /**
   * The binding only holds this indicator; nothing here connects it to slideImages.
   */
  @NonNull
  public final ScrollingPagerIndicator slideIndicator;

  @NonNull
  public final CustomTextView slideSubtitle;

  @NonNull
  public final CustomTextView slideTitle;

  /**
   * Private, so only bind creates instances, after checking each argument for null.
   */
  private WidgetSlideImagesBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Guideline guideline, @NonNull ImageView imageOverlay,
      @NonNull LinearLayoutCompat playBtn, @NonNull CustomTextView slideCounter,
      @NonNull CustomRecyclerView slideImages, @NonNull ScrollingPagerIndicator slideIndicator,
      @NonNull CustomTextView slideSubtitle, @NonNull CustomTextView slideTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.guideline = guideline;
    this.imageOverlay = imageOverlay;
    this.playBtn = playBtn;
    this.slideCounter = slideCounter;
    this.slideImages = slideImages;
    this.slideIndicator = slideIndicator;
    this.slideSubtitle = slideSubtitle;
    this.slideTitle = slideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSlideImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSlideImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind casts to
    // ConstraintLayout; with attaching done by inflate, parent would be returned instead.
    View root = inflater.inflate(R.layout.widget_slide_images, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSlideImagesBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the missing
    // view for the message below.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      ImageView imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.playBtn;
      LinearLayoutCompat playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.slideCounter;
      CustomTextView slideCounter = ViewBindings.findChildViewById(rootView, id);
      if (slideCounter == null) {
        break missingId;
      }

      // Ids here mix camelCase and snake_case, so each lookup must use the id exactly as the
      // layout declares it, while the field name stays camelCase.
      id = R.id.slide_images;
      CustomRecyclerView slideImages = ViewBindings.findChildViewById(rootView, id);
      if (slideImages == null) {
        break missingId;
      }

      id = R.id.slideIndicator;
      ScrollingPagerIndicator slideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slideIndicator == null) {
        break missingId;
      }

      id = R.id.slide_subtitle;
      CustomTextView slideSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (slideSubtitle == null) {
        break missingId;
      }

      id = R.id.slide_title;
      CustomTextView slideTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups passed.
      return new WidgetSlideImagesBinding((ConstraintLayout) rootView, barrier, guideline,
          imageOverlay, playBtn, slideCounter, slideImages, slideIndicator, slideSubtitle,
          slideTitle);
    }
    // If, for example, the indicator is missing but every earlier id was found, id still holds
    // R.id.slideIndicator and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
