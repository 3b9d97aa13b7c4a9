/*
 * Binds row_menu, a RelativeLayout root holding a Space, a LinearLayout, an ImageView and two
 * CustomTextViews. Both inflate overloads create the view and pass it to bind. bind finds each
 * child by id in a fixed order and uses the root itself for cvMain. The first child it cannot find
 * ends the search with an exception naming its id. The resulting fields let callers reach the
 * views directly.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space badgePositioner;

  @NonNull
  public final RelativeLayout cvMain;

  @NonNull
  public final LinearLayout llInner;

  @NonNull
  public final ImageView menuTileIcon;

  @NonNull
  public final CustomTextView menuTileText;

  @NonNull
  public final CustomTextView tvBadge;

  private RowMenuBinding(@NonNull RelativeLayout rootView, @NonNull Space badgePositioner,
      @NonNull RelativeLayout cvMain, @NonNull LinearLayout llInner, @NonNull ImageView menuTileIcon,
      @NonNull CustomTextView menuTileText, @NonNull CustomTextView tvBadge) {
    this.rootView = rootView;
    this.badgePositioner = badgePositioner;
    this.cvMain = cvMain;
    this.llInner = llInner;
    this.menuTileIcon = menuTileIcon;
    this.menuTileText = menuTileText;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false uses parent for layout params only. Attaching is done
    // next, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that returned null. That
    // value is used for the error message after the block.
    missingId: {
      id = R.id.badgePositioner;
      // badgePositioner is checked before the root is cast. A missing Space is therefore reported
      // as a missing view even if the root is not a RelativeLayout.
      Space badgePositioner = ViewBindings.findChildViewById(rootView, id);
      if (badgePositioner == null) {
        break missingId;
      }

      // The root layout doubles as cvMain.
      RelativeLayout cvMain = (RelativeLayout) rootView;

      // The ids here are not uniform: ll_inner and menu_tile_icon map to the fields llInner and
      // menuTileIcon, while menuTileText and tvBadge keep their own names. Each lookup must use
      // the layout's exact id.
      id = R.id.ll_inner;
      LinearLayout llInner = ViewBindings.findChildViewById(rootView, id);
      if (llInner == null) {
        break missingId;
      }

      id = R.id.menu_tile_icon;
      ImageView menuTileIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuTileIcon == null) {
        break missingId;
      }

      id = R.id.menuTileText;
      CustomTextView menuTileText = ViewBindings.findChildViewById(rootView, id);
      if (menuTileText == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      CustomTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside cvMain, so both constructor arguments are the
      // same RelativeLayout.
      return new RowMenuBinding((RelativeLayout) rootView, badgePositioner, cvMain, llInner,
          menuTileIcon, menuTileText, tvBadge);
    }
    // The message uses the resource name, not the field name. For example, a missing llInner
    // yields "Missing required view with ID: <package>:id/ll_inner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
