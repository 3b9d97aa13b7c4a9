/*
 * Wraps the inflated access card item and exposes its root card, four text labels and one image
 * view. inflate builds the tree from R.layout.item_mobile_access_card, and bind resolves the
 * children by id in a fixed order, throwing a NullPointerException that names the first missing
 * one. The card field is the root itself, so the binding holds two references to one view.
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

public final class ItemMobileAccessCardBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * Alias of rootView, assigned by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final CustomCardView cardGallagher;

  @NonNull
  public final CustomTextView labelCount;

  @NonNull
  public final CustomTextView labelRegisteredDate;

  @NonNull
  public final CustomTextView labelSubtitle;

  @NonNull
  public final CustomTextView labelTitle;

  @NonNull
  public final ImageView logoBluetooth;

  private ItemMobileAccessCardBinding(@NonNull CustomCardView rootView,
      @NonNull CustomCardView cardGallagher, @NonNull CustomTextView labelCount,
      @NonNull CustomTextView labelRegisteredDate, @NonNull CustomTextView labelSubtitle,
      @NonNull CustomTextView labelTitle, @NonNull ImageView logoBluetooth) {
    this.rootView = rootView;
    this.cardGallagher = cardGallagher;
    this.labelCount = labelCount;
    this.labelRegisteredDate = labelRegisteredDate;
    this.labelSubtitle = labelSubtitle;
    this.labelTitle = labelTitle;
    this.logoBluetooth = logoBluetooth;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileAccessCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileAccessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the card itself; attaching to a
    // non-null parent follows only when asked.
    View root = inflater.inflate(R.layout.item_mobile_access_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CustomCardView: the first step casts it before any id is set, so a wrong
   * type throws ClassCastException rather than reaching the missing-id report.
   */
  @NonNull
  public static ItemMobileAccessCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // id is still unassigned here, and no break comes before the first lookup sets it.
      CustomCardView cardGallagher = (CustomCardView) rootView;

      id = R.id.labelCount;
      CustomTextView labelCount = ViewBindings.findChildViewById(rootView, id);
      if (labelCount == null) {
        break missingId;
      }

      id = R.id.labelRegisteredDate;
      CustomTextView labelRegisteredDate = ViewBindings.findChildViewById(rootView, id);
      if (labelRegisteredDate == null) {
        break missingId;
      }

      id = R.id.labelSubtitle;
      CustomTextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitle == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      CustomTextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.logoBluetooth;
      ImageView logoBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (logoBluetooth == null) {
        break missingId;
      }

      return new ItemMobileAccessCardBinding((CustomCardView) rootView, cardGallagher, labelCount,
          labelRegisteredDate, labelSubtitle, labelTitle, logoBluetooth);
    }
    // Example: if labelSubtitle and labelTitle are both missing, id holds R.id.labelSubtitle,
    // because it is looked up first, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
