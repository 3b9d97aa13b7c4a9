/*
 * Binds the multi-session layout, a CustomConstraintLayout root holding a divider and a
 * CustomRecyclerView, to typed fields. Both inflate methods build
 * R.layout.view_event_multi_session detached, optionally add it to a parent and pass it to bind.
 * bind looks up the two children in order and throws a NullPointerException naming the first
 * missing id.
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

public final class ViewEventMultiSessionBinding implements ViewBinding {
  /**
   * Typed as CustomConstraintLayout, so getRoot returns that type, and bind casts the root to it.
   */
  @NonNull
  private final CustomConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomRecyclerView multiSessionRv;

  private ViewEventMultiSessionBinding(@NonNull CustomConstraintLayout rootView,
      @NonNull View divider, @NonNull CustomRecyclerView multiSessionRv) {
    this.rootView = rootView;
    this.divider = divider;
    this.multiSessionRv = multiSessionRv;
  }

  @Override
  @NonNull
  public CustomConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventMultiSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back unattached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventMultiSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only supplies layout params. The add below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_event_multi_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventMultiSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // divider is checked before multiSessionRv, so if both are absent only divider is named.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.multiSessionRv;
      CustomRecyclerView multiSessionRv = ViewBindings.findChildViewById(rootView, id);
      if (multiSessionRv == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed. A root of another type throws ClassCastException
      // instead of the missing-view message.
      return new ViewEventMultiSessionBinding((CustomConstraintLayout) rootView, divider,
          multiSessionRv);
    }
    // id holds the failed lookup, for example R.id.multiSessionRv, and is turned into its full
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
