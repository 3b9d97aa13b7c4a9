/*
 * Wraps a RelativeLayout item layout that holds one PolicyCheckboxLayout. bind finds it by id and
 * exposes it as policyLayout next to the root returned by getRoot.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.PolicyCheckboxLayout;

/**
 * A view binding class for the layout named policy_checkbox_item.xml.
 */
@SuppressWarnings("deprecation")
public final class PolicyCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PolicyCheckboxLayout policyLayout;

  private PolicyCheckboxItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PolicyCheckboxLayout policyLayout) {
    this.rootView = rootView;
    this.policyLayout = policyLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the item gets no LayoutParams from a container until the caller adds
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.policy_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyCheckboxItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.policy_layout;
      // The search covers only descendants of rootView, so the policy layout cannot be the root
      // itself. A null result, including when rootView is not a ViewGroup, jumps to the exception
      // below.
      PolicyCheckboxLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PolicyCheckboxItemBinding((RelativeLayout) rootView, policyLayout);
    }
    // Only one lookup exists, so a failure here always names policy_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
