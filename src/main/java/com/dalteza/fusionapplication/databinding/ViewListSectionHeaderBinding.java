/*
 * Holds typed references to the root ConstraintLayout and three text views of the list section
 * header layout. inflate builds the layout as a separate view, optionally adds it to a parent, and
 * then passes the new root to bind. bind finds each child by id in a fixed order and throws,
 * naming the first id it cannot find. The constructor is private, so every instance has passed
 * bind's checks.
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

public final class ViewListSectionHeaderBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type, so getRoot can return it
   * without callers casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView headerActionView;

  @NonNull
  public final CustomTextView headerTitleView;

  @NonNull
  public final CustomTextView subHeaderView;

  private ViewListSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView headerActionView, @NonNull CustomTextView headerTitleView,
      @NonNull CustomTextView subHeaderView) {
    this.rootView = rootView;
    this.headerActionView = headerActionView;
    this.headerTitleView = headerTitleView;
    this.subHeaderView = subHeaderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived layout params are applied to the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params for the root and is told not to attach.
    // Attaching is left to addView below, so attachToParent true with a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.view_list_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListSectionHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.headerActionView;
      CustomTextView headerActionView = ViewBindings.findChildViewById(rootView, id);
      if (headerActionView == null) {
        break missingId;
      }

      id = R.id.headerTitleView;
      CustomTextView headerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      id = R.id.subHeaderView;
      CustomTextView subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, and because it runs after the child lookups, a missing
      // child is reported first.
      return new ViewListSectionHeaderBinding((ConstraintLayout) rootView, headerActionView,
          headerTitleView, subHeaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
