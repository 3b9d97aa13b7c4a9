/*
 * Wraps the inflated fragment_dallanex_presence layout in an object whose final fields point at
 * its twenty required child views. Both inflate overloads inflate the layout and pass the root to
 * bind, so bind is the one place views are resolved; callers that already have the view tree call
 * bind directly. bind checks the ids one at a time in a fixed order. It builds the instance
 * through the private constructor only when every lookup succeeds, and otherwise throws naming the
 * first id it could not find. Instances hold nothing beyond these references, and getRoot returns
 * the same root bind was given.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

/**
 * Typed handles to the id'd views of fragment_dallanex_presence. All twenty fields are required:
 * bind() refuses a layout that lacks any of them, so callers can use every field without a null
 * check.
 */
public final class FragmentDallanexPresenceBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts the incoming
   * root to CustomRelativeLayout, so this is the same object the caller passed in.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnRefresh;

  @NonNull
  public final CustomMaterialButton btnUnlock;

  /**
   * Filled from the id cbre_toolbar_view, which is not spelled like the field, so a missing-view
   * error for this field names cbre_toolbar_view.
   */
  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final InfoLabelView cvBluetoothDisabled;

  @NonNull
  public final RelativeLayout cvDallanexContainer;

  @NonNull
  public final InfoLabelView cvLocationPermissionWarning;

  @NonNull
  public final CustomTextView doorsOutOfRange;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgDallanexReader;

  @NonNull
  public final ImageView dallanexDoor;

  @NonNull
  public final TextView dallanexStatus;

  @NonNull
  public final InfoLabelView locationServicesWarning;

  @NonNull
  public final ConstraintLayout noReaderInRange;

  @NonNull
  public final CustomTextView readerAccessType;

  @NonNull
  public final ConstraintLayout readerInRange;

  @NonNull
  public final CustomTextView readerTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomTextView txtNoDoorDescription;

  @NonNull
  public final CustomTextView txtReaderId;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor just stores each reference in its final field.
   */
  private FragmentDallanexPresenceBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomMaterialButton btnRefresh, @NonNull CustomMaterialButton btnUnlock,
      @NonNull CbreToolbar cbreToolbarView, @NonNull InfoLabelView cvBluetoothDisabled,
      @NonNull RelativeLayout cvDallanexContainer, @NonNull InfoLabelView cvLocationPermissionWarning,
      @NonNull CustomTextView doorsOutOfRange, @NonNull LinearLayout footer,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imgDallanexReader,
      @NonNull ImageView dallanexDoor, @NonNull TextView dallanexStatus,
      @NonNull InfoLabelView locationServicesWarning, @NonNull ConstraintLayout noReaderInRange,
      @NonNull CustomTextView readerAccessType, @NonNull ConstraintLayout readerInRange,
      @NonNull CustomTextView readerTitle, @NonNull ScrollView scrollView,
      @NonNull CustomTextView txtNoDoorDescription, @NonNull CustomTextView txtReaderId) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.btnUnlock = btnUnlock;
    this.cbreToolbarView = cbreToolbarView;
    this.cvBluetoothDisabled = cvBluetoothDisabled;
    this.cvDallanexContainer = cvDallanexContainer;
    this.cvLocationPermissionWarning = cvLocationPermissionWarning;
    this.doorsOutOfRange = doorsOutOfRange;
    this.footer = footer;
    this.fragmentContainer = fragmentContainer;
    this.imgDallanexReader = imgDallanexReader;
    this.dallanexDoor = dallanexDoor;
    this.dallanexStatus = dallanexStatus;
    this.locationServicesWarning = locationServicesWarning;
    this.noReaderInRange = noReaderInRange;
    this.readerAccessType = readerAccessType;
    this.readerInRange = readerInRange;
    this.readerTitle = readerTitle;
    this.scrollView = scrollView;
    this.txtNoDoorDescription = txtNoDoorDescription;
    this.txtReaderId = txtReaderId;
  }

  /**
   * Returns the narrower CustomRelativeLayout type instead of View, which the ViewBinding
   * interface allows as a covariant return, so callers can use the root's own type without a cast.
   */
  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout_ attributes on the layout's root
   * element are not turned into layout params; adding getRoot() to a container is left to the
   * caller.
   */
  @NonNull
  public static FragmentDallanexPresenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the addView call dereferences it; a
   * null parent with false behaves like the one-argument overload.
   */
  @NonNull
  public static FragmentDallanexPresenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attaching: the inflater still uses parent to build the
    // root's layout params, the attach happens explicitly below, and the view returned is the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_dallanex_presence, parent, false);
    // Adding before bind means the view is already in the parent's hierarchy when bind runs, and
    // it stays there if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout: each id is looked up under rootView with
   * ViewBindings.findChildViewById and kept in a local, and a null result at any step abandons the
   * remaining lookups.
   */
  @NonNull
  public static FragmentDallanexPresenceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block's only normal exit is the return at its end; every break skips that return
    // and lands on the exception code after the block, which is why id is assigned before each
    // lookup.
    missingId: {
      // The checks run in this order and stop at the first failure, so if both btnRefresh and
      // txtReaderId are absent, only btnRefresh is reported.
      id = R.id.btnRefresh;
      CustomMaterialButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CustomMaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.cvBluetoothDisabled;
      InfoLabelView cvBluetoothDisabled = ViewBindings.findChildViewById(rootView, id);
      if (cvBluetoothDisabled == null) {
        break missingId;
      }

      id = R.id.cvDallanexContainer;
      RelativeLayout cvDallanexContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvDallanexContainer == null) {
        break missingId;
      }

      id = R.id.cvLocationPermissionWarning;
      InfoLabelView cvLocationPermissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (cvLocationPermissionWarning == null) {
        break missingId;
      }

      id = R.id.doorsOutOfRange;
      CustomTextView doorsOutOfRange = ViewBindings.findChildViewById(rootView, id);
      if (doorsOutOfRange == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imgDallanexReader;
      ImageView imgDallanexReader = ViewBindings.findChildViewById(rootView, id);
      if (imgDallanexReader == null) {
        break missingId;
      }

      id = R.id.dallanexDoor;
      ImageView dallanexDoor = ViewBindings.findChildViewById(rootView, id);
      if (dallanexDoor == null) {
        break missingId;
      }

      id = R.id.dallanexStatus;
      TextView dallanexStatus = ViewBindings.findChildViewById(rootView, id);
      if (dallanexStatus == null) {
        break missingId;
      }

      id = R.id.locationServicesWarning;
      InfoLabelView locationServicesWarning = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesWarning == null) {
        break missingId;
      }

      id = R.id.noReaderInRange;
      ConstraintLayout noReaderInRange = ViewBindings.findChildViewById(rootView, id);
      if (noReaderInRange == null) {
        break missingId;
      }

      id = R.id.readerAccessType;
      CustomTextView readerAccessType = ViewBindings.findChildViewById(rootView, id);
      if (readerAccessType == null) {
        break missingId;
      }

      id = R.id.readerInRange;
      ConstraintLayout readerInRange = ViewBindings.findChildViewById(rootView, id);
      if (readerInRange == null) {
        break missingId;
      }

      id = R.id.readerTitle;
      CustomTextView readerTitle = ViewBindings.findChildViewById(rootView, id);
      if (readerTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtNoDoorDescription;
      CustomTextView txtNoDoorDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDoorDescription == null) {
        break missingId;
      }

      id = R.id.txtReaderId;
      CustomTextView txtReaderId = ViewBindings.findChildViewById(rootView, id);
      if (txtReaderId == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The cast comes last, so a root
      // that is not a CustomRelativeLayout fails with ClassCastException after every child was
      // found, not with the missing-view error.
      return new FragmentDallanexPresenceBinding((CustomRelativeLayout) rootView, btnRefresh,
          btnUnlock, cbreToolbarView, cvBluetoothDisabled, cvDallanexContainer,
          cvLocationPermissionWarning, doorsOutOfRange, footer, fragmentContainer, imgDallanexReader,
          dallanexDoor, dallanexStatus, locationServicesWarning, noReaderInRange, readerAccessType,
          readerInRange, readerTitle, scrollView, txtNoDoorDescription, txtReaderId);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // returns the qualified form, e.g. "com.dalteza.fusionapplication:id/btnUnlock".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only the first missing id, so after adding that view, a rerun may report
    // the next absent one in the list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
