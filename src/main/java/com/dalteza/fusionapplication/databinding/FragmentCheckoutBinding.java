/*
 * Wraps the checkout layout and gives typed access to its toolbar, list and footer submit button.
 * Callers either inflate through an inflate overload or pass an existing view to bind. Either way,
 * bind checks that all three children exist before building the instance and throws otherwise.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView listView;

  @NonNull
  public final FooterButton submitBookingBtn;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private FragmentCheckoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView listView,
      @NonNull FooterButton submitBookingBtn) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.listView = listView;
    this.submitBookingBtn = submitBookingBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; a null parent with attachToParent true fails at
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run toolbar, then list, then button. A null result breaks out with id naming the
    // missing view.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.listView;
      CustomRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.submitBookingBtn;
      FooterButton submitBookingBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBookingBtn == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new FragmentCheckoutBinding((LinearLayoutCompat) rootView, cbreToolbarView, listView,
          submitBookingBtn);
    }
    // Turns the id of the first missing view into its resource name and throws it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
