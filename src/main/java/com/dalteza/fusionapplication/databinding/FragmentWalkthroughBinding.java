/*
 * Binds the walkthrough layout's background image, icon, title, body text and container to fields,
 * so a page can be filled without separate lookups. inflate builds the tree and passes its root to
 * bind. bind looks up the five children in a fixed order. It returns a binding only when every one
 * is found, and otherwise throws naming the first missing id.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentWalkthroughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextView bodyText;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final ImageView walkthroughBackground;

  @NonNull
  public final LinearLayout walkthroughContainer;

  private FragmentWalkthroughBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTextView bodyText, @NonNull ImageView iconImg,
      @NonNull CustomTextView titleText, @NonNull ImageView walkthroughBackground,
      @NonNull LinearLayout walkthroughContainer) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.iconImg = iconImg;
    this.titleText = titleText;
    this.walkthroughBackground = walkthroughBackground;
    this.walkthroughContainer = walkthroughContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-based layout params.
    // The caller must add it to a hierarchy if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_walkthrough, parent, false);
    // Adding the view here rather than through inflate keeps the returned view the layout root.
    // When attachToParent is true, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkthroughBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // The lookup order decides which id is reported. If both title_text and walkthrough_background
    // are absent, id still holds title_text when the block is left, so that name appears in the
    // message.
    missingId: {
      id = R.id.body_text;
      CustomTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.walkthrough_background;
      ImageView walkthroughBackground = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughBackground == null) {
        break missingId;
      }

      id = R.id.walkthrough_container;
      LinearLayout walkthroughContainer = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though every
      // lookup succeeded.
      return new FragmentWalkthroughBinding((FrameLayout) rootView, bodyText, iconImg, titleText,
          walkthroughBackground, walkthroughContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
