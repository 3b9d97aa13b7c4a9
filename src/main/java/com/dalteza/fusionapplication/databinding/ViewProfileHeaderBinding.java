/*
 * Gives typed access to the views of a profile header: first-name and last-name text, avatar
 * initials text, a profile image, an edit image and a frame layout. inflate puts the layout's
 * views into the caller's container and binds that container, so the binding creates no root of
 * its own. bind looks up six ids in a fixed order and throws, naming the first absent id, before
 * any binding object exists, so callers never hold a partly filled instance.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewProfileHeaderBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate it is the parent passed in, so getRoot
   * returns the caller's own container.
   */
  @NonNull
  private final View rootView;

  /**
   * Found by id under the root; bind's assignment throws ClassCastException if the view there is
   * not a CustomTextView.
   */
  @NonNull
  public final CustomTextView settingsAvatarInitials;

  @NonNull
  public final ImageView settingsEditImage;

  @NonNull
  public final CustomTextView settingsFirstNameTextView;

  @NonNull
  public final CustomTextView settingsLastNameTextView;

  /**
   * Typed as FrameLayout, so a different view type under this id fails with ClassCastException
   * rather than with the missing-view error.
   */
  @NonNull
  public final FrameLayout settingsProfileContainer;

  /**
   * Looked up last, so it is named in the error only when the five views before it were all found.
   */
  @NonNull
  public final ImageView settingsProfileImage;

  private ViewProfileHeaderBinding(@NonNull View rootView,
      @NonNull CustomTextView settingsAvatarInitials, @NonNull ImageView settingsEditImage,
      @NonNull CustomTextView settingsFirstNameTextView,
      @NonNull CustomTextView settingsLastNameTextView,
      @NonNull FrameLayout settingsProfileContainer, @NonNull ImageView settingsProfileImage) {
    this.rootView = rootView;
    this.settingsAvatarInitials = settingsAvatarInitials;
    this.settingsEditImage = settingsEditImage;
    this.settingsFirstNameTextView = settingsFirstNameTextView;
    this.settingsLastNameTextView = settingsLastNameTextView;
    this.settingsProfileContainer = settingsProfileContainer;
    this.settingsProfileImage = settingsProfileImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null argument at run time, so this check turns it into a
    // NullPointerException with the message parent before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With parent as the root, the inflater attaches the layout's views to it. The result is not
    // kept because bind searches parent directly.
    inflater.inflate(R.layout.view_profile_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProfileHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.settingsAvatarInitials;
      CustomTextView settingsAvatarInitials = ViewBindings.findChildViewById(rootView, id);
      if (settingsAvatarInitials == null) {
        break missingId;
      }

      id = R.id.settingsEditImage;
      ImageView settingsEditImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsEditImage == null) {
        break missingId;
      }

      id = R.id.settingsFirstNameTextView;
      CustomTextView settingsFirstNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsFirstNameTextView == null) {
        break missingId;
      }

      id = R.id.settingsLastNameTextView;
      CustomTextView settingsLastNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsLastNameTextView == null) {
        break missingId;
      }

      id = R.id.settingsProfileContainer;
      FrameLayout settingsProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileContainer == null) {
        break missingId;
      }

      id = R.id.settingsProfileImage;
      ImageView settingsProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileImage == null) {
        break missingId;
      }

      return new ViewProfileHeaderBinding(rootView, settingsAvatarInitials, settingsEditImage,
          settingsFirstNameTextView, settingsLastNameTextView, settingsProfileContainer,
          settingsProfileImage);
    }
    // Reached only through a break. id still holds the lookup that failed, and getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
