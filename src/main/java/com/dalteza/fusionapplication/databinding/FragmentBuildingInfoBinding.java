/*
 * Wraps the building-info layout and exposes its toolbar, view pager, tab layout, content
 * container and empty-state view. The root is exposed a second time as rlApp. Inflation ends in
 * bind, which looks up each child by id in a fixed order and throws on the first one that is
 * absent, so a returned instance never holds a null reference.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTabLayout;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.StaticViewPager;

public final class FragmentBuildingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final StaticViewPager container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EmptyStateView emptyState;

  /**
   * Same object as rootView: bind takes it from the root by cast rather than by searching.
   */
  @NonNull
  public final LinearLayout rlApp;

  @NonNull
  public final CustomTabLayout tabs;

  private FragmentBuildingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull StaticViewPager container,
      @NonNull LinearLayout content, @NonNull EmptyStateView emptyState,
      @NonNull LinearLayout rlApp, @NonNull CustomTabLayout tabs) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.container = container;
    this.content = content;
    this.emptyState = emptyState;
    this.rlApp = rlApp;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params here. Attaching happens below through addView, so
    // a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_building_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildingInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view being sought. The
    // code after the block turns that id into the error message.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.container;
      StaticViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // rlApp gets no lookup because it is the root view itself. If rootView is not a
      // LinearLayout, this cast throws ClassCastException before tabs is checked.
      LinearLayout rlApp = (LinearLayout) rootView;

      id = R.id.tabs;
      CustomTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new FragmentBuildingInfoBinding((LinearLayout) rootView, cbreToolbarView, container,
          content, emptyState, rlApp, tabs);
    }
    // Reports the resource name of the missing view, wrapped in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
