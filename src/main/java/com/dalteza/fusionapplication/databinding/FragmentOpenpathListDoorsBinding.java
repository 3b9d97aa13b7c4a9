/*
 * Binds the fragment_openpath_list_doors layout, a LinearLayout root holding a cards list and a
 * toolbar, to typed fields. The inflate overloads inflate the layout and pass it to bind. bind
 * finds both children by ID and throws, naming the first absent one, if either is missing.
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

public final class FragmentOpenpathListDoorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView cardsList;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  private FragmentOpenpathListDoorsBinding(@NonNull LinearLayout rootView,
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
  public static FragmentOpenpathListDoorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenpathListDoorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only provides layout parameters; the addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_openpath_list_doors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenpathListDoorsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break skips the return and leaves id at the failed lookup; for example, it holds
    // R.id.cbre_toolbar_view when only cardsList was found.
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentOpenpathListDoorsBinding((LinearLayout) rootView, cardsList,
          cbreToolbarView);
    }
    // getResourceName yields the package:type/entry form, so the message names the view rather
    // than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
