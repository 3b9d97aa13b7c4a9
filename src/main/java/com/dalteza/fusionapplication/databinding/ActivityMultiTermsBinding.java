/*
 * Binds the activity_multi_terms layout, with a RelativeLayout root, to final fields: six child
 * views looked up by id, plus the root itself as rootLayout. Both inflate methods inflate the
 * layout and pass its root to bind, which can also be called directly on an existing root. bind
 * checks the children in a fixed order and throws on the first missing one, naming its id. The
 * root is cast to RelativeLayout after the first two lookups, so a wrong root type fails at that
 * point.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;

public final class ActivityMultiTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final LinearLayout llBottomView;

  /**
   * The same instance that getRoot returns. bind takes it by casting the root instead of searching
   * for an id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final PolicyCheckboxLayout selectAllCheckbox;

  /**
   * Only a plain View reference, since nothing beyond the View API is exposed for it.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final CustomTextView tvAccept;

  @NonNull
  public final CustomRecyclerView vendorsList;

  private ActivityMultiTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull LinearLayout llBottomView,
      @NonNull RelativeLayout rootLayout, @NonNull PolicyCheckboxLayout selectAllCheckbox,
      @NonNull View separator, @NonNull CustomTextView tvAccept,
      @NonNull CustomRecyclerView vendorsList) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.llBottomView = llBottomView;
    this.rootLayout = rootLayout;
    this.selectAllCheckbox = selectAllCheckbox;
    this.separator = separator;
    this.tvAccept = tvAccept;
    this.vendorsList = vendorsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned and handed to
    // bind. A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_multi_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiTermsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order decides the reported id: if cbre_toolbar_view and vendors_list are both
      // missing, only cbre_toolbar_view appears in the message.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.llBottomView;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      // Placed after llBottomView, so a root that is not a RelativeLayout throws
      // ClassCastException before select_all_checkbox and the later ids are checked. id is left
      // unchanged.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.select_all_checkbox;
      PolicyCheckboxLayout selectAllCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      CustomTextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.vendors_list;
      CustomRecyclerView vendorsList = ViewBindings.findChildViewById(rootView, id);
      if (vendorsList == null) {
        break missingId;
      }

      // Casting the same object a second time cannot fail once the rootLayout cast has passed.
      return new ActivityMultiTermsBinding((RelativeLayout) rootView, cbreToolbarView, llBottomView,
          rootLayout, selectAllCheckbox, separator, tvAccept, vendorsList);
    }
    // id holds the last lookup attempted, which is the one that returned null, so the name built
    // here identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
