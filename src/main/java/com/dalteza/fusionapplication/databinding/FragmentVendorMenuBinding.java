/*
 * Gives typed access to the views of the fragment_vendor_menu layout: its ConstraintLayout root
 * plus a recycler view, a toolbar, a footer button and a tab layout. Both inflate overloads end in
 * bind, which looks up each child by id and only then calls the private constructor, so every
 * instance holds four non-null views.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTabLayout;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentVendorMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRecyclerView categoryRecyclerView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomTabLayout tabLayout;

  private FragmentVendorMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView categoryRecyclerView, @NonNull CbreToolbar cbreToolbarView,
      @NonNull FooterButton footerButton, @NonNull CustomTabLayout tabLayout) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.cbreToolbarView = cbreToolbarView;
    this.footerButton = footerButton;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVendorMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVendorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand below, so passing
    // true also requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vendor_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVendorMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.categoryRecyclerView;
      // A view that has this id but another class fails the cast here rather than being reported
      // as missing.
      CustomRecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.footerButton;
      FooterButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentVendorMenuBinding((ConstraintLayout) rootView, categoryRecyclerView,
          cbreToolbarView, footerButton, tabLayout);
    }
    // id still holds the last id tried. If only tabLayout is absent, the three earlier checks pass
    // and the message names tabLayout's resource in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
