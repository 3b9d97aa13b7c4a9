/*
 * Binds fragment_hid_tutorial_main: an action button, a pager indicator, a close image and a
 * WrapHeightViewPager inside a CustomLinearLayout root. The inflate overloads lead to bind, which
 * finds the four children by id in order and fails at the first absent one. The root is exposed
 * twice, through getRoot and through the llOuter field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomPagerIndicator;
import com.dalteza.fusionapplication.customview.WrapHeightViewPager;

public final class FragmentHidTutorialMainBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnAction;

  @NonNull
  public final CustomPagerIndicator customPagerIndicator;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final CustomLinearLayout llOuter;

  @NonNull
  public final WrapHeightViewPager viewpager;

  /**
   * Private, so every instance comes through bind with all views resolved. rootView and llOuter
   * receive the same object.
   */
  private FragmentHidTutorialMainBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton btnAction, @NonNull CustomPagerIndicator customPagerIndicator,
      @NonNull ImageView imgClose, @NonNull CustomLinearLayout llOuter,
      @NonNull WrapHeightViewPager viewpager) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.customPagerIndicator = customPagerIndicator;
    this.imgClose = imgClose;
    this.llOuter = llOuter;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidTutorialMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidTutorialMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only. false keeps the returned view as the layout's root,
    // and the manual addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hid_tutorial_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidTutorialMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups run btnAction, custom_pager_indicator, imgClose, viewpager, and a break leaves id on
    // the first one missing.
    missingId: {
      id = R.id.btnAction;
      CustomMaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.custom_pager_indicator;
      CustomPagerIndicator customPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customPagerIndicator == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // llOuter is not looked up, so no id is recorded for it and it can never be the reported
      // missing view. It is the root cast directly, the same object getRoot returns.
      CustomLinearLayout llOuter = (CustomLinearLayout) rootView;

      id = R.id.viewpager;
      WrapHeightViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast repeats the one made for llOuter, so a root that is not a CustomLinearLayout has
      // already thrown above.
      return new FragmentHidTutorialMainBinding((CustomLinearLayout) rootView, btnAction,
          customPagerIndicator, imgClose, llOuter, viewpager);
    }
    // Converts the recorded id to its resource name. A missing viewpager, for example, is reported
    // by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
