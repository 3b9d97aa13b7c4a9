/*
 * Binds the toolbar_layout, whose root is an AppCompat Toolbar, to its back button, logo and
 * toolbar images, menu icon and text, badge and title. The inflate methods build the layout
 * detached and pass its root to bind. bind resolves seven children by ID in a fixed order and
 * fails on the first one it cannot find. The root is exposed twice, through getRoot and through
 * the toolbar field, and both refer to the same Toolbar object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final CustomImageView ivLogo;

  @NonNull
  public final CustomImageView ivToolbar;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final CustomTextView menuText;

  /**
   * This is the same object as rootView; bind fills it by casting the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvBadge;

  @NonNull
  public final CustomTextView tvToolBarTitle;

  private ToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull ImageButton btnBack,
      @NonNull CustomImageView ivLogo, @NonNull CustomImageView ivToolbar,
      @NonNull ImageView menuIcon, @NonNull CustomTextView menuText, @NonNull Toolbar toolbar,
      @NonNull CustomTextView tvBadge, @NonNull CustomTextView tvToolBarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivLogo = ivLogo;
    this.ivToolbar = ivToolbar;
    this.menuIcon = menuIcon;
    this.menuText = menuText;
    this.toolbar = toolbar;
    this.tvBadge = tvBadge;
    this.tvToolBarTitle = tvToolBarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The one-argument inflate never adds the view
    // anywhere, so the caller must place getRoot itself.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Lookups follow field order. A layout missing both menu_text and tvBadge reports menu_text,
    // because it is checked first.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      CustomImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivToolbar;
      CustomImageView ivToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbar == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_text;
      CustomTextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // The toolbar field takes the root itself, so no lookup or null check applies to it. A root
      // that is not a Toolbar fails this cast with ClassCastException, after menu_text was found
      // but before tvBadge is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvBadge;
      CustomTextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvToolBarTitle;
      CustomTextView tvToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolBarTitle == null) {
        break missingId;
      }

      return new ToolbarLayoutBinding((Toolbar) rootView, btnBack, ivLogo, ivToolbar, menuIcon,
          menuText, toolbar, tvBadge, tvToolBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
