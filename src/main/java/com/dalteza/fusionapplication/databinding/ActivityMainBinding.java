/*
 * Binds the activity_main layout's ten child views to final fields under a RelativeLayout root.
 * Each inflate method inflates the layout and passes its root to bind, and bind can also be called
 * directly on an existing root. bind fills a field only after its lookup succeeds and stops at the
 * first missing id, turning that id into the exception message. The root is cast to RelativeLayout
 * only after every lookup has succeeded.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. frame and dummyView are separate RelativeLayouts found
   * by id, not this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnConcierge;

  @NonNull
  public final ImageButton btnHome;

  /**
   * Typed as a CustomTextView rather than a button, so button-specific methods need a cast.
   */
  @NonNull
  public final CustomTextView btnManu;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout dummyView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RelativeLayout frame;

  @NonNull
  public final LinearLayout llBottomPannel;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final RelativeLayout rlMenu;

  /**
   * Reached only from bind once all ten views are found, so every NonNull field holds a real view.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnConcierge,
      @NonNull ImageButton btnHome, @NonNull CustomTextView btnManu, @NonNull FrameLayout content,
      @NonNull RelativeLayout dummyView, @NonNull FloatingActionButton fab,
      @NonNull RelativeLayout frame, @NonNull LinearLayout llBottomPannel,
      @NonNull BottomNavigationView navigation, @NonNull RelativeLayout rlMenu) {
    this.rootView = rootView;
    this.btnConcierge = btnConcierge;
    this.btnHome = btnHome;
    this.btnManu = btnManu;
    this.content = content;
    this.dummyView = dummyView;
    this.fab = fab;
    this.frame = frame;
    this.llBottomPannel = llBottomPannel;
    this.navigation = navigation;
    this.rlMenu = rlMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the root comes
   * back detached and without parent layout params.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while
    // inflate still returns the layout's own root, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent with a null parent fails at addView, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order here fixes which id the exception names: with both btn_home and navigation
      // missing, btn_home is reported, because its check runs first.
      id = R.id.btn_concierge;
      ImageButton btnConcierge = ViewBindings.findChildViewById(rootView, id);
      if (btnConcierge == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_manu;
      CustomTextView btnManu = ViewBindings.findChildViewById(rootView, id);
      if (btnManu == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dummyView;
      RelativeLayout dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.frame;
      RelativeLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ll_bottomPannel;
      LinearLayout llBottomPannel = ViewBindings.findChildViewById(rootView, id);
      if (llBottomPannel == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlMenu == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all ten lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than a missing-view message.
      return new ActivityMainBinding((RelativeLayout) rootView, btnConcierge, btnHome, btnManu,
          content, dummyView, fab, frame, llBottomPannel, navigation, rlMenu);
    }
    // id is last set by the lookup that returned null, so the resource name built here always
    // belongs to that view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers of bind and inflate need no
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
