/*
 * Gives typed access to the item_progress_bar layout, a RelativeLayout root with two LinearLayouts
 * and a CustomTextView inside it. Callers inflate the layout through either inflate overload,
 * which passes the new tree to bind, or call bind on an existing view. bind resolves the three
 * children one after another by id. It stops at the first child that is missing and reports only
 * that one. Only a complete set of children produces a holder, so every public field is non-null
 * once construction succeeds.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llProgressContainer;

  @NonNull
  public final CustomTextView tvProgressTitle;

  private ItemProgressBarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout llProgressContainer, @NonNull CustomTextView tvProgressTitle) {
    this.rootView = rootView;
    this.llProgress = llProgress;
    this.llProgressContainer = llProgressContainer;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is attached only through
    // addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in a fixed order: ll_progress, then ll_progress_container, then
      // tv_progress_title. Each one overwrites id before searching, so id always holds the view
      // being searched for.
      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.ll_progress_container;
      LinearLayout llProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressContainer == null) {
        break missingId;
      }

      id = R.id.tv_progress_title;
      CustomTextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      // If both the container and the title are missing, the break happens at
      // ll_progress_container, and the exception names only that id.
      if (tvProgressTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here; a layout with a different root type throws
      // ClassCastException at this point.
      return new ItemProgressBarBinding((RelativeLayout) rootView, llProgress, llProgressContainer,
          tvProgressTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
