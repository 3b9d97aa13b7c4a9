/*
 * Wraps the row_tsr_request layout in a typed holder for its card root, a container, three
 * HeaderWithIconView rows and five CustomTextView labels. The inflate overloads inflate the layout
 * and pass its root to bind. bind searches the root's descendants for each required id in a fixed
 * order and fails on the first absent one. Fields are final and set only through the private
 * constructor, so a returned instance always has every view present.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class RowTsrRequestBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final HeaderWithIconView dateRow;

  @NonNull
  public final CustomTextView detailsLabel;

  @NonNull
  public final HeaderWithIconView locationRow;

  @NonNull
  public final HeaderWithIconView personRow;

  @NonNull
  public final CustomTextView requestIdLabel;

  @NonNull
  public final CustomTextView requestTitleLabel;

  @NonNull
  public final CustomTextView statusChip;

  @NonNull
  public final CustomTextView typeChip;

  /**
   * Private so every instance comes from bind, after all nine child lookups have succeeded.
   */
  private RowTsrRequestBinding(@NonNull CustomCardView rootView,
      @NonNull LinearLayoutCompat container, @NonNull HeaderWithIconView dateRow,
      @NonNull CustomTextView detailsLabel, @NonNull HeaderWithIconView locationRow,
      @NonNull HeaderWithIconView personRow, @NonNull CustomTextView requestIdLabel,
      @NonNull CustomTextView requestTitleLabel, @NonNull CustomTextView statusChip,
      @NonNull CustomTextView typeChip) {
    this.rootView = rootView;
    this.container = container;
    this.dateRow = dateRow;
    this.detailsLabel = detailsLabel;
    this.locationRow = locationRow;
    this.personRow = personRow;
    this.requestIdLabel = requestIdLabel;
    this.requestTitleLabel = requestTitleLabel;
    this.statusChip = statusChip;
    this.typeChip = typeChip;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the card root are not applied as
   * LayoutParams.
   */
  @NonNull
  public static RowTsrRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTsrRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes be resolved against it, and attachToRoot
    // false makes inflate return the card root for bind rather than the parent.
    View root = inflater.inflate(R.layout.row_tsr_request, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTsrRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, with id updated first each time. A break therefore leaves
    // id at the first missing view, and the views after it are not checked. For example, if
    // container and dateRow exist but detailsLabel does not, the error names detailsLabel, even if
    // personRow is also absent.
    missingId: {
      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dateRow;
      HeaderWithIconView dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.detailsLabel;
      CustomTextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = R.id.locationRow;
      HeaderWithIconView locationRow = ViewBindings.findChildViewById(rootView, id);
      if (locationRow == null) {
        break missingId;
      }

      id = R.id.personRow;
      HeaderWithIconView personRow = ViewBindings.findChildViewById(rootView, id);
      if (personRow == null) {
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

      id = R.id.statusChip;
      CustomTextView statusChip = ViewBindings.findChildViewById(rootView, id);
      if (statusChip == null) {
        break missingId;
      }

      id = R.id.typeChip;
      CustomTextView typeChip = ViewBindings.findChildViewById(rootView, id);
      if (typeChip == null) {
        break missingId;
      }

      // The root is cast to CustomCardView only here, after all lookups; a root of another type
      // passes the lookups and then throws ClassCastException.
      return new RowTsrRequestBinding((CustomCardView) rootView, container, dateRow, detailsLabel,
          locationRow, personRow, requestIdLabel, requestTitleLabel, statusChip, typeChip);
    }
    // Reached only through a break; getResourceName maps the stored id to its package:type/entry
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
