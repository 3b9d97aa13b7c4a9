/*
 * Binds a credential card layout rooted in a CustomCardView, with two CustomTextView labels for
 * tenant and user names and two ImageView logos for NFC and Wi-Fi. inflate builds the tree and
 * passes it to bind, which treats the root card as its own named field and then resolves the four
 * children in a fixed order. Any child that cannot be found ends binding with a
 * NullPointerException carrying that child's resource name, so a returned binding has every field
 * set.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemChubbCredentialBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * Refers to the root card itself, so any change made through this field also affects what
   * getRoot returns.
   */
  @NonNull
  public final CustomCardView cardGallagher;

  @NonNull
  public final CustomTextView labelTenantName;

  @NonNull
  public final CustomTextView labelUserName;

  @NonNull
  public final ImageView logoNfc;

  @NonNull
  public final ImageView logoWifi;

  private ItemChubbCredentialBinding(@NonNull CustomCardView rootView,
      @NonNull CustomCardView cardGallagher, @NonNull CustomTextView labelTenantName,
      @NonNull CustomTextView labelUserName, @NonNull ImageView logoNfc,
      @NonNull ImageView logoWifi) {
    this.rootView = rootView;
    this.cardGallagher = cardGallagher;
    this.labelTenantName = labelTenantName;
    this.labelUserName = labelUserName;
    this.logoNfc = logoNfc;
    this.logoWifi = logoWifi;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChubbCredentialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChubbCredentialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root itself rather than parent,
    // and bind needs that root so it can cast it to CustomCardView.
    View root = inflater.inflate(R.layout.item_chubb_credential, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChubbCredentialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before the lookups means a root of the wrong type fails with ClassCastException
      // even when all the children exist.
      CustomCardView cardGallagher = (CustomCardView) rootView;

      CustomTextView labelTenantName = ViewBindings.findChildViewById(rootView,
          R.id.labelTenantName);
      if (labelTenantName == null) {
        id = R.id.labelTenantName;
        break missingId;
      }

      CustomTextView labelUserName = ViewBindings.findChildViewById(rootView, R.id.labelUserName);
      if (labelUserName == null) {
        id = R.id.labelUserName;
        break missingId;
      }

      ImageView logoNfc = ViewBindings.findChildViewById(rootView, R.id.logoNfc);
      if (logoNfc == null) {
        id = R.id.logoNfc;
        break missingId;
      }

      // This logo is checked last, so the exception names it only when both labels and the NFC
      // logo were found.
      ImageView logoWifi = ViewBindings.findChildViewById(rootView, R.id.logoWifi);
      if (logoWifi == null) {
        id = R.id.logoWifi;
        break missingId;
      }

      return new ItemChubbCredentialBinding((CustomCardView) rootView, cardGallagher,
          labelTenantName, labelUserName, logoNfc, logoWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
