/*
 * Binds fragment_tsr_welcome: a RelativeLayout root with a toolbar, an ImageView and two
 * CustomTextViews. Either inflate call produces the view tree and passes it to bind. bind resolves
 * the four children in declaration order. It returns a fully populated binding, or throws
 * NullPointerException naming the first id that is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnStartWizard;

  @NonNull
  public final CustomTextView btnViewRequest;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ImageView imgTsr;

  private FragmentTsrWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnStartWizard, @NonNull CustomTextView btnViewRequest,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ImageView imgTsr) {
    this.rootView = rootView;
    this.btnStartWizard = btnStartWizard;
    this.btnViewRequest = btnViewRequest;
    this.cbreToolbarView = cbreToolbarView;
    this.imgTsr = imgTsr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: the root is returned detached, with no layout params from a parent.
   */
  @NonNull
  public static FragmentTsrWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the addView below controls attaching; that call needs parent
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tsr_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrWelcomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order of checks is btnStartWizard, btnViewRequest, cbre_toolbar_view, imgTsr; e.g. if
    // btnViewRequest and imgTsr are both absent, the message names btnViewRequest.
    missingId: {
      id = R.id.btnStartWizard;
      CustomTextView btnStartWizard = ViewBindings.findChildViewById(rootView, id);
      if (btnStartWizard == null) {
        break missingId;
      }

      id = R.id.btnViewRequest;
      CustomTextView btnViewRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnViewRequest == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.imgTsr;
      ImageView imgTsr = ViewBindings.findChildViewById(rootView, id);
      if (imgTsr == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or it throws
      // ClassCastException after all four lookups succeed.
      return new FragmentTsrWelcomeBinding((RelativeLayout) rootView, btnStartWizard, btnViewRequest,
          cbreToolbarView, imgTsr);
    }
    // Reachable only through a break, so id is set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
