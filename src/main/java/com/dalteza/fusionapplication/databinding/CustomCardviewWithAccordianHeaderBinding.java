/*
 * Binds the custom_cardview_with_accordian_header layout, whose root is a LinearLayout, to nine
 * typed view fields. inflate builds the layout from its resource and optionally adds it to a
 * parent, then bind finds each required child by id in a fixed order, stopping at the first one
 * missing and throwing with its resource name. A returned instance therefore always holds all nine
 * views, and getRoot gives back the root unchanged.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.accordian.AccordionHeader;

public final class CustomCardviewWithAccordianHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton bRetry;

  @NonNull
  public final FrameLayout contentHolder;

  @NonNull
  public final LinearLayout expandedLayout;

  /**
   * Typed as AccordionHeader, so the view under id header must be that class or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AccordionHeader header;

  @NonNull
  public final LinearLayout loadingHolder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout retryHolder;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvLoading;

  /**
   * Only stores references; null checks happen in bind before this is called.
   */
  private CustomCardviewWithAccordianHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton bRetry, @NonNull FrameLayout contentHolder,
      @NonNull LinearLayout expandedLayout, @NonNull AccordionHeader header,
      @NonNull LinearLayout loadingHolder, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout retryHolder, @NonNull TextView tvEmptyText,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.bRetry = bRetry;
    this.contentHolder = contentHolder;
    this.expandedLayout = expandedLayout;
    this.header = header;
    this.loadingHolder = loadingHolder;
    this.progressBar = progressBar;
    this.retryHolder = retryHolder;
    this.tvEmptyText = tvEmptyText;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCardviewWithAccordianHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCardviewWithAccordianHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params while
    // still returning the layout's own root for bind to search from.
    View root = inflater.inflate(R.layout.custom_cardview_with_accordian_header, parent, false);
    // parent must be non-null when attachToParent is true, else addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCardviewWithAccordianHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup so a break leaves it on the view that was absent; if
    // retry_holder is missing, the six views before it are found and the message names
    // retry_holder, while tv_empty_text and tv_loading are never searched.
    missingId: {
      id = R.id.b_retry;
      CustomMaterialButton bRetry = ViewBindings.findChildViewById(rootView, id);
      if (bRetry == null) {
        break missingId;
      }

      id = R.id.content_holder;
      FrameLayout contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.expanded_layout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.header;
      AccordionHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      LinearLayout loadingHolder = ViewBindings.findChildViewById(rootView, id);
      if (loadingHolder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_holder;
      LinearLayout retryHolder = ViewBindings.findChildViewById(rootView, id);
      if (retryHolder == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root fails here, after all
      // lookups, with ClassCastException.
      return new CustomCardviewWithAccordianHeaderBinding((LinearLayout) rootView, bRetry,
          contentHolder, expandedLayout, header, loadingHolder, progressBar, retryHolder,
          tvEmptyText, tvLoading);
    }
    // Converts the failing id to its full resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
