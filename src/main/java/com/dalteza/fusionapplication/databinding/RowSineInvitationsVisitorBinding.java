/*
 * Binds the row_sine_invitations_visitor layout: a card root with a name text, a status text, and
 * two included sections, start and end. Each section is wrapped in its own
 * LayoutSineInvitationVisitorDatetimeBinding. Inflation feeds the root to bind, which looks up
 * each child by ID. For the two included sections, bind hands the found view to that nested
 * binding's bind, so callers reach the inner views through the nested holder's fields.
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

public final class RowSineInvitationsVisitorBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final LayoutSineInvitationVisitorDatetimeBinding sineInvitationVisitorEnd;

  @NonNull
  public final CustomTextView sineInvitationVisitorName;

  @NonNull
  public final LayoutSineInvitationVisitorDatetimeBinding sineInvitationVisitorStart;

  @NonNull
  public final CustomTextView sineInvitationVisitorStatus;

  private RowSineInvitationsVisitorBinding(@NonNull CustomCardView rootView,
      @NonNull LayoutSineInvitationVisitorDatetimeBinding sineInvitationVisitorEnd,
      @NonNull CustomTextView sineInvitationVisitorName,
      @NonNull LayoutSineInvitationVisitorDatetimeBinding sineInvitationVisitorStart,
      @NonNull CustomTextView sineInvitationVisitorStatus) {
    this.rootView = rootView;
    this.sineInvitationVisitorEnd = sineInvitationVisitorEnd;
    this.sineInvitationVisitorName = sineInvitationVisitorName;
    this.sineInvitationVisitorStart = sineInvitationVisitorStart;
    this.sineInvitationVisitorStatus = sineInvitationVisitorStatus;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSineInvitationsVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSineInvitationsVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the row root; attaching, when requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_sine_invitations_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSineInvitationsVisitorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.sine_invitation_visitor_end;
      // Typed as plain View because it is passed straight to the nested binding's bind rather than
      // stored.
      View sineInvitationVisitorEnd = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorEnd == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups; if it throws, the name, start and
      // status lookups never run.
      LayoutSineInvitationVisitorDatetimeBinding binding_sineInvitationVisitorEnd = LayoutSineInvitationVisitorDatetimeBinding.bind(sineInvitationVisitorEnd);

      id = R.id.sine_invitation_visitor_name;
      CustomTextView sineInvitationVisitorName = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorName == null) {
        break missingId;
      }

      id = R.id.sine_invitation_visitor_start;
      View sineInvitationVisitorStart = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorStart == null) {
        break missingId;
      }
      LayoutSineInvitationVisitorDatetimeBinding binding_sineInvitationVisitorStart = LayoutSineInvitationVisitorDatetimeBinding.bind(sineInvitationVisitorStart);

      id = R.id.sine_invitation_visitor_status;
      CustomTextView sineInvitationVisitorStatus = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorStatus == null) {
        break missingId;
      }

      return new RowSineInvitationsVisitorBinding((CustomCardView) rootView,
          binding_sineInvitationVisitorEnd, sineInvitationVisitorName,
          binding_sineInvitationVisitorStart, sineInvitationVisitorStatus);
    }
    // Example: if the status view is missing after the others are found, id is left at
    // R.id.sine_invitation_visitor_status and the message ends with
    // id/sine_invitation_visitor_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
