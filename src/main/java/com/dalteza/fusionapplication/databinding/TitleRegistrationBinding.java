/*
 * Binds the title_registration layout, which is inflated straight into a caller-supplied parent,
 * to its single CustomTextView. The root held here is that parent itself, so getRoot returns the
 * parent and the title is searched for among its children.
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

public final class TitleRegistrationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView registrationTitle;

  private TitleRegistrationBinding(@NonNull View rootView,
      @NonNull CustomTextView registrationTitle) {
    this.rootView = rootView;
    this.registrationTitle = registrationTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so bind must be given parent to
    // find the title inside it. This is why parent is required to be non-null above.
    inflater.inflate(R.layout.title_registration, parent);
    return bind(parent);
  }

  @NonNull
  public static TitleRegistrationBinding bind(@NonNull View rootView) {
    CustomTextView registrationTitle = ViewBindings.findChildViewById(rootView, R.id.registrationTitle);
    if (registrationTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.registrationTitle)));
    }

    return new TitleRegistrationBinding(rootView, registrationTitle);
  }
}
