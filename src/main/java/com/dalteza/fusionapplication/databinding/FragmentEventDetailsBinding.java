/*
 * Inflates or wraps the event details layout and keeps typed references to its four required child
 * views under a ConstraintLayout root. inflate builds the tree detached, adds it to the parent
 * only on request, and passes the root to bind. bind resolves the four ids in order and returns a
 * holder only when all are found; otherwise it throws, naming the first absent id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentEventDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FooterButton eventDetailsFooterBtn;

  @NonNull
  public final CustomRecyclerView eventDetailsRecyclerView;

  /**
   * Held as plain View, so any view class under place_holder satisfies bind.
   */
  @NonNull
  public final View placeHolder;

  /**
   * Called only from bind once every child is found, so no field is ever null.
   */
  private FragmentEventDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FooterButton eventDetailsFooterBtn,
      @NonNull CustomRecyclerView eventDetailsRecyclerView, @NonNull View placeHolder) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.eventDetailsFooterBtn = eventDetailsFooterBtn;
    this.eventDetailsRecyclerView = eventDetailsRecyclerView;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params; with true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_event_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailsBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one leaves the block
    // and its id is reported.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.eventDetailsFooterBtn;
      FooterButton eventDetailsFooterBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsFooterBtn == null) {
        break missingId;
      }

      id = R.id.eventDetailsRecyclerView;
      CustomRecyclerView eventDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsRecyclerView == null) {
        break missingId;
      }

      // The id name place_holder differs from the field name placeHolder, and the resource name in
      // any error uses the id form.
      id = R.id.place_holder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs a ConstraintLayout root or it
      // throws ClassCastException.
      return new FragmentEventDetailsBinding((ConstraintLayout) rootView, cbreToolbarView,
          eventDetailsFooterBtn, eventDetailsRecyclerView, placeHolder);
    }
    // Example: if eventDetailsFooterBtn is absent, id was last set to R.id.eventDetailsFooterBtn
    // and the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
