/*
 * Binds the shared-space layout, whose LinearLayout root holds a toolbar, a tab layout and a
 * ViewPager. The inflate overloads lead into bind, which looks up the three views in that order
 * and throws on the first one missing, so a returned binding always has all three set.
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

public final class FragmentSharedSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTabLayout spacesTabs;

  @NonNull
  public final ViewPager spacesViewpager;

  private FragmentSharedSpaceBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTabLayout spacesTabs,
      @NonNull ViewPager spacesViewpager) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.spacesTabs = spacesTabs;
    this.spacesViewpager = spacesViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflated root comes back instead of the parent, and attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.fragment_shared_space, parent, false);
    // If this is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedSpaceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // Lookups go toolbar, tabs, then pager; a break carries the id of the first missing one down
    // to the throw.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.spaces_tabs;
      CustomTabLayout spacesTabs = ViewBindings.findChildViewById(rootView, id);
      if (spacesTabs == null) {
        break missingId;
      }

      id = R.id.spaces_viewpager;
      // The pager is looked up as a plain ViewPager, so a view of any ViewPager subclass at this
      // id also matches.
      ViewPager spacesViewpager = ViewBindings.findChildViewById(rootView, id);
      if (spacesViewpager == null) {
        break missingId;
      }

      // Constructed only once all three lookups succeed; the root cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new FragmentSharedSpaceBinding((LinearLayout) rootView, cbreToolbarView, spacesTabs,
          spacesViewpager);
    }
    // The numeric id is turned into its resource entry name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
