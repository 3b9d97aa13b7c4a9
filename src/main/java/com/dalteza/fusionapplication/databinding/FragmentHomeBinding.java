/*
 * Binds the home screen layout's views to typed final fields so callers can reach each one without
 * their own lookups. The inflate methods build the view tree from the fragment_home layout and
 * hand its root to bind. bind looks up eleven required child views by id in a fixed order, then
 * either returns a fully populated binding or throws naming the first view it could not find. Once
 * built, the binding holds no other state: every field is set once, and getRoot returns the same
 * top-level LinearLayout on each call.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomConstraintLayout;
import com.dalteza.fusionapplication.customview.CustomPagerIndicator;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.QuickLinksCardView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, kept private and exposed only through getRoot to
   * meet the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomPagerIndicator customPagerIndicator;

  @NonNull
  public final CustomConstraintLayout homeContentView;

  @NonNull
  public final EmptyStateView homeEmptyState;

  @NonNull
  public final Space overlapSpace;

  @NonNull
  public final QuickLinksCardView quickLinkIcons;

  @NonNull
  public final CustomRecyclerView rvWhatsNew;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ViewPager2 viewpager2;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull Barrier barrier,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomPagerIndicator customPagerIndicator,
      @NonNull CustomConstraintLayout homeContentView, @NonNull EmptyStateView homeEmptyState,
      @NonNull Space overlapSpace, @NonNull QuickLinksCardView quickLinkIcons,
      @NonNull CustomRecyclerView rvWhatsNew, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.barrier = barrier;
    this.cbreToolbarView = cbreToolbarView;
    this.customPagerIndicator = customPagerIndicator;
    this.homeContentView = homeContentView;
    this.homeEmptyState = homeEmptyState;
    this.overlapSpace = overlapSpace;
    this.quickLinkIcons = quickLinkIcons;
    this.rvWhatsNew = rvWhatsNew;
    this.swipeRefresh = swipeRefresh;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout
   * parameters; use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters; attachment is false here, so
    // inflate returns the layout's own root rather than the parent, and that root is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done by hand afterwards. When attachToParent is true, parent must not be null,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding exactly the view that
    // failed. Views are checked in this order, and only the first missing one is reported even if
    // several are absent.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.custom_pager_indicator;
      CustomPagerIndicator customPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customPagerIndicator == null) {
        break missingId;
      }

      id = R.id.homeContentView;
      CustomConstraintLayout homeContentView = ViewBindings.findChildViewById(rootView, id);
      if (homeContentView == null) {
        break missingId;
      }

      id = R.id.homeEmptyState;
      EmptyStateView homeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (homeEmptyState == null) {
        break missingId;
      }

      id = R.id.overlap_space;
      Space overlapSpace = ViewBindings.findChildViewById(rootView, id);
      if (overlapSpace == null) {
        break missingId;
      }

      id = R.id.quick_link_icons;
      QuickLinksCardView quickLinkIcons = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkIcons == null) {
        break missingId;
      }

      id = R.id.rv_whats_new;
      CustomRecyclerView rvWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (rvWhatsNew == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout's root to be
      // a LinearLayout and throws ClassCastException otherwise.
      return new FragmentHomeBinding((LinearLayout) rootView, bannerContainer, barrier,
          cbreToolbarView, customPagerIndicator, homeContentView, homeEmptyState, overlapSpace,
          quickLinkIcons, rvWhatsNew, swipeRefresh, viewpager2);
    }
    // Turns the numeric id into its full resource name, so the message points at the view in the
    // layout file. For example, if banner_container is found but barrier is not, id still holds
    // R.id.barrier and the name ends in id/barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
