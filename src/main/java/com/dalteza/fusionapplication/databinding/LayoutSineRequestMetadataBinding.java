/*
 * Holds typed references to a form section whose LinearLayout root contains a text view and five
 * form-field views: two date/time inputs, single- and multi-line text fields and a selection
 * field. Both inflate overloads build the tree from R.layout.layout_sine_request_metadata and pass
 * its root to bind. bind requires all six children, finds them by ID in a fixed order, and either
 * returns the holder or throws naming the first ID not found. The exposed fields are final, so
 * callers work on these views rather than swapping them.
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
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class LayoutSineRequestMetadataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView sineCreateInvitationAddress;

  @NonNull
  public final DateTimeInputView sineCreateInvitationEnds;

  @NonNull
  public final MultiLineTextFormFieldView sineCreateInvitationMessage;

  @NonNull
  public final DateTimeInputView sineCreateInvitationStarts;

  @NonNull
  public final SingleLineTextFormFieldView sineCreateInvitationSubject;

  @NonNull
  public final SelectionFormFieldView sineCreateInvitationVisitorType;

  /**
   * Parameters are alphabetical, so Ends comes before Starts. Both are DateTimeInputView, so
   * passing them in the wrong order would compile yet bind the end field to the start view.
   */
  private LayoutSineRequestMetadataBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView sineCreateInvitationAddress,
      @NonNull DateTimeInputView sineCreateInvitationEnds,
      @NonNull MultiLineTextFormFieldView sineCreateInvitationMessage,
      @NonNull DateTimeInputView sineCreateInvitationStarts,
      @NonNull SingleLineTextFormFieldView sineCreateInvitationSubject,
      @NonNull SelectionFormFieldView sineCreateInvitationVisitorType) {
    this.rootView = rootView;
    this.sineCreateInvitationAddress = sineCreateInvitationAddress;
    this.sineCreateInvitationEnds = sineCreateInvitationEnds;
    this.sineCreateInvitationMessage = sineCreateInvitationMessage;
    this.sineCreateInvitationStarts = sineCreateInvitationStarts;
    this.sineCreateInvitationSubject = sineCreateInvitationSubject;
    this.sineCreateInvitationVisitorType = sineCreateInvitationVisitorType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSineRequestMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied, so whoever adds the view sets
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineRequestMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the returned view is the section root, not parent.
    // Attaching happens below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_sine_request_metadata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSineRequestMetadataBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break leaves id on the first absent view. With the
    // subject and visitor-type fields both missing, the subject ID is reported.
    missingId: {
      id = R.id.sine_create_invitation_address;
      CustomTextView sineCreateInvitationAddress = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationAddress == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_ends;
      // The lookup casts to the local's type, so a view with this ID that is not a
      // DateTimeInputView throws ClassCastException rather than breaking out.
      DateTimeInputView sineCreateInvitationEnds = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationEnds == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_message;
      MultiLineTextFormFieldView sineCreateInvitationMessage = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationMessage == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_starts;
      DateTimeInputView sineCreateInvitationStarts = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationStarts == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_subject;
      SingleLineTextFormFieldView sineCreateInvitationSubject = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationSubject == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_visitor_type;
      SelectionFormFieldView sineCreateInvitationVisitorType = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationVisitorType == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout fails on
      // this cast.
      return new LayoutSineRequestMetadataBinding((LinearLayout) rootView,
          sineCreateInvitationAddress, sineCreateInvitationEnds, sineCreateInvitationMessage,
          sineCreateInvitationStarts, sineCreateInvitationSubject, sineCreateInvitationVisitorType);
    }
    // The resource name gives the readable form, for example
    // com.dalteza.fusionapplication:id/sine_create_invitation_ends, which the exception message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
