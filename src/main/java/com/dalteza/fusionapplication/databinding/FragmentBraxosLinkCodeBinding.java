/*
 * Binds the link-code layout: a toolbar, an entry field, an error text, a continue-link text and a
 * button. Unlike a LinearLayout-rooted binding, its root is a CustomRelativeLayout. inflate builds
 * R.layout.fragment_braxos_link_code and hands it to bind, which checks five ids in order. The
 * object is built only when all five are found; otherwise the first missing one is named in a
 * NullPointerException.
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

public final class FragmentBraxosLinkCodeBinding implements ViewBinding {
  /**
   * Typed as CustomRelativeLayout to match the cast in bind and the narrowed return type of
   * getRoot.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomMaterialButton linkCodeBtn;

  @NonNull
  public final CustomTextView linkCodeContinueLink;

  @NonNull
  public final CustomEditText linkCodeEntry;

  @NonNull
  public final CustomTextView linkCodeError;

  /**
   * Private; only bind constructs it, after all five views have been found.
   */
  private FragmentBraxosLinkCodeBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomMaterialButton linkCodeBtn,
      @NonNull CustomTextView linkCodeContinueLink, @NonNull CustomEditText linkCodeEntry,
      @NonNull CustomTextView linkCodeError) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.linkCodeBtn = linkCodeBtn;
    this.linkCodeContinueLink = linkCodeContinueLink;
    this.linkCodeEntry = linkCodeEntry;
    this.linkCodeError = linkCodeError;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBraxosLinkCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params; attaching is done with addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentBraxosLinkCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_braxos_link_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CustomRelativeLayout; any other root class makes the final cast throw
   * ClassCastException, even after all lookups succeed.
   */
  @NonNull
  public static FragmentBraxosLinkCodeBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id kept in "id".
    int id;
    // Ids are set before each search, so a break keeps the failing one. For example, with the
    // toolbar and link_code_btn found but link_code_continue_link absent, the message names
    // link_code_continue_link and no later view is checked.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.link_code_btn;
      CustomMaterialButton linkCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeBtn == null) {
        break missingId;
      }

      id = R.id.link_code_continue_link;
      CustomTextView linkCodeContinueLink = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeContinueLink == null) {
        break missingId;
      }

      id = R.id.link_code_entry;
      CustomEditText linkCodeEntry = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeEntry == null) {
        break missingId;
      }

      id = R.id.link_code_error;
      CustomTextView linkCodeError = ViewBindings.findChildViewById(rootView, id);
      if (linkCodeError == null) {
        break missingId;
      }

      return new FragmentBraxosLinkCodeBinding((CustomRelativeLayout) rootView, cbreToolbarView,
          linkCodeBtn, linkCodeContinueLink, linkCodeEntry, linkCodeError);
    }
    // The stored id is turned into its resource name so the exception names the missing view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
