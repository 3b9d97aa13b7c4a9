/*
 * Binds the fragment_banner layout, a FrameLayout holding banner image and text views, a media3
 * PlayerView with a play button and a buffering spinner, and a carousel container. inflate builds
 * the layout without attaching it, adds it to a parent only if asked, and then passes the inflated
 * root to bind. bind looks up eight children by ID and stops at the first one that is missing. It
 * constructs the binding only after every lookup succeeds.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomImageView bannerImage;

  @NonNull
  public final CustomTextView bannerText;

  @NonNull
  public final CustomTextView bannerTitle;

  /**
   * This is the same object as rootView, because bind assigns it by casting the root rather than
   * looking it up by ID.
   */
  @NonNull
  public final FrameLayout bannerViewContainer;

  @NonNull
  public final ProgressBar exoBuffering;

  @NonNull
  public final FrameLayout homeCarouselContainer;

  @NonNull
  public final ImageButton playButtonOnBanner;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final CustomLinearLayout textContainer;

  private FragmentBannerBinding(@NonNull FrameLayout rootView, @NonNull CustomImageView bannerImage,
      @NonNull CustomTextView bannerText, @NonNull CustomTextView bannerTitle,
      @NonNull FrameLayout bannerViewContainer, @NonNull ProgressBar exoBuffering,
      @NonNull FrameLayout homeCarouselContainer, @NonNull ImageButton playButtonOnBanner,
      @NonNull PlayerView playerView, @NonNull CustomLinearLayout textContainer) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
    this.bannerTitle = bannerTitle;
    this.bannerViewContainer = bannerViewContainer;
    this.exoBuffering = exoBuffering;
    this.homeCarouselContainer = homeCarouselContainer;
    this.playButtonOnBanner = playButtonOnBanner;
    this.playerView = playerView;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, since parent only supplies layout parameters.
    // The explicit addView below does the attaching, and it throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break out of this labeled block it names the first
    // view that was not found. Reordering these steps changes which ID the exception reports.
    missingId: {
      id = R.id.banner_image;
      CustomImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_text;
      CustomTextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.banner_title;
      CustomTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // The root is treated as the banner container itself. If the layout root is not a
      // FrameLayout, this cast throws ClassCastException instead of the missing-view exception.
      FrameLayout bannerViewContainer = (FrameLayout) rootView;

      // This uses the same R.id.exo_buffering as the player view binding, but the search covers
      // only this root's hierarchy.
      id = R.id.exo_buffering;
      ProgressBar exoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (exoBuffering == null) {
        break missingId;
      }

      id = R.id.homeCarouselContainer;
      FrameLayout homeCarouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeCarouselContainer == null) {
        break missingId;
      }

      id = R.id.playButtonOnBanner;
      ImageButton playButtonOnBanner = ViewBindings.findChildViewById(rootView, id);
      if (playButtonOnBanner == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.text_container;
      CustomLinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      return new FragmentBannerBinding((FrameLayout) rootView, bannerImage, bannerText, bannerTitle,
          bannerViewContainer, exoBuffering, homeCarouselContainer, playButtonOnBanner, playerView,
          textContainer);
    }
    // For example, if playerView is absent, the six lookups before it succeed, id is left at
    // R.id.playerView, and the message ends with the resource name id/playerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
