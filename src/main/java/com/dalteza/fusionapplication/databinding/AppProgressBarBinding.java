/*
 * Binds a small loading overlay, a FrameLayout root wrapping a ProgressBar. It can be inflated on
 * its own, and other bindings also call its bind on a child view they have found. The view passed
 * to bind must therefore be the FrameLayout itself, not an ancestor of it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class AppProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout appProgressBar;

  @NonNull
  public final ProgressBar progressIndicator;

  private AppProgressBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout appProgressBar,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.appProgressBar = appProgressBar;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppProgressBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // appProgressBar is the root cast, not a lookup, so getRoot and appProgressBar return the
      // same view; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout appProgressBar = (FrameLayout) rootView;

      // The only required child; when it is absent, the exception names the resource entry for
      // R.id.progressIndicator.
      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Reached only once progressIndicator was found, so every field is non-null.
      return new AppProgressBarBinding((FrameLayout) rootView, appProgressBar, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
