/*
 * Binds the walkthrough screen: a FrameLayout root holding a ViewPager, a page indicator row and
 * register and skip controls. inflate builds the tree from R.layout.activity_walkthrough and
 * passes its root to bind. bind resolves the four children by ID in a fixed order and throws on
 * the first one missing. The private constructor then sets every field, and mainLayout is the same
 * FrameLayout as the root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ActivityWalkthroughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final CustomMaterialButton registerBtn;

  @NonNull
  public final CustomTextView skipBtn;

  @NonNull
  public final ViewPager walkthroughPager;

  private ActivityWalkthroughBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainLayout,
      @NonNull LinearLayout pageIndicator, @NonNull CustomMaterialButton registerBtn,
      @NonNull CustomTextView skipBtn, @NonNull ViewPager walkthroughPager) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.pageIndicator = pageIndicator;
    this.registerBtn = registerBtn;
    this.skipBtn = skipBtn;
    this.walkthroughPager = walkthroughPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the result is always the inflated root
    // and never the parent; when attaching is wanted, the view is added by hand.
    View root = inflater.inflate(R.layout.activity_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkthroughBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException even when all
      // children exist.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.page_indicator;
      LinearLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.register_btn;
      CustomMaterialButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      CustomTextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // The last required view; if only this one is missing, id still holds R.id.walkthrough_pager
      // when the block exits, and the message names that entry.
      id = R.id.walkthrough_pager;
      ViewPager walkthroughPager = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughPager == null) {
        break missingId;
      }

      return new ActivityWalkthroughBinding((FrameLayout) rootView, mainLayout, pageIndicator,
          registerBtn, skipBtn, walkthroughPager);
    }
    // Runs only after a break, so an incomplete layout surfaces to callers as this exception
    // rather than as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
