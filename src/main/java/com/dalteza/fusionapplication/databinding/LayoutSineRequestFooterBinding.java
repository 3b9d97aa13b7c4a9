/*
 * Holds typed references to a footer layout whose LinearLayout root must contain a button and a
 * multi-line text form field. Both inflate overloads create the tree from
 * R.layout.layout_sine_request_footer and pass its root to bind. bind finds the two children by ID
 * and builds the holder, or throws naming the first missing one.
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
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;

public final class LayoutSineRequestFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton sineCreateInvitationAddVisitor;

  @NonNull
  public final MultiLineTextFormFieldView sineCreateInvitationNotes;

  private LayoutSineRequestFooterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton sineCreateInvitationAddVisitor,
      @NonNull MultiLineTextFormFieldView sineCreateInvitationNotes) {
    this.rootView = rootView;
    this.sineCreateInvitationAddVisitor = sineCreateInvitationAddVisitor;
    this.sineCreateInvitationNotes = sineCreateInvitationNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSineRequestFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the caller must
    // provide layout params on attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineRequestFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the footer root; parent only supplies layout params.
    // Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_sine_request_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSineRequestFooterBinding bind(@NonNull View rootView) {
    int id;
    // The add-visitor button is checked before the notes field, so if both are absent the error
    // reports the button's ID.
    missingId: {
      id = R.id.sine_create_invitation_add_visitor;
      CustomMaterialButton sineCreateInvitationAddVisitor = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationAddVisitor == null) {
        break missingId;
      }

      id = R.id.sine_create_invitation_notes;
      MultiLineTextFormFieldView sineCreateInvitationNotes = ViewBindings.findChildViewById(rootView, id);
      if (sineCreateInvitationNotes == null) {
        break missingId;
      }

      // Casting the root happens only after both children are found; any root other than a
      // LinearLayout throws here.
      return new LayoutSineRequestFooterBinding((LinearLayout) rootView,
          sineCreateInvitationAddVisitor, sineCreateInvitationNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
