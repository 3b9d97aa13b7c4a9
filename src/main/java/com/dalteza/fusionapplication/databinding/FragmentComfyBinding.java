/*
 * Wraps a layout with three choice buttons (btnComfy, btnTooCold, btnTooHot), a touchable map
 * image, a tab list, a scroll view, a description text and separate containers for actions,
 * tutorial and two error states. Callers inflate through an inflate overload or hand an existing
 * view to bind. bind resolves all twelve child views by id, in the same order as the fields, and
 * builds the instance only when none is missing. Otherwise it throws, naming the first absent id,
 * so every public field of a returned instance is non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.tablist.TabList;
import com.dalteza.fusionapplication.customview.touchableimage.TouchableImage;

public final class FragmentComfyBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the incoming view to LinearLayout to fill
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final CustomMaterialButton btnComfy;

  @NonNull
  public final CustomMaterialButton btnTooCold;

  @NonNull
  public final CustomMaterialButton btnTooHot;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  /**
   * One of two separate error containers; positionErrorLayout is the other. bind requires both, so
   * the layout must declare each of them.
   */
  @NonNull
  public final FrameLayout floorPlanErrorLayout;

  @NonNull
  public final TabList listTab;

  @NonNull
  public final TouchableImage mapImage;

  @NonNull
  public final FrameLayout positionErrorLayout;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final CustomTextView selectionDescriptionText;

  @NonNull
  public final LinearLayout tutorialLayout;

  /**
   * Takes the root plus all twelve children in the order bind resolves them. It does no checks
   * itself and relies on bind having rejected nulls.
   */
  private FragmentComfyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionLayout,
      @NonNull CustomMaterialButton btnComfy, @NonNull CustomMaterialButton btnTooCold,
      @NonNull CustomMaterialButton btnTooHot, @NonNull CbreToolbar cbreToolbarView,
      @NonNull FrameLayout floorPlanErrorLayout, @NonNull TabList listTab,
      @NonNull TouchableImage mapImage, @NonNull FrameLayout positionErrorLayout,
      @NonNull ScrollView scrollview, @NonNull CustomTextView selectionDescriptionText,
      @NonNull LinearLayout tutorialLayout) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.btnComfy = btnComfy;
    this.btnTooCold = btnTooCold;
    this.btnTooHot = btnTooHot;
    this.cbreToolbarView = cbreToolbarView;
    this.floorPlanErrorLayout = floorPlanErrorLayout;
    this.listTab = listTab;
    this.mapImage = mapImage;
    this.positionErrorLayout = positionErrorLayout;
    this.scrollview = scrollview;
    this.selectionDescriptionText = selectionDescriptionText;
    this.tutorialLayout = tutorialLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComfyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComfyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only provides layout params. Attachment is done below by addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comfy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComfyBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it names the view that was not found.
    int id;
    missingId: {
      // Each lookup searches the root's children and their descendants. A null result at any step
      // skips every later lookup.
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.btn_comfy;
      CustomMaterialButton btnComfy = ViewBindings.findChildViewById(rootView, id);
      if (btnComfy == null) {
        break missingId;
      }

      id = R.id.btn_too_cold;
      CustomMaterialButton btnTooCold = ViewBindings.findChildViewById(rootView, id);
      if (btnTooCold == null) {
        break missingId;
      }

      id = R.id.btn_too_hot;
      CustomMaterialButton btnTooHot = ViewBindings.findChildViewById(rootView, id);
      if (btnTooHot == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.floor_plan_error_layout;
      FrameLayout floorPlanErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorPlanErrorLayout == null) {
        break missingId;
      }

      id = R.id.list_tab;
      TabList listTab = ViewBindings.findChildViewById(rootView, id);
      if (listTab == null) {
        break missingId;
      }

      id = R.id.map_image;
      TouchableImage mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.position_error_layout;
      FrameLayout positionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionErrorLayout == null) {
        break missingId;
      }

      // The scroll view is found from the root like every other child, so where it is nested in
      // the layout does not change how it is found.
      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.selection_description_text;
      CustomTextView selectionDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (selectionDescriptionText == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentComfyBinding((LinearLayout) rootView, actionLayout, btnComfy, btnTooCold,
          btnTooHot, cbreToolbarView, floorPlanErrorLayout, listTab, mapImage, positionErrorLayout,
          scrollview, selectionDescriptionText, tutorialLayout);
    }
    // For example, if map_image were absent, the first seven lookups would pass and the message
    // would end with that id's full name in the package:id/map_image form returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
