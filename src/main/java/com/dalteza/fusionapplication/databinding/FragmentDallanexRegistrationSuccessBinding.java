/*
 * Wraps the inflated fragment_dallanex_registration_success layout: the inflate overloads inflate
 * it and pass the root to bind, which resolves five required children by id in order and either
 * builds the binding through the private constructor or throws for the first id it could not find.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

/**
 * Typed handles to the id'd views of fragment_dallanex_registration_success. bind() requires all
 * five views, so none of the fields is ever null.
 */
public final class FragmentDallanexRegistrationSuccessBinding implements ViewBinding {
  /**
   * The same object bind received, cast to CustomRelativeLayout; getRoot hands it back.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnStartUsing;

  /**
   * Looked up with the id cbre_toolbar_view, which is the name an error for this field reports.
   */
  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final InfoLabelView cvDeviceRegistrationNote;

  @NonNull
  public final CustomTextView descriptionTitle;

  @NonNull
  public final CustomTextView pinVerificationDescription;

  private FragmentDallanexRegistrationSuccessBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnStartUsing, @NonNull CbreToolbar cbreToolbarView,
      @NonNull InfoLabelView cvDeviceRegistrationNote, @NonNull CustomTextView descriptionTitle,
      @NonNull CustomTextView pinVerificationDescription) {
    this.rootView = rootView;
    this.btnStartUsing = btnStartUsing;
    this.cbreToolbarView = cbreToolbarView;
    this.cvDeviceRegistrationNote = cvDeviceRegistrationNote;
    this.descriptionTitle = descriptionTitle;
    this.pinVerificationDescription = pinVerificationDescription;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attach, the root element's layout_ attributes are not applied, and
   * adding the view to a container is left to the caller.
   */
  @NonNull
  public static FragmentDallanexRegistrationSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for the addView call; when a parent is given,
   * the inflater uses it only to build layout params, since attaching is done here after
   * inflation.
   */
  @NonNull
  public static FragmentDallanexRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dallanex_registration_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null, so only that one id reaches the message; a root that is not a
   * CustomRelativeLayout passes every lookup and then fails at the cast with ClassCastException.
   */
  @NonNull
  public static FragmentDallanexRegistrationSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnStartUsing;
      CustomMaterialButton btnStartUsing = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUsing == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.cvDeviceRegistrationNote;
      InfoLabelView cvDeviceRegistrationNote = ViewBindings.findChildViewById(rootView, id);
      if (cvDeviceRegistrationNote == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      CustomTextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.pinVerificationDescription;
      CustomTextView pinVerificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (pinVerificationDescription == null) {
        break missingId;
      }

      // Reached only when all five locals are non-null, which is what lets every field carry
      // @NonNull.
      return new FragmentDallanexRegistrationSuccessBinding((CustomRelativeLayout) rootView,
          btnStartUsing, cbreToolbarView, cvDeviceRegistrationNote, descriptionTitle,
          pinVerificationDescription);
    }
    // For example, a layout without btnStartUsing yields "Missing required view with ID:
    // com.dalteza.fusionapplication:id/btnStartUsing".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to catch a missing layout view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
