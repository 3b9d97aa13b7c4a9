/*
 * Binds the leasing layout: a FrameLayout root containing an image, a key contacts list, a scroll
 * view, and text views for email, name and phone. inflate produces the root and passes it to bind.
 * bind resolves the six children by id in declaration order and either builds the binding or
 * throws, naming the first missing id. The fields are public and final, so a caller reads views
 * directly from the returned instance.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentFragmentLeasingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomRecyclerView rvKeyContacts;

  @NonNull
  public final ScrollView svLeasing;

  @NonNull
  public final CustomTextView tvEmail;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPhone;

  /**
   * Called only by bind, with views already verified to be non-null.
   */
  private FragmentFragmentLeasingBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull CustomRecyclerView rvKeyContacts, @NonNull ScrollView svLeasing,
      @NonNull CustomTextView tvEmail, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvPhone) {
    this.rootView = rootView;
    this.image = image;
    this.rvKeyContacts = rvKeyContacts;
    this.svLeasing = svLeasing;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFragmentLeasingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFragmentLeasingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled separately below. The inflater itself never attaches, so the view
    // handed to bind is the layout root.
    View root = inflater.inflate(R.layout.fragment_fragment_leasing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFragmentLeasingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for all six failures, and whichever lookup breaks first
    // leaves its id in id. For example, a missing svLeasing means image and rvKeyContacts were
    // found, and the message names svLeasing.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rvKeyContacts;
      CustomRecyclerView rvKeyContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyContacts == null) {
        break missingId;
      }

      id = R.id.svLeasing;
      ScrollView svLeasing = ViewBindings.findChildViewById(rootView, id);
      if (svLeasing == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      CustomTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, after all
      // lookups have succeeded.
      return new FragmentFragmentLeasingBinding((FrameLayout) rootView, image, rvKeyContacts,
          svLeasing, tvEmail, tvName, tvPhone);
    }
    // getResourceName gives the full name of the missing view's id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
