/*
 * Gives typed access to the views of the fragment_vms_invitations_list layout: a LinearLayout
 * root, a toolbar, a create-new footer button and a content view. Both inflate overloads funnel
 * into bind, which checks the three children in order and builds the object only when all are
 * present.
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

public final class FragmentVmsInvitationsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FooterButton createNewBtn;

  @NonNull
  public final ContentView vmsContentView;

  private FragmentVmsInvitationsListBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FooterButton createNewBtn,
      @NonNull ContentView vmsContentView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.createNewBtn = createNewBtn;
    this.vmsContentView = vmsContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVmsInvitationsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVmsInvitationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below, so attachToParent true with a null parent fails
    // at that call.
    View root = inflater.inflate(R.layout.fragment_vms_invitations_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVmsInvitationsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.createNewBtn;
      // The lookup's result is cast to FooterButton, so a view of another class under this id
      // throws a ClassCastException instead of being treated as missing.
      FooterButton createNewBtn = ViewBindings.findChildViewById(rootView, id);
      if (createNewBtn == null) {
        break missingId;
      }

      id = R.id.vmsContentView;
      ContentView vmsContentView = ViewBindings.findChildViewById(rootView, id);
      if (vmsContentView == null) {
        break missingId;
      }

      return new FragmentVmsInvitationsListBinding((LinearLayout) rootView, cbreToolbarView,
          createNewBtn, vmsContentView);
    }
    // Turns the numeric id left by the failed check into its resource name. If only vmsContentView
    // is absent, the first two checks pass and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
