/*
 * Binds the empty-state layout: a ConstraintLayout root with an image, title and subtitle text
 * views, primary and secondary buttons, and a progress bar. Callers can inflate it detached,
 * inflate it into a parent with optional attachment, or bind a view that was already inflated.
 * Every path ends in bind, which looks up the six children in a fixed order. It builds the binding
 * only when every child is present, and otherwise throws a NullPointerException naming the first
 * absent ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomProgressBar;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * A view binding class for the XML layout file `view_empty_state.xml`.
 *
 * This class provides direct access to the views defined in the XML layout file.
 * It uses the `ViewBinding` interface to hold references to the root view and provide safe access to the views.
 */
public final class ViewEmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMaterialButton emptyStateButton;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final CustomMaterialButton emptyStateSecondaryButton;

  @NonNull
  public final CustomTextView emptyStateSubtitle;

  @NonNull
  public final CustomTextView emptyStateTitle;

  @NonNull
  public final CustomProgressBar progressBar;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private ViewEmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaterialButton emptyStateButton, @NonNull ImageView emptyStateImage,
      @NonNull CustomMaterialButton emptyStateSecondaryButton,
      @NonNull CustomTextView emptyStateSubtitle, @NonNull CustomTextView emptyStateTitle,
      @NonNull CustomProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyStateButton = emptyStateButton;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateSecondaryButton = emptyStateSecondaryButton;
    this.emptyStateSubtitle = emptyStateSubtitle;
    this.emptyStateTitle = emptyStateTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent and the
    // layout's root layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own ConstraintLayout
    // rather than parent in both cases; bind below depends on getting that root.
    View root = inflater.inflate(R.layout.view_empty_state, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Example: if the layout lacked emptyStateSubtitle, the first three lookups succeed and the
    // fourth breaks out. The message names emptyStateSubtitle, and emptyStateTitle and progressBar
    // are never checked.
    missingId: {
      id = R.id.emptyStateButton;
      CustomMaterialButton emptyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButton == null) {
        break missingId;
      }

      id = R.id.emptyStateImage;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateSecondaryButton;
      CustomMaterialButton emptyStateSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSecondaryButton == null) {
        break missingId;
      }

      id = R.id.emptyStateSubtitle;
      CustomTextView emptyStateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSubtitle == null) {
        break missingId;
      }

      id = R.id.emptyStateTitle;
      CustomTextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The lookups do not check the root's own type, so a root that is not a ConstraintLayout
      // passes every lookup and then fails at this cast with ClassCastException.
      return new ViewEmptyStateBinding((ConstraintLayout) rootView, emptyStateButton, emptyStateImage,
          emptyStateSecondaryButton, emptyStateSubtitle, emptyStateTitle, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
