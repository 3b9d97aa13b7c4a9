/*
 * Binds the single nav text view of an accordion nav item. inflate attaches the layout under a
 * required parent and binds from that parent, which then serves as the binding's root.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class AccoridonNavItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView navText;

  private AccoridonNavItemBinding(@NonNull View rootView, @NonNull CustomTextView navText) {
    this.rootView = rootView;
    this.navText = navText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccoridonNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, inflate attaches the new views to it, so bind(parent) finds them
    // among its children.
    inflater.inflate(R.layout.accoridon_nav_item, parent);
    return bind(parent);
  }

  @NonNull
  public static AccoridonNavItemBinding bind(@NonNull View rootView) {
    // With only one view to check, a miss throws at once instead of going through a labelled
    // block.
    CustomTextView navText = ViewBindings.findChildViewById(rootView, R.id.nav_text);
    if (navText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.nav_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AccoridonNavItemBinding((View) rootView, navText);
  }
}
