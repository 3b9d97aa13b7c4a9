/*
 * Gives typed access to the item_vms_invitation layout, a CustomCardView root holding three
 * HeaderWithIconView rows and two CustomTextView labels. Callers inflate through either inflate
 * overload, which passes the new tree to bind, or call bind on a view they already hold. bind
 * resolves the five children by id in a fixed order and stops at the first one that is missing. It
 * reports that single id in a NullPointerException. When bind returns a holder, every public field
 * refers to a view inside the same card.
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
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class ItemVmsInvitationBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final HeaderWithIconView endTimeRow;

  @NonNull
  public final CustomTextView referenceLabel;

  @NonNull
  public final HeaderWithIconView startTimeRow;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final HeaderWithIconView visitTypeRow;

  private ItemVmsInvitationBinding(@NonNull CustomCardView rootView,
      @NonNull HeaderWithIconView endTimeRow, @NonNull CustomTextView referenceLabel,
      @NonNull HeaderWithIconView startTimeRow, @NonNull CustomTextView statusLabel,
      @NonNull HeaderWithIconView visitTypeRow) {
    this.rootView = rootView;
    this.endTimeRow = endTimeRow;
    this.referenceLabel = referenceLabel;
    this.startTimeRow = startTimeRow;
    this.statusLabel = statusLabel;
    this.visitTypeRow = visitTypeRow;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVmsInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVmsInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the card layout params from that parent.
    // addView attaches only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_vms_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVmsInvitationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookup order is endTimeRow, referenceLabel, startTimeRow, statusLabel, visitTypeRow.
      // This differs from the on-screen order and decides which id gets reported.
      id = R.id.endTimeRow;
      HeaderWithIconView endTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (endTimeRow == null) {
        break missingId;
      }

      id = R.id.referenceLabel;
      CustomTextView referenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (referenceLabel == null) {
        break missingId;
      }

      id = R.id.startTimeRow;
      HeaderWithIconView startTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (startTimeRow == null) {
        break missingId;
      }

      // id is overwritten before each search. If statusLabel and visitTypeRow are both absent, the
      // break at statusLabel leaves its id in place, and only statusLabel appears in the message.
      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.visitTypeRow;
      HeaderWithIconView visitTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (visitTypeRow == null) {
        break missingId;
      }

      // The constructor receives the views in the same order as the lookups. The root must be a
      // CustomCardView, otherwise this cast throws ClassCastException.
      return new ItemVmsInvitationBinding((CustomCardView) rootView, endTimeRow, referenceLabel,
          startTimeRow, statusLabel, visitTypeRow);
    }
    // The error path is reached only through a break. id still holds the missing view's id, and
    // getResourceName turns it into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
