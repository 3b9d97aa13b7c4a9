/*
 * Holds typed references to the views of the common success layout: a toolbar, a confirmation
 * image with title, subtitle and prompt texts, two buttons and a scroll view. The inflate methods
 * create the view tree and hand it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind checks each required view in a fixed order and builds the instance only if all
 * are present. Otherwise it throws with the name of the first missing id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentCommonSuccessBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ImageView confirmationImage;

  @NonNull
  public final CustomTextView confirmationPrompt;

  @NonNull
  public final CustomTextView confirmationSubtitle;

  @NonNull
  public final CustomTextView confirmationTitle;

  @NonNull
  public final CustomMaterialButton ctaBtn;

  @NonNull
  public final CustomMaterialButton dismissBtn;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Called only from bind once all eight views have been found, so no field is ever null.
   */
  private FragmentCommonSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ImageView confirmationImage,
      @NonNull CustomTextView confirmationPrompt, @NonNull CustomTextView confirmationSubtitle,
      @NonNull CustomTextView confirmationTitle, @NonNull CustomMaterialButton ctaBtn,
      @NonNull CustomMaterialButton dismissBtn, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.confirmationImage = confirmationImage;
    this.confirmationPrompt = confirmationPrompt;
    this.confirmationSubtitle = confirmationSubtitle;
    this.confirmationTitle = confirmationTitle;
    this.ctaBtn = ctaBtn;
    this.dismissBtn = dismissBtn;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout's own root as the return value; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_common_success, parent, false);
    // Passing true with a null parent would fail here, since addView is called on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonSuccessBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block, and id still holds the id that was not found, which
    // the code below reports.
    missingId: {
      id = R.id.cbre_toolbar_view;
      // Only descendants of rootView are searched; the root itself never matches.
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.confirmationImage;
      ImageView confirmationImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationImage == null) {
        break missingId;
      }

      id = R.id.confirmationPrompt;
      CustomTextView confirmationPrompt = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPrompt == null) {
        break missingId;
      }

      id = R.id.confirmationSubtitle;
      CustomTextView confirmationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationSubtitle == null) {
        break missingId;
      }

      id = R.id.confirmationTitle;
      CustomTextView confirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTitle == null) {
        break missingId;
      }

      id = R.id.ctaBtn;
      CustomMaterialButton ctaBtn = ViewBindings.findChildViewById(rootView, id);
      if (ctaBtn == null) {
        break missingId;
      }

      id = R.id.dismissBtn;
      CustomMaterialButton dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new FragmentCommonSuccessBinding((LinearLayout) rootView, cbreToolbarView,
          confirmationImage, confirmationPrompt, confirmationSubtitle, confirmationTitle, ctaBtn,
          dismissBtn, scrollView);
    }
    // Reports only the first missing view, by full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
