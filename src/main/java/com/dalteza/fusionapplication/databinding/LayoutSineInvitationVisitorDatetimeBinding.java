/*
 * Holds typed references to a small date/time row layout: a ConstraintLayout root with one icon
 * image and two text views, all required. Both inflate overloads build the tree from
 * R.layout.layout_sine_invitation_visitor_datetime and pass the root to bind. bind looks up the
 * three children under it by ID and returns the holder, or throws naming the first absent ID.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class LayoutSineInvitationVisitorDatetimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sineInvitationVisitorDatetimeIcon;

  @NonNull
  public final CustomTextView sineInvitationVisitorDatetimeLabel;

  @NonNull
  public final CustomTextView sineInvitationVisitorDatetimeText;

  private LayoutSineInvitationVisitorDatetimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sineInvitationVisitorDatetimeIcon,
      @NonNull CustomTextView sineInvitationVisitorDatetimeLabel,
      @NonNull CustomTextView sineInvitationVisitorDatetimeText) {
    this.rootView = rootView;
    this.sineInvitationVisitorDatetimeIcon = sineInvitationVisitorDatetimeIcon;
    this.sineInvitationVisitorDatetimeLabel = sineInvitationVisitorDatetimeLabel;
    this.sineInvitationVisitorDatetimeText = sineInvitationVisitorDatetimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSineInvitationVisitorDatetimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its own layout_ attributes are not applied;
    // callers set layout params themselves when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSineInvitationVisitorDatetimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the next lines, so the result is the layout root even when
    // attachToParent is true; a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.layout_sine_invitation_visitor_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSineInvitationVisitorDatetimeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so on a break it names the missing view. With both the
    // icon and the label missing, the icon's ID is reported, since it is checked first.
    missingId: {
      id = R.id.sine_invitation_visitor_datetime_icon;
      ImageView sineInvitationVisitorDatetimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorDatetimeIcon == null) {
        break missingId;
      }

      id = R.id.sine_invitation_visitor_datetime_label;
      CustomTextView sineInvitationVisitorDatetimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorDatetimeLabel == null) {
        break missingId;
      }

      id = R.id.sine_invitation_visitor_datetime_text;
      CustomTextView sineInvitationVisitorDatetimeText = ViewBindings.findChildViewById(rootView, id);
      if (sineInvitationVisitorDatetimeText == null) {
        break missingId;
      }

      // Only reached once all three views exist; a root that is not a ConstraintLayout fails on
      // this cast.
      return new LayoutSineInvitationVisitorDatetimeBinding((ConstraintLayout) rootView,
          sineInvitationVisitorDatetimeIcon, sineInvitationVisitorDatetimeLabel,
          sineInvitationVisitorDatetimeText);
    }
    // The message carries the full resource name, for example
    // com.dalteza.fusionapplication:id/sine_invitation_visitor_datetime_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
