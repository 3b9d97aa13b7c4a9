/*
 * Holds typed references to the news carousel layout: a CustomConstraintLayout root plus a
 * recycler view and two text views, all of which must exist. Both inflate overloads build the tree
 * from R.layout.layout_news_carousel and pass its root to bind. bind looks up each child by ID
 * under that root and either returns a complete holder or throws, naming the first ID it could not
 * find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomConstraintLayout;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class LayoutNewsCarouselBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final CustomRecyclerView rvItems;

  @NonNull
  public final CustomTextView txtViewAll;

  @NonNull
  public final CustomTextView txtWhatsNew;

  private LayoutNewsCarouselBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull CustomRecyclerView rvItems, @NonNull CustomTextView txtViewAll,
      @NonNull CustomTextView txtWhatsNew) {
    this.rootView = rootView;
    this.rvItems = rvItems;
    this.txtViewAll = txtViewAll;
    this.txtWhatsNew = txtWhatsNew;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, so the caller
    // must supply layout params when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root rather than
    // parent, while parent still supplies the layout params. A null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_news_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the first missing
    // view. If both text views are absent, the error names txt_view_all, because that check runs
    // first.
    missingId: {
      id = R.id.rv_items;
      CustomRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.txt_view_all;
      CustomTextView txtViewAll = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAll == null) {
        break missingId;
      }

      id = R.id.txt_whats_new;
      CustomTextView txtWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatsNew == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root of another type throws
      // ClassCastException only once all lookups have passed.
      return new LayoutNewsCarouselBinding((CustomConstraintLayout) rootView, rvItems, txtViewAll,
          txtWhatsNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
