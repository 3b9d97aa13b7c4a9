/*
 * Wraps the fragment_product_options layout in an object with one final field per child: a
 * LinearLayout root holding a toolbar, a FooterButton and the menu item CustomRecyclerView. Either
 * inflate method inflates the layout and hands its root to bind. bind resolves the three children
 * by ID and builds the binding only when all of them are present.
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
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentProductOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomRecyclerView menuItemRecyclerView;

  private FragmentProductOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FooterButton footerButton,
      @NonNull CustomRecyclerView menuItemRecyclerView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.footerButton = footerButton;
    this.menuItemRecyclerView = menuItemRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result is detached and the root's
    // layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_options, parent, false);
    // addView is called on parent, so passing true with a null parent ends in a
    // NullPointerException. With false, the caller adds getRoot() to a container itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Example: if footerButton is absent, id equals R.id.footerButton at the break,
    // menuItemRecyclerView is not searched, and the thrown message ends with that resource's name.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.footerButton;
      FooterButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.menuItemRecyclerView;
      CustomRecyclerView menuItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuItemRecyclerView == null) {
        break missingId;
      }

      return new FragmentProductOptionsBinding((LinearLayout) rootView, cbreToolbarView,
          footerButton, menuItemRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
