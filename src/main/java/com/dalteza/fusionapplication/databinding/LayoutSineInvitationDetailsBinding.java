/*
 * Binds the visitor invitation details layout, a LinearLayout root, to fourteen required child
 * views: one button, six text views and seven label/value views. Both inflate overloads build the
 * tree from R.layout.layout_sine_invitation_details and hand its root to bind. bind finds every
 * child by ID in a fixed order and either builds a fully populated holder through the private
 * constructor or throws, naming the first ID not found. Callers then fill or read the exposed
 * views; the holder itself cannot be changed after creation.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.VerticalLabelValueView;

public final class LayoutSineInvitationDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field from here on is final and set once from bind, so each is non-null for the
   * life of the instance and refers to a view found inside rootView's tree.
   */
  @NonNull
  public final CustomMaterialButton sineVisitorDetailCancelInvitation;

  @NonNull
  public final CustomTextView sineVisitorDetailCompany;

  @NonNull
  public final CustomTextView sineVisitorDetailCreateDatetime;

  @NonNull
  public final CustomTextView sineVisitorDetailEmail;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailEnd;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailLocation;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailMessage;

  @NonNull
  public final CustomTextView sineVisitorDetailName;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailNote;

  @NonNull
  public final CustomTextView sineVisitorDetailPhone;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailStart;

  @NonNull
  public final CustomTextView sineVisitorDetailStatus;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailSubject;

  @NonNull
  public final VerticalLabelValueView sineVisitorDetailVisitorType;

  /**
   * Private, so bind is the only way to get an instance. Parameters follow the fields'
   * alphabetical order, and several share a type, so swapping two CustomTextView or
   * VerticalLabelValueView arguments would still compile but attach the wrong view to a field.
   */
  private LayoutSineInvitationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton sineVisitorDetailCancelInvitation,
      @NonNull CustomTextView sineVisitorDetailCompany,
      @NonNull CustomTextView sineVisitorDetailCreateDatetime,
      @NonNull CustomTextView sineVisitorDetailEmail,
      @NonNull VerticalLabelValueView sineVisitorDetailEnd,
      @NonNull VerticalLabelValueView sineVisitorDetailLocation,
      @NonNull VerticalLabelValueView sineVisitorDetailMessage,
      @NonNull CustomTextView sineVisitorDetailName,
      @NonNull VerticalLabelValueView sineVisitorDetailNote,
      @NonNull CustomTextView sineVisitorDetailPhone,
      @NonNull VerticalLabelValueView sineVisitorDetailStart,
      @NonNull CustomTextView sineVisitorDetailStatus,
      @NonNull VerticalLabelValueView sineVisitorDetailSubject,
      @NonNull VerticalLabelValueView sineVisitorDetailVisitorType) {
    this.rootView = rootView;
    this.sineVisitorDetailCancelInvitation = sineVisitorDetailCancelInvitation;
    this.sineVisitorDetailCompany = sineVisitorDetailCompany;
    this.sineVisitorDetailCreateDatetime = sineVisitorDetailCreateDatetime;
    this.sineVisitorDetailEmail = sineVisitorDetailEmail;
    this.sineVisitorDetailEnd = sineVisitorDetailEnd;
    this.sineVisitorDetailLocation = sineVisitorDetailLocation;
    this.sineVisitorDetailMessage = sineVisitorDetailMessage;
    this.sineVisitorDetailName = sineVisitorDetailName;
    this.sineVisitorDetailNote = sineVisitorDetailNote;
    this.sineVisitorDetailPhone = sineVisitorDetailPhone;
    this.sineVisitorDetailStart = sineVisitorDetailStart;
    this.sineVisitorDetailStatus = sineVisitorDetailStatus;
    this.sineVisitorDetailSubject = sineVisitorDetailSubject;
    this.sineVisitorDetailVisitorType = sineVisitorDetailVisitorType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSineInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root LinearLayout's layout_ attributes are not turned into layout
    // params, so the caller sets them when attaching the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root instead of parent,
    // which bind needs; parent, when given, still supplies matching layout params.
    View root = inflater.inflate(R.layout.layout_sine_invitation_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSineInvitationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path,
    // with id still holding the ID that was just searched for.
    missingId: {
      // Checks run in declaration order, from the cancel button to the visitor type. If both
      // sine_visitor_detail_email and sine_visitor_detail_note were absent, the exception would
      // name the email ID, because that check stops the block first.
      id = R.id.sine_visitor_detail_cancel_invitation;
      CustomMaterialButton sineVisitorDetailCancelInvitation = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailCancelInvitation == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_company;
      CustomTextView sineVisitorDetailCompany = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailCompany == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_create_datetime;
      CustomTextView sineVisitorDetailCreateDatetime = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailCreateDatetime == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_email;
      CustomTextView sineVisitorDetailEmail = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailEmail == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_end;
      // The generic lookup casts to the declared local type, so a view with this ID but of another
      // class throws ClassCastException instead of returning null.
      VerticalLabelValueView sineVisitorDetailEnd = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailEnd == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_location;
      VerticalLabelValueView sineVisitorDetailLocation = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailLocation == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_message;
      VerticalLabelValueView sineVisitorDetailMessage = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailMessage == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_name;
      CustomTextView sineVisitorDetailName = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailName == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_note;
      VerticalLabelValueView sineVisitorDetailNote = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailNote == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_phone;
      CustomTextView sineVisitorDetailPhone = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailPhone == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_start;
      VerticalLabelValueView sineVisitorDetailStart = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailStart == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_status;
      CustomTextView sineVisitorDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailStatus == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_subject;
      VerticalLabelValueView sineVisitorDetailSubject = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailSubject == null) {
        break missingId;
      }

      id = R.id.sine_visitor_detail_visitor_type;
      VerticalLabelValueView sineVisitorDetailVisitorType = ViewBindings.findChildViewById(rootView, id);
      if (sineVisitorDetailVisitorType == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; casting the root fails if the layout's
      // top-level view is not a LinearLayout.
      return new LayoutSineInvitationDetailsBinding((LinearLayout) rootView,
          sineVisitorDetailCancelInvitation, sineVisitorDetailCompany, sineVisitorDetailCreateDatetime,
          sineVisitorDetailEmail, sineVisitorDetailEnd, sineVisitorDetailLocation,
          sineVisitorDetailMessage, sineVisitorDetailName, sineVisitorDetailNote,
          sineVisitorDetailPhone, sineVisitorDetailStart, sineVisitorDetailStatus,
          sineVisitorDetailSubject, sineVisitorDetailVisitorType);
    }
    // getResourceName turns the numeric ID into package:type/entry form, giving a message such as
    // Missing required view with ID: com.dalteza.fusionapplication:id/sine_visitor_detail_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
