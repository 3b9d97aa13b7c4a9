/*
 * Gives typed access to the arrow image and the text of an accordion header. inflate adds the
 * layout's views straight into a parent the caller supplies and then binds against that parent, so
 * getRoot returns the parent rather than a separate root view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class AccordionHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomImageView headerArrow;

  @NonNull
  public final CustomTextView headerText;

  private AccordionHeaderLayoutBinding(@NonNull View rootView,
      @NonNull CustomImageView headerArrow, @NonNull CustomTextView headerText) {
    this.rootView = rootView;
    this.headerArrow = headerArrow;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the views are attached into parent and then searched from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With two arguments and a non-null parent, the inflated views become children of parent,
    // which is why bind is given parent.
    inflater.inflate(R.layout.accordion_header_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static AccordionHeaderLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run in order. The first one that fails breaks out here and skips the rest, so only
    // that id is reported.
    missingId: {
      id = R.id.header_arrow;
      CustomImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new AccordionHeaderLayoutBinding(rootView, headerArrow, headerText);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
