/*
 * Binds the fragment_order_receipt layout, rooted at a FrameLayout, to its footer button and order
 * details list. Inflation runs through bind, which also accepts an existing view. bind finds both
 * children by ID and, if either is absent, throws with the first missing ID's name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentOrderReceiptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FooterButton footerButton;

  @NonNull
  public final CustomRecyclerView orderDetailsList;

  private FragmentOrderReceiptBinding(@NonNull FrameLayout rootView,
      @NonNull FooterButton footerButton, @NonNull CustomRecyclerView orderDetailsList) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.orderDetailsList = orderDetailsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout parameters; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_order_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderReceiptBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Breaking out of this block bypasses the return, with id still naming the lookup that
    // returned null.
    missingId: {
      id = R.id.footerButton;
      FooterButton footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.orderDetailsList;
      CustomRecyclerView orderDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsList == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast fails if the root is not a FrameLayout.
      return new FragmentOrderReceiptBinding((FrameLayout) rootView, footerButton,
          orderDetailsList);
    }
    // Example: if footerButton exists but orderDetailsList does not, id is R.id.orderDetailsList
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
