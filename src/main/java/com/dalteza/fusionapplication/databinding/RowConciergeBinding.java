/*
 * Binds the concierge card row, exposing its request button, external links view, image slider,
 * description container and article text as final fields. inflate builds the card layout and
 * passes its root to bind. bind resolves the five children by ID in a fixed order, stops at the
 * first that is missing, and throws with that view's resource name. On success it wraps the
 * CustomCardView root and its children in an object whose fields stay fixed.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;

public final class RowConciergeBinding implements ViewBinding {
    /**
     * CustomCardView at the top of the row, returned by getRoot.
     */
    @NonNull
    private final CustomCardView rootView;

    @NonNull
  public final CustomMaterialButton btnSendRequest;

    @NonNull
  public final ExternalLinksView externalLinksView;

    @NonNull
  public final ImageSlider imageSlider;

    @NonNull
  public final CustomLinearLayout llDescription;

    @NonNull
  public final CustomTextView tvArticle;

    /**
     * Private, so instances come only from bind once all five children are found.
     */
    private RowConciergeBinding(@NonNull CustomCardView rootView,
           @NonNull CustomMaterialButton btnSendRequest,
           @NonNull ExternalLinksView externalLinksView, @NonNull ImageSlider imageSlider,
           @NonNull CustomLinearLayout llDescription, @NonNull CustomTextView tvArticle) {
    this.rootView = rootView;
    this.btnSendRequest = btnSendRequest;
    this.externalLinksView = externalLinksView;
    this.imageSlider = imageSlider;
    this.llDescription = llDescription;
    this.tvArticle = tvArticle;
  }

    @Override
    @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

    @NonNull
  public static RowConciergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attachment, so the caller must add the card to a
    // container.
    return inflate(inflater, null, false);
  }

    @NonNull
  public static RowConciergeBinding inflate(@NonNull LayoutInflater inflater,
             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent can shape layout parameters while the
    // addView below does any attachment.
    View root = inflater.inflate(R.layout.row_concierge, parent, false);
    // Attaching requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    /**
     * Looks up btnSendRequest, externalLinksView, imageSlider, llDescription and tvArticle in that
     * order, so the earliest absent one is reported.
     */
    @NonNull
  public static RowConciergeBinding bind(@NonNull View rootView) {
      // Keeps the ID being looked up so a missing view can be reported by name.
      int id;
      missingId: {
      id = R.id.btnSendRequest;
      CustomMaterialButton btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.llDescription;
      CustomLinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.tvArticle;
      CustomTextView tvArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a CustomCardView throws
      // ClassCastException here.
      return new RowConciergeBinding((CustomCardView) rootView, btnSendRequest, externalLinksView,
          imageSlider, llDescription, tvArticle);
      }
      // Example: if imageSlider is missing, id holds R.id.imageSlider when the block exits, so the
      // exception names it and llDescription and tvArticle are never looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
