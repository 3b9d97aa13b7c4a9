/*
 * Wraps the root and six named child views of the fragment_mobile_access_request_access layout,
 * including an ImageView and a ScrollView alongside custom text and button views. Callers inflate
 * through either inflate overload or hand an existing tree to bind; bind checks each child by ID
 * and throws a NullPointerException naming the first one absent, so a returned binding has all six
 * views.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Fields are final and set once by the private constructor, which only bind calls.
 */
public final class FragmentMobileAccessRequestAccessBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnRequestAccess;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView dallanexDescription;

  @NonNull
  public final ImageView dallanexDoor;

  @NonNull
  public final CustomTextView dallanexTitle;

  @NonNull
  public final ScrollView scrollView;

  private FragmentMobileAccessRequestAccessBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnRequestAccess, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dallanexDescription, @NonNull ImageView dallanexDoor,
      @NonNull CustomTextView dallanexTitle, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.btnRequestAccess = btnRequestAccess;
    this.cbreToolbarView = cbreToolbarView;
    this.dallanexDescription = dallanexDescription;
    this.dallanexDoor = dallanexDoor;
    this.dallanexTitle = dallanexTitle;
    this.scrollView = scrollView;
  }

  /**
   * Returns the root typed as CustomRelativeLayout, the class bind casts it to.
   */
  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentMobileAccessRequestAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileAccessRequestAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that this call returns the layout root rather than
    // parent; parent here only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_mobile_access_request_access, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be this layout's root, a CustomRelativeLayout, or the cast at the end
   * throws ClassCastException; each lookup stores its ID in id first so a failed one can be
   * reported.
   */
  @NonNull
  public static FragmentMobileAccessRequestAccessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btnRequestAccess;
      CustomMaterialButton btnRequestAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAccess == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.dallanexDescription;
      CustomTextView dallanexDescription = ViewBindings.findChildViewById(rootView, id);
      if (dallanexDescription == null) {
        break missingId;
      }

      // A missing dallanexDoor leaves the block here with id set to R.id.dallanexDoor, after the
      // three earlier views were found; dallanexTitle and scrollView are then not looked up.
      id = R.id.dallanexDoor;
      ImageView dallanexDoor = ViewBindings.findChildViewById(rootView, id);
      if (dallanexDoor == null) {
        break missingId;
      }

      id = R.id.dallanexTitle;
      CustomTextView dallanexTitle = ViewBindings.findChildViewById(rootView, id);
      if (dallanexTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentMobileAccessRequestAccessBinding((CustomRelativeLayout) rootView,
          btnRequestAccess, cbreToolbarView, dallanexDescription, dallanexDoor, dallanexTitle,
          scrollView);
    }
    // Resolves the ID to a name such as package:id/dallanexDoor for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID reaches the message, even when later views would also be absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
