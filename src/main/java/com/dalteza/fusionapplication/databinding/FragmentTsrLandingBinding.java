/*
 * Binds the fragment_tsr_landing layout: a FrameLayout root with three buttons and an included
 * progress bar. bind looks up the three buttons, then the view with id tsrProgressBar, which it
 * wraps by calling AppProgressBarBinding.bind so the included layout is reached through a nested
 * binding. A missing view among these four ends bind with a NullPointerException naming its id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class FragmentTsrLandingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomMaterialButton externalBtn;

  @NonNull
  public final CustomMaterialButton issueBtn;

  @NonNull
  public final CustomMaterialButton requestBtn;

  /**
   * A nested binding built from the view with id tsrProgressBar, not that view itself.
   */
  @NonNull
  public final AppProgressBarBinding tsrProgressBar;

  private FragmentTsrLandingBinding(@NonNull FrameLayout rootView,
      @NonNull CustomMaterialButton externalBtn, @NonNull CustomMaterialButton issueBtn,
      @NonNull CustomMaterialButton requestBtn, @NonNull AppProgressBarBinding tsrProgressBar) {
    this.rootView = rootView;
    this.externalBtn = externalBtn;
    this.issueBtn = issueBtn;
    this.requestBtn = requestBtn;
    this.tsrProgressBar = tsrProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout, not the parent; a non-null parent is needed
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tsr_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrLandingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.externalBtn;
      CustomMaterialButton externalBtn = ViewBindings.findChildViewById(rootView, id);
      if (externalBtn == null) {
        break missingId;
      }

      id = R.id.issueBtn;
      CustomMaterialButton issueBtn = ViewBindings.findChildViewById(rootView, id);
      if (issueBtn == null) {
        break missingId;
      }

      id = R.id.requestBtn;
      CustomMaterialButton requestBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestBtn == null) {
        break missingId;
      }

      id = R.id.tsrProgressBar;
      // Looked up as a plain View because it serves only as the root passed to
      // AppProgressBarBinding.bind below.
      View tsrProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tsrProgressBar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; any exception it
      // throws comes from that binding, not from this missingId block.
      AppProgressBarBinding binding_tsrProgressBar = AppProgressBarBinding.bind(tsrProgressBar);

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentTsrLandingBinding((FrameLayout) rootView, externalBtn, issueBtn,
          requestBtn, binding_tsrProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
