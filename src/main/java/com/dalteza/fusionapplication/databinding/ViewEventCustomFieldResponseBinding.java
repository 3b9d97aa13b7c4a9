/*
 * Binds a custom field response layout whose views are inflated straight into a caller-supplied
 * parent, so the binding's root is that parent and not a new view. It exposes the content text, an
 * images LinearLayout and the response title label. bind finds them by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewEventCustomFieldResponseBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView contentField;

  @NonNull
  public final LinearLayout imagesContainer;

  @NonNull
  public final CustomTextView labelResponseTitle;

  private ViewEventCustomFieldResponseBinding(@NonNull View rootView,
      @NonNull CustomTextView contentField, @NonNull LinearLayout imagesContainer,
      @NonNull CustomTextView labelResponseTitle) {
    this.rootView = rootView;
    this.contentField = contentField;
    this.imagesContainer = imagesContainer;
    this.labelResponseTitle = labelResponseTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached variant. The layout is always added to parent, and parent becomes the
   * binding's root.
   */
  @NonNull
  public static ViewEventCustomFieldResponseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.view_event_custom_field_response, parent);
    // bind searches all of parent's children, not only those just inflated.
    return bind(parent);
  }

  @NonNull
  public static ViewEventCustomFieldResponseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentField;
      CustomTextView contentField = ViewBindings.findChildViewById(rootView, id);
      if (contentField == null) {
        break missingId;
      }

      id = R.id.imagesContainer;
      LinearLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = R.id.labelResponseTitle;
      CustomTextView labelResponseTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelResponseTitle == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View can serve as root here.
      return new ViewEventCustomFieldResponseBinding(rootView, contentField, imagesContainer,
          labelResponseTitle);
    }
    // id names the lookup that failed. A missing imagesContainer, for example, yields its
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
