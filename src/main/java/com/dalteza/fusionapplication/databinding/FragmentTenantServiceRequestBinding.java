/*
 * Wraps the fragment_tenant_service_request layout, a RelativeLayout root holding a toolbar and a
 * request list, so callers use two typed fields instead of id lookups. inflate produces the root
 * unattached, adds it to the parent only on request, and passes it to bind, which requires both
 * children and otherwise throws a NullPointerException naming the missing one.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentTenantServiceRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView rvRequests;

  /**
   * Only bind calls this, and only once both children have been found, so every field is set
   * whenever an instance exists.
   */
  private FragmentTenantServiceRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView rvRequests) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.rvRequests = rvRequests;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTenantServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTenantServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout itself rather than the parent; a null parent with
    // attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.fragment_tenant_service_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTenantServiceRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // Reached only after the toolbar was found; if both views are missing the message names the
      // toolbar id, not rvRequests.
      id = R.id.rvRequests;
      CustomRecyclerView rvRequests = ViewBindings.findChildViewById(rootView, id);
      if (rvRequests == null) {
        break missingId;
      }

      return new FragmentTenantServiceRequestBinding((RelativeLayout) rootView, cbreToolbarView,
          rvRequests);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
