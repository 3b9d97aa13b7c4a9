/*
 * Binds layout_carousel by having inflate load the layout and call bind. bind looks up the item
 * list and two text views by id inside the root and throws at once, naming the resource of the
 * first view it cannot find.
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

public final class LayoutCarouselBinding implements ViewBinding {
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final CustomRecyclerView rvItems;

  @NonNull
  public final CustomTextView txtViewAll;

  @NonNull
  public final CustomTextView txtWhatsNew;

  private LayoutCarouselBinding(@NonNull CustomConstraintLayout rootView,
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
  public static LayoutCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_carousel, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarouselBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being tried, so breaking out of this labeled block reports the first
    // view that was not found; the lookups run in exactly this order.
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

      // The root must itself be a CustomConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new LayoutCarouselBinding((CustomConstraintLayout) rootView, rvItems, txtViewAll,
          txtWhatsNew);
    }
    // getResourceName yields the full name, such as "com.dalteza.fusionapplication:id/rv_items"
    // when rv_items was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
