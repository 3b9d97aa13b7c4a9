/*
 * Wraps a tab bar layout whose FrameLayout root holds an indicator image and a LinearLayout
 * container for tab items. It exposes both children plus the root itself. Every path goes through
 * bind, which looks up the two children by id and throws with the name of the first absent one.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

/**
 * A view binding class for the layout named mtp_tab_bar_indicator.xml.
 */
@SuppressWarnings("deprecation")
public final class MtpTabBarIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView customTabIndicator;

  @NonNull
  public final FrameLayout tabBar;

  @NonNull
  public final LinearLayout tabItemContainer;

  private MtpTabBarIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView customTabIndicator, @NonNull FrameLayout tabBar,
      @NonNull LinearLayout tabItemContainer) {
    this.rootView = rootView;
    this.customTabIndicator = customTabIndicator;
    this.tabBar = tabBar;
    this.tabItemContainer = tabItemContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtpTabBarIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtpTabBarIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the layout's own FrameLayout; with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.mtp_tab_bar_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtpTabBarIndicatorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If both children are missing, only custom_tab_indicator is reported, because it is checked
      // first.
      id = R.id.custom_tab_indicator;
      ImageView customTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customTabIndicator == null) {
        break missingId;
      }

      // The root is exposed as tabBar without a lookup, because findChildViewById searches only
      // descendants; tabBar and getRoot() are therefore the same FrameLayout.
      FrameLayout tabBar = (FrameLayout) rootView;

      id = R.id.tab_item_container;
      LinearLayout tabItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabItemContainer == null) {
        break missingId;
      }

      return new MtpTabBarIndicatorBinding((FrameLayout) rootView, customTabIndicator, tabBar,
          tabItemContainer);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
