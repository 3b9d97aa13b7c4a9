/*
 * Binds the fragment_onboard layout, rooted at a LinearLayout, to its don't-show text button, page
 * indicator layout, register button and walkthrough pager. Both inflate overloads end in bind.
 * bind looks up the four children by ID and returns an instance only if all exist; otherwise it
 * throws with the missing ID's resource name.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.WrapHeightViewPager;

public final class FragmentOnboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView dontShowBtn;

  /**
   * Same class as the root, but a separate child looked up by its own ID.
   */
  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final CustomMaterialButton registerBtn;

  @NonNull
  public final WrapHeightViewPager walkthroughPager;

  private FragmentOnboardBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView dontShowBtn, @NonNull LinearLayout pageIndicator,
      @NonNull CustomMaterialButton registerBtn, @NonNull WrapHeightViewPager walkthroughPager) {
    this.rootView = rootView;
    this.dontShowBtn = dontShowBtn;
    this.pageIndicator = pageIndicator;
    this.registerBtn = registerBtn;
    this.walkthroughPager = walkthroughPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout parameters; attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Checks run in field order and stop at the first null; a break exits with id set to that
    // missing view's ID.
    missingId: {
      id = R.id.dont_show_btn;
      CustomTextView dontShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (dontShowBtn == null) {
        break missingId;
      }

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

      id = R.id.walkthrough_pager;
      WrapHeightViewPager walkthroughPager = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentOnboardBinding((LinearLayout) rootView, dontShowBtn, pageIndicator,
          registerBtn, walkthroughPager);
    }
    // For example, a layout lacking walkthrough_pager passes the first three checks, leaves id at
    // R.id.walkthrough_pager, and the thrown message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
