/*
 * Holds typed references to the views of the row_shared_space layout: a card root with an image
 * slider, a linear layout, a description view, a button and a text badge. Either inflate overload
 * creates the layout and passes its root to bind, which finds each child by ID and builds the
 * holder. Callers can also call bind on a root they inflated themselves. The fields are final and
 * set once, so a holder stays tied to the views it was built from.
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
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceDescriptionView;

public final class RowSharedSpaceBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final SharedSpaceDescriptionView spaceDescriptionView;

  @NonNull
  public final CustomMaterialButton spacesCardButton;

  @NonNull
  public final CustomTextView spacesDiscountBadge;

  private RowSharedSpaceBinding(@NonNull CustomCardView rootView, @NonNull ImageSlider imageSlider,
      @NonNull LinearLayout llCard, @NonNull SharedSpaceDescriptionView spaceDescriptionView,
      @NonNull CustomMaterialButton spacesCardButton, @NonNull CustomTextView spacesDiscountBadge) {
    this.rootView = rootView;
    this.imageSlider = imageSlider;
    this.llCard = llCard;
    this.spaceDescriptionView = spaceDescriptionView;
    this.spacesCardButton = spacesCardButton;
    this.spacesDiscountBadge = spacesDiscountBadge;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSharedSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout parameters and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSharedSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout parameters
    // that suit the parent without adding the view. Attaching is done by hand below so that bind
    // always gets the row root rather than the parent. When attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.row_shared_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSharedSpaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a null result breaks out with id naming
    // exactly that view; only the first missing view in field order is reported.
    missingId: {
      id = R.id.image_slider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.space_description_view;
      SharedSpaceDescriptionView spaceDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (spaceDescriptionView == null) {
        break missingId;
      }

      id = R.id.spaces_card_button;
      CustomMaterialButton spacesCardButton = ViewBindings.findChildViewById(rootView, id);
      if (spacesCardButton == null) {
        break missingId;
      }

      id = R.id.spacesDiscountBadge;
      CustomTextView spacesDiscountBadge = ViewBindings.findChildViewById(rootView, id);
      if (spacesDiscountBadge == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a CustomCardView.
      return new RowSharedSpaceBinding((CustomCardView) rootView, imageSlider, llCard,
          spaceDescriptionView, spacesCardButton, spacesDiscountBadge);
    }
    // Example: if ll_card is absent, id still holds R.id.ll_card, getResourceName turns it into a
    // name ending in id/ll_card, and the exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
