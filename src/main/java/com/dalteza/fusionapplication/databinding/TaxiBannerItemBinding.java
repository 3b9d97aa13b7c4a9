/*
 * Binds a banner item laid out under a RelativeLayout root, with a background circle view, an
 * image, a frame and a text label. The inflate overloads create the item detached, optionally add
 * it to the parent, and pass the root to bind. bind finds the four views in order and casts the
 * root to RelativeLayout. If a view is absent, it throws with the first missing ID's resource
 * name.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class TaxiBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so a widget of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View itemBackgroundCircle;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final FrameLayout itemRound;

  @NonNull
  public final CustomTextView itemText;

  private TaxiBannerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View itemBackgroundCircle, @NonNull ImageView itemImage,
      @NonNull FrameLayout itemRound, @NonNull CustomTextView itemText) {
    this.rootView = rootView;
    this.itemBackgroundCircle = itemBackgroundCircle;
    this.itemImage = itemImage;
    this.itemRound = itemRound;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.taxi_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiBannerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID currently being searched, so after a break it identifies the missing
    // view. For example, if item_round is absent, item_text is never searched and the message
    // names item_round.
    missingId: {
      id = R.id.item_background_circle;
      View itemBackgroundCircle = ViewBindings.findChildViewById(rootView, id);
      if (itemBackgroundCircle == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_round;
      FrameLayout itemRound = ViewBindings.findChildViewById(rootView, id);
      if (itemRound == null) {
        break missingId;
      }

      id = R.id.item_text;
      CustomTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, and it throws ClassCastException
      // if the root is not a RelativeLayout.
      return new TaxiBannerItemBinding((RelativeLayout) rootView, itemBackgroundCircle, itemImage,
          itemRound, itemText);
    }
    // getResourceName turns the numeric ID into its resource name so the message shows a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
