/*
 * Wraps the inflated PIN layout and holds typed references to its toolbar, caption, entry field,
 * error text, register button and resend text, so callers don't repeat view lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves every required child by id,
 * then either returns a fully populated instance or throws, naming the first id it could not find.
 * Once built, an instance does not change: the root and all six child references are final and are
 * set only in the private constructor.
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
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentBraxosPinBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. Its type is the layout's root class, so bind casts
   * the incoming view to it.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView pinCaption;

  @NonNull
  public final CustomEditText pinEntry;

  @NonNull
  public final CustomTextView pinError;

  @NonNull
  public final CustomMaterialButton register;

  @NonNull
  public final CustomTextView resend;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null
   * there.
   */
  private FragmentBraxosPinBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView pinCaption,
      @NonNull CustomEditText pinEntry, @NonNull CustomTextView pinError,
      @NonNull CustomMaterialButton register, @NonNull CustomTextView resend) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.pinCaption = pinCaption;
    this.pinEntry = pinEntry;
    this.pinError = pinError;
    this.register = register;
    this.resend = resend;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraxosPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBraxosPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when a parent is given, so the parent only supplies layout
    // params. Attaching is done by the explicit addView below, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_braxos_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBraxosPinBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that came back null.
    // The checks run in field order, so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.pin_caption;
      CustomTextView pinCaption = ViewBindings.findChildViewById(rootView, id);
      if (pinCaption == null) {
        break missingId;
      }

      id = R.id.pin_entry;
      CustomEditText pinEntry = ViewBindings.findChildViewById(rootView, id);
      if (pinEntry == null) {
        break missingId;
      }

      id = R.id.pin_error;
      CustomTextView pinError = ViewBindings.findChildViewById(rootView, id);
      if (pinError == null) {
        break missingId;
      }

      id = R.id.register;
      CustomMaterialButton register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.resend;
      CustomTextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CustomRelativeLayout.
      return new FragmentBraxosPinBinding((CustomRelativeLayout) rootView, cbreToolbarView,
          pinCaption, pinEntry, pinError, register, resend);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
