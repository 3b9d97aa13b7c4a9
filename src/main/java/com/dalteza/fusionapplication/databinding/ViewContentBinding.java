/*
 * Binds the content layout, whose root is a SwipeRefreshLayout containing an EmptyStateView, a
 * CustomRecyclerView and an included progress animation. Callers inflate it detached or into a
 * parent, or bind an existing view. bind finds each child by ID in a fixed order and wraps the
 * included view in CommonLottieProgressBinding. It then returns the binding, or throws naming the
 * first ID not found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.EmptyStateView;

public final class ViewContentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final EmptyStateView empty;

  @NonNull
  public final CommonLottieProgressBinding lottieAnimation;

  @NonNull
  public final CustomRecyclerView recyclerview;

  /**
   * Refers to the same object as rootView, because the root itself is the refresh layout and is
   * reached by cast rather than by lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ViewContentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull EmptyStateView empty, @NonNull CommonLottieProgressBinding lottieAnimation,
      @NonNull CustomRecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.empty = empty;
    this.lottieAnimation = lottieAnimation;
    this.recyclerview = recyclerview;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than parent;
    // attaching happens by hand below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty;
      EmptyStateView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      View lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }
      // The included layout is found as a plain View and wrapped in its own binding, so its
      // children are reached through lottieAnimation rather than as fields here.
      CommonLottieProgressBinding binding_lottieAnimation = CommonLottieProgressBinding.bind(lottieAnimation);

      id = R.id.recyclerview;
      CustomRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children and their descendants, never the root
      // itself, so the refresh layout comes from a cast; a root of any other type throws
      // ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new ViewContentBinding((SwipeRefreshLayout) rootView, empty, binding_lottieAnimation,
          recyclerview, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
