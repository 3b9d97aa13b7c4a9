/*
 * Gives typed access to the views of the fragment_vms_invitation_details layout: a LinearLayout
 * root, a toolbar, a cancel footer button, an image header, two text labels, four header-with-icon
 * rows and a content container. Both inflate overloads go through bind, which resolves the ten
 * children one by one in field declaration order. It throws on the first child that is absent, so
 * a built instance never has a null field. Callers read the public fields directly, and getRoot
 * gives the view to return or attach.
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
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class FragmentVmsInvitationDetailsBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, whose LinearLayout return type narrows
   * the interface's View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FooterButton cancelButton;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final HeaderWithIconView endTimeRow;

  @NonNull
  public final HeaderWithIconView floorAccessRow;

  @NonNull
  public final AdjustableImageHeaderView imageHeader;

  @NonNull
  public final CustomTextView referenceLabel;

  @NonNull
  public final HeaderWithIconView startTimeRow;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final HeaderWithIconView visitTypeRow;

  /**
   * Private. Only bind calls it, and only after every lookup has succeeded, so the non-null
   * annotations hold for each field.
   */
  private FragmentVmsInvitationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FooterButton cancelButton, @NonNull CbreToolbar cbreToolbarView,
      @NonNull LinearLayout contentContainer, @NonNull HeaderWithIconView endTimeRow,
      @NonNull HeaderWithIconView floorAccessRow, @NonNull AdjustableImageHeaderView imageHeader,
      @NonNull CustomTextView referenceLabel, @NonNull HeaderWithIconView startTimeRow,
      @NonNull CustomTextView statusLabel, @NonNull HeaderWithIconView visitTypeRow) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cbreToolbarView = cbreToolbarView;
    this.contentContainer = contentContainer;
    this.endTimeRow = endTimeRow;
    this.floorAccessRow = floorAccessRow;
    this.imageHeader = imageHeader;
    this.referenceLabel = referenceLabel;
    this.startTimeRow = startTimeRow;
    this.statusLabel = statusLabel;
    this.visitTypeRow = visitTypeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVmsInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating into no parent without attaching; the caller must add the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVmsInvitationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attach forced to false. The later addView is
    // therefore the single place the view is attached, and a null parent with true fails there.
    View root = inflater.inflate(R.layout.fragment_vms_invitation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVmsInvitationDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancelButton;
      FooterButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      // contentContainer is fetched as a LinearLayout, so any other class under this id fails the
      // generic cast rather than breaking out.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.endTimeRow;
      HeaderWithIconView endTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (endTimeRow == null) {
        break missingId;
      }

      id = R.id.floorAccessRow;
      HeaderWithIconView floorAccessRow = ViewBindings.findChildViewById(rootView, id);
      if (floorAccessRow == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      AdjustableImageHeaderView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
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

      // The root cast assumes the layout's top element is a LinearLayout; this line is reached
      // only after all ten checks pass.
      return new FragmentVmsInvitationDetailsBinding((LinearLayout) rootView, cancelButton,
          cbreToolbarView, contentContainer, endTimeRow, floorAccessRow, imageHeader,
          referenceLabel, startTimeRow, statusLabel, visitTypeRow);
    }
    // For example, with cancelButton and the toolbar present but contentContainer absent, id
    // equals R.id.contentContainer here and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
