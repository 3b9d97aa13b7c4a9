/*
 * Inflates the dialog_tsr_request layout and binds seven views found beneath its ScrollView root
 * into final fields. It follows the same inflate-then-bind path as the other bindings: each id is
 * searched in turn, and the first absent view aborts with a NullPointerException naming that id. A
 * successful bind returns a holder whose fields are never reassigned.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogTsrRequestBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * A LinearLayoutCompat found by id beneath the root. It is a different object from rootView.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final CustomTextView detailsLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomTextView requestIdLabel;

  @NonNull
  public final CustomTextView requestTitleLabel;

  @NonNull
  public final CustomTextView tsrImageHeader;

  private DialogTsrRequestBinding(@NonNull ScrollView rootView, @NonNull ImageView closeBtn,
      @NonNull LinearLayoutCompat container, @NonNull CustomTextView detailsLabel,
      @NonNull ImageView image, @NonNull CustomTextView requestIdLabel,
      @NonNull CustomTextView requestTitleLabel, @NonNull CustomTextView tsrImageHeader) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.container = container;
    this.detailsLabel = detailsLabel;
    this.image = image;
    this.requestIdLabel = requestIdLabel;
    this.requestTitleLabel = requestTitleLabel;
    this.tsrImageHeader = tsrImageHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTsrRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTsrRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView call, so the layout params still come from parent.
    // A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_tsr_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTsrRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order: closeBtn, container, detailsLabel, image, requestIdLabel,
    // requestTitleLabel, tsrImageHeader. If both image and requestTitleLabel were absent, only
    // image would be reported, because the search stops at the first null.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detailsLabel;
      CustomTextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.requestIdLabel;
      CustomTextView requestIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestIdLabel == null) {
        break missingId;
      }

      id = R.id.requestTitleLabel;
      CustomTextView requestTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestTitleLabel == null) {
        break missingId;
      }

      id = R.id.tsrImageHeader;
      CustomTextView tsrImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (tsrImageHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, otherwise a ClassCastException is
      // thrown here.
      return new DialogTsrRequestBinding((ScrollView) rootView, closeBtn, container, detailsLabel,
          image, requestIdLabel, requestTitleLabel, tsrImageHeader);
    }
    // Reached only through a break, so id is always one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
