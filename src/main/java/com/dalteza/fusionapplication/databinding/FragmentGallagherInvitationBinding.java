/*
 * Inflates or binds the fragment_gallagher_invitation layout and holds its LinearLayout root plus
 * two buttons, a toolbar and a scroll view. The inflate overloads pass their result to bind, which
 * checks each required child in turn and builds the holder only when all four are found; otherwise
 * it throws with the resource name of the first one missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class FragmentGallagherInvitationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnContactSupport;

  @NonNull
  public final CustomMaterialButton btnRequestAccess;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind and no field can be null.
   */
  private FragmentGallagherInvitationBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnContactSupport,
      @NonNull CustomMaterialButton btnRequestAccess, @NonNull CbreToolbar cbreToolbarView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.btnContactSupport = btnContactSupport;
    this.btnRequestAccess = btnRequestAccess;
    this.cbreToolbarView = cbreToolbarView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGallagherInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGallagherInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when a parent is given, so the parent only supplies layout
    // parameters; attaching is done explicitly afterwards, and a null parent with attachToParent
    // true fails in addView.
    View root = inflater.inflate(R.layout.fragment_gallagher_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGallagherInvitationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups search the root's descendants, not the root itself, and run in field order: if
    // btnRequestAccess and scrollView are both absent, breaking out on btnRequestAccess leaves its
    // id in id and scrollView is never checked.
    missingId: {
      id = R.id.btnContactSupport;
      CustomMaterialButton btnContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnContactSupport == null) {
        break missingId;
      }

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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast needs the layout root to be a
      // LinearLayout.
      return new FragmentGallagherInvitationBinding((LinearLayout) rootView, btnContactSupport,
          btnRequestAccess, cbreToolbarView, scrollView);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
