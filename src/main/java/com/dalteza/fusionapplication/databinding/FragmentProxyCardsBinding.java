/*
 * Binds the fragment_proxy_cards layout, a LinearLayout root with a cards list and a toolbar, to
 * typed final fields. inflate produces the root view, and bind resolves both children by ID,
 * returning a binding only if both exist.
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

public final class FragmentProxyCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView cardsList;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  private FragmentProxyCardsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRecyclerView cardsList, @NonNull CbreToolbar cbreToolbarView) {
    this.rootView = rootView;
    this.cardsList = cardsList;
    this.cbreToolbarView = cbreToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProxyCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProxyCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs for its
    // lookups and cast.
    View root = inflater.inflate(R.layout.fragment_proxy_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProxyCardsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants but not the root itself, so
    // an ID placed on the root would count as missing.
    missingId: {
      id = R.id.cardsList;
      CustomRecyclerView cardsList = ViewBindings.findChildViewById(rootView, id);
      if (cardsList == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after both lookups; a different root type throws
      // ClassCastException.
      return new FragmentProxyCardsBinding((LinearLayout) rootView, cardsList, cbreToolbarView);
    }
    // This line is reached only by a break, with id set to whichever of the two children was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
