/*
 * Inflates or wraps the event main layout, a LinearLayout root holding a toolbar, a tab layout and
 * a view pager, and returns them as typed final fields. inflate funnels into bind, which finds the
 * three children in order and throws a NullPointerException naming the first id not found below
 * the root.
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
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTabLayout;

public final class FragmentEventMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTabLayout eventTabs;

  /**
   * A view of another class under event_viewpager throws ClassCastException at its assignment in
   * bind, not the missing-id error.
   */
  @NonNull
  public final ViewPager eventViewpager;

  private FragmentEventMainBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTabLayout eventTabs,
      @NonNull ViewPager eventViewpager) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.eventTabs = eventTabs;
    this.eventViewpager = eventViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventMainBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one leaves the block
    // and its id is reported.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // The id names use underscores while the fields use camel case, so error messages show
      // event_tabs rather than eventTabs.
      id = R.id.event_tabs;
      CustomTabLayout eventTabs = ViewBindings.findChildViewById(rootView, id);
      if (eventTabs == null) {
        break missingId;
      }

      id = R.id.event_viewpager;
      ViewPager eventViewpager = ViewBindings.findChildViewById(rootView, id);
      if (eventViewpager == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout top element.
      return new FragmentEventMainBinding((LinearLayout) rootView, cbreToolbarView, eventTabs,
          eventViewpager);
    }
    // Example: a layout without event_viewpager passes the first two checks and then throws,
    // naming event_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
