/*
 * Binds the accordion header layout, whose views are inflated straight into a caller-supplied
 * parent, and exposes its arrow image and text label as typed fields. inflate attaches the
 * layout's views to the parent and then hands the parent itself to bind, so the parent becomes the
 * binding's root. bind looks the two views up by ID beneath whatever view it is given. If either
 * is absent, it throws a NullPointerException naming the first ID it could not find.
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

public final class SineRequestAccordionHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomImageView headerArrow;

  @NonNull
  public final CustomTextView headerText;

  private SineRequestAccordionHeaderLayoutBinding(@NonNull View rootView,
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
  public static SineRequestAccordionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it is both the inflation target and the root that bind
    // receives, so a null parent is rejected before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the views to parent itself, so no separate addView call
    // follows and bind can find them beneath parent right away.
    inflater.inflate(R.layout.sine_request_accordion_header_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SineRequestAccordionHeaderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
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

      return new SineRequestAccordionHeaderLayoutBinding(rootView, headerArrow, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
