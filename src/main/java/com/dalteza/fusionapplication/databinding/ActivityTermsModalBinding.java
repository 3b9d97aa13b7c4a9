/*
 * Binds the terms modal layout to typed fields. inflate builds the view tree from
 * R.layout.activity_terms_modal and passes its root to bind. bind looks up each required child by
 * ID and throws as soon as one is absent. The accept, decline and dismiss buttons, a WebView and
 * their containers become final fields, set once in the private constructor, so callers reach the
 * views only through a binding made by inflate or bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class ActivityTermsModalBinding implements ViewBinding {
  /**
   * Exposed through getRoot; this is the same LinearLayout that mainLayout holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton acceptBtn;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final CustomMaterialButton declineBtn;

  @NonNull
  public final ImageButton dismissBtn;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final WebView termWebview;

  private ActivityTermsModalBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton acceptBtn, @NonNull RelativeLayout bottomView,
      @NonNull CustomMaterialButton declineBtn, @NonNull ImageButton dismissBtn,
      @NonNull LinearLayout mainLayout, @NonNull View separator, @NonNull WebView termWebview) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.bottomView = bottomView;
    this.declineBtn = declineBtn;
    this.dismissBtn = dismissBtn;
    this.mainLayout = mainLayout;
    this.separator = separator;
    this.termWebview = termWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the inflated root is returned rather
    // than the parent, while a non-null parent still supplies layout parameters; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_terms_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsModalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // required view that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.acceptBtn;
      CustomMaterialButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.bottomView;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.declineBtn;
      CustomMaterialButton declineBtn = ViewBindings.findChildViewById(rootView, id);
      if (declineBtn == null) {
        break missingId;
      }

      id = R.id.dismissBtn;
      ImageButton dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      // The root itself serves as mainLayout instead of being searched for, so this cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.term_webview;
      WebView termWebview = ViewBindings.findChildViewById(rootView, id);
      if (termWebview == null) {
        break missingId;
      }

      return new ActivityTermsModalBinding((LinearLayout) rootView, acceptBtn, bottomView,
          declineBtn, dismissBtn, mainLayout, separator, termWebview);
    }
    // Reached only through a break; the numeric ID becomes a readable name of the form
    // package:id/acceptBtn for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
