/*
 * Inflates exo_player_control_view and binds five descendant views of its FrameLayout root, plus a
 * videoContainer field that refers to the root itself. Both inflate overloads pass their result to
 * bind. bind resolves ids in a fixed order and throws a NullPointerException naming the first one
 * missing. Callers reach the controls through the final fields of the returned holder.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFullScreen;

  @NonNull
  public final ImageButton exoPlayPause;

  /**
   * Bound as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoVolume;

  /**
   * Refers to the root FrameLayout, so it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout videoContainer;

  private ExoPlayerControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFullScreen,
      @NonNull ImageButton exoPlayPause, @NonNull View exoProgressPlaceholder,
      @NonNull ImageButton exoVolume, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFullScreen = exoFullScreen;
    this.exoPlayPause = exoPlayPause;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoVolume = exoVolume;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params here. Attaching needs attachToParent true
    // and a non-null parent.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Ids with the exo_ prefix and underscores map to camelCase fields, for example
      // exo_play_pause becomes exoPlayPause.
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_full_screen;
      ImageButton exoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullScreen == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_volume;
      ImageButton exoVolume = ViewBindings.findChildViewById(rootView, id);
      if (exoVolume == null) {
        break missingId;
      }

      // The root is never found by findChildViewById, which searches only descendants, so
      // videoContainer is taken by casting rootView. A root that is not a FrameLayout throws
      // ClassCastException here, but only after all five lookups have succeeded.
      FrameLayout videoContainer = (FrameLayout) rootView;

      return new ExoPlayerControlViewBinding((FrameLayout) rootView, exoDuration, exoFullScreen,
          exoPlayPause, exoProgressPlaceholder, exoVolume, videoContainer);
    }
    // Reached only when a lookup returned null. For example, if exo_volume is the only missing
    // view, the message names R.id.exo_volume.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
