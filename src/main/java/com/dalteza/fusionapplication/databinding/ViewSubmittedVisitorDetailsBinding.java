/*
 * Binds the submitted visitor details layout, whose LinearLayout root holds a header, two image
 * views, a details container and five text views. The inflate overloads create the root view,
 * optionally add it to a parent, and pass it to bind. bind finds each of the nine child views by
 * id and builds the binding only when every one is present, casting the root at that point. A
 * missing id ends in an exception that names it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewSubmittedVisitorDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final CustomTextView companyField;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ImageView ellipsesView;

  @NonNull
  public final CustomTextView emailField;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CustomTextView nameField;

  @NonNull
  public final CustomTextView phoneField;

  @NonNull
  public final CustomTextView visitorLabel;

  private ViewSubmittedVisitorDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImage, @NonNull CustomTextView companyField,
      @NonNull LinearLayout detailsContainer, @NonNull ImageView ellipsesView,
      @NonNull CustomTextView emailField, @NonNull LinearLayout header,
      @NonNull CustomTextView nameField, @NonNull CustomTextView phoneField,
      @NonNull CustomTextView visitorLabel) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.companyField = companyField;
    this.detailsContainer = detailsContainer;
    this.ellipsesView = ellipsesView;
    this.emailField = emailField;
    this.header = header;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.visitorLabel = visitorLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubmittedVisitorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated standalone, and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubmittedVisitorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build matching layout params while
    // leaving the decision to add the view to attachToParent.
    View root = inflater.inflate(R.layout.view_submitted_visitor_details, parent, false);
    if (attachToParent) {
      // This is reached only when asked; the root is added after inflation so bind works on the
      // returned view either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubmittedVisitorDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in field-name order, from arrowImage to visitorLabel; the first null breaks
    // out with its id kept.
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.companyField;
      CustomTextView companyField = ViewBindings.findChildViewById(rootView, id);
      if (companyField == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.ellipsesView;
      ImageView ellipsesView = ViewBindings.findChildViewById(rootView, id);
      if (ellipsesView == null) {
        break missingId;
      }

      id = R.id.emailField;
      CustomTextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nameField;
      CustomTextView nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.phoneField;
      CustomTextView phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.visitorLabel;
      CustomTextView visitorLabel = ViewBindings.findChildViewById(rootView, id);
      if (visitorLabel == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a missing child is reported before a
      // root of the wrong type would raise ClassCastException.
      return new ViewSubmittedVisitorDetailsBinding((LinearLayout) rootView, arrowImage,
          companyField, detailsContainer, ellipsesView, emailField, header, nameField, phoneField,
          visitorLabel);
    }
    // For instance, if emailField is absent, the four earlier lookups succeed and the message
    // gives the emailField resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
