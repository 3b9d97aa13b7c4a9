/*
 * Binds the sine-request layout, whose LinearLayout root holds a toolbar, a content view and a
 * footer button for sending the invitation. Both inflate overloads call bind, which finds the
 * three views in order and builds the binding only when none is missing; otherwise it throws with
 * the missing id's name.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentSineRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ContentView sineContentView;

  @NonNull
  public final FooterButton sineSendInvitation;

  /**
   * Private, so instances come only from bind, and each argument there has already passed a null
   * check.
   */
  private FragmentSineRequestBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ContentView sineContentView,
      @NonNull FooterButton sineSendInvitation) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.sineContentView = sineContentView;
    this.sineSendInvitation = sineSendInvitation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSineRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSineRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout root, not the parent, is returned. The parent still
    // provides layout params for the root.
    View root = inflater.inflate(R.layout.fragment_sine_request, parent, false);
    // addView is called on parent here, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSineRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // For example, if the toolbar is found but sine_content_view is not, the break leaves id set
    // to R.id.sine_content_view and the send-invitation button is never looked up.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.sine_content_view;
      ContentView sineContentView = ViewBindings.findChildViewById(rootView, id);
      if (sineContentView == null) {
        break missingId;
      }

      id = R.id.sine_send_invitation;
      FooterButton sineSendInvitation = ViewBindings.findChildViewById(rootView, id);
      if (sineSendInvitation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded.
      return new FragmentSineRequestBinding((LinearLayout) rootView, cbreToolbarView,
          sineContentView, sineSendInvitation);
    }
    // getResourceName resolves the failing id against the root's Resources to build a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
