/*
 * Binds the dialog_braxos_elevator_called layout, a ScrollView root with a car label, a car
 * button, a destination text, a dismiss image button and an image, to typed final fields. inflate
 * creates the tree from the layout resource and hands it to bind. bind fetches the five children
 * in a fixed order and either builds the binding or throws naming the first id it could not find.
 * Callers therefore never receive a binding with a null field.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogBraxosElevatorCalledBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTextView braxosElevatorCalledCarLabel;

  /**
   * Declared as a button, although the name suggests text; bind's generic lookup returns whatever
   * view carries this id, and a mismatched view type fails at assignment with ClassCastException.
   */
  @NonNull
  public final CustomMaterialButton braxosElevatorCalledCarText;

  @NonNull
  public final CustomTextView braxosElevatorCalledDestination;

  @NonNull
  public final ImageButton modalDismissImage;

  @NonNull
  public final ImageView modalImage;

  private DialogBraxosElevatorCalledBinding(@NonNull ScrollView rootView,
      @NonNull CustomTextView braxosElevatorCalledCarLabel,
      @NonNull CustomMaterialButton braxosElevatorCalledCarText,
      @NonNull CustomTextView braxosElevatorCalledDestination,
      @NonNull ImageButton modalDismissImage, @NonNull ImageView modalImage) {
    this.rootView = rootView;
    this.braxosElevatorCalledCarLabel = braxosElevatorCalledCarLabel;
    this.braxosElevatorCalledCarText = braxosElevatorCalledCarText;
    this.braxosElevatorCalledDestination = braxosElevatorCalledDestination;
    this.modalDismissImage = modalDismissImage;
    this.modalImage = modalImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static DialogBraxosElevatorCalledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBraxosElevatorCalledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; inflating unattached and then calling addView keeps the
    // returned root equal to the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_braxos_elevator_called, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBraxosElevatorCalledBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field-name order, and that order decides which id the exception reports
      // when several are missing.
      id = R.id.braxos_elevator_called_car_label;
      CustomTextView braxosElevatorCalledCarLabel = ViewBindings.findChildViewById(rootView, id);
      if (braxosElevatorCalledCarLabel == null) {
        break missingId;
      }

      id = R.id.braxos_elevator_called_car_text;
      CustomMaterialButton braxosElevatorCalledCarText = ViewBindings.findChildViewById(rootView, id);
      if (braxosElevatorCalledCarText == null) {
        break missingId;
      }

      id = R.id.braxos_elevator_called_destination;
      CustomTextView braxosElevatorCalledDestination = ViewBindings.findChildViewById(rootView, id);
      if (braxosElevatorCalledDestination == null) {
        break missingId;
      }

      id = R.id.modalDismissImage;
      ImageButton modalDismissImage = ViewBindings.findChildViewById(rootView, id);
      if (modalDismissImage == null) {
        break missingId;
      }

      id = R.id.modalImage;
      ImageView modalImage = ViewBindings.findChildViewById(rootView, id);
      if (modalImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type throws
      // ClassCastException even when every child was found.
      return new DialogBraxosElevatorCalledBinding((ScrollView) rootView,
          braxosElevatorCalledCarLabel, braxosElevatorCalledCarText, braxosElevatorCalledDestination,
          modalDismissImage, modalImage);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
