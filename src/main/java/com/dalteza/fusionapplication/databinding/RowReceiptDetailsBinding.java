/*
 * Binds the row_receipt_details layout to typed fields, so callers can reach its views without
 * repeated lookups. The inflate overloads build the view tree and pass its root to bind. bind
 * finds thirteen children by id in a fixed order and takes the root itself as container. When a
 * child cannot be found, bind throws a NullPointerException that names the first id it could not
 * find. Otherwise the private constructor stores every reference once in final fields.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowReceiptDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextView codeField;

  @NonNull
  public final LinearLayoutCompat codeGroup;

  @NonNull
  public final CustomTextView codeLabel;

  /**
   * Refers to the same object as rootView. bind takes it from the root by a cast rather than a
   * lookup, so it needs no id of its own in the layout.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final CustomTextView deliveredField;

  @NonNull
  public final LinearLayoutCompat deliveredGroup;

  @NonNull
  public final CustomTextView deliveredLabel;

  @NonNull
  public final CustomTextView orderPlacedField;

  @NonNull
  public final LinearLayoutCompat orderPlacedGroup;

  @NonNull
  public final CustomTextView orderPlacedLabel;

  @NonNull
  public final CustomTextView orderStatusField;

  @NonNull
  public final CustomTextView receiptField;

  @NonNull
  public final LinearLayoutCompat receiptGroup;

  @NonNull
  public final CustomTextView receiptLabel;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private RowReceiptDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextView codeField, @NonNull LinearLayoutCompat codeGroup,
      @NonNull CustomTextView codeLabel, @NonNull LinearLayoutCompat container,
      @NonNull CustomTextView deliveredField, @NonNull LinearLayoutCompat deliveredGroup,
      @NonNull CustomTextView deliveredLabel, @NonNull CustomTextView orderPlacedField,
      @NonNull LinearLayoutCompat orderPlacedGroup, @NonNull CustomTextView orderPlacedLabel,
      @NonNull CustomTextView orderStatusField, @NonNull CustomTextView receiptField,
      @NonNull LinearLayoutCompat receiptGroup, @NonNull CustomTextView receiptLabel) {
    this.rootView = rootView;
    this.codeField = codeField;
    this.codeGroup = codeGroup;
    this.codeLabel = codeLabel;
    this.container = container;
    this.deliveredField = deliveredField;
    this.deliveredGroup = deliveredGroup;
    this.deliveredLabel = deliveredLabel;
    this.orderPlacedField = orderPlacedField;
    this.orderPlacedGroup = orderPlacedGroup;
    this.orderPlacedLabel = orderPlacedLabel;
    this.orderStatusField = orderStatusField;
    this.receiptField = receiptField;
    this.receiptGroup = receiptGroup;
    this.receiptLabel = receiptLabel;
  }

  /**
   * Returns the LinearLayoutCompat root, which is the same view as container.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params for the root, so the
   * root's layout_ attributes take effect only once it is added somewhere.
   */
  @NonNull
  public static RowReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the root still gets layout params
    // suited to parent. It is attached only by the explicit addView below, and bind runs in both
    // cases.
    View root = inflater.inflate(R.layout.row_receipt_details, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiptDetailsBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    // Every failed lookup leaves the labeled block with one break and skips the return, with id
    // still holding the view that was missing. Falling out of the block is the only way to reach
    // the throw.
    missingId: {
      // Lookups run in this order, so when several ids are absent the error names the earliest
      // one. For example, if codeField is found but codeGroup and receiptLabel are both missing,
      // id is R.id.codeGroup at the break, and receiptLabel is never searched.
      id = R.id.codeField;
      CustomTextView codeField = ViewBindings.findChildViewById(rootView, id);
      if (codeField == null) {
        break missingId;
      }

      id = R.id.codeGroup;
      LinearLayoutCompat codeGroup = ViewBindings.findChildViewById(rootView, id);
      if (codeGroup == null) {
        break missingId;
      }

      id = R.id.codeLabel;
      CustomTextView codeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      // The container is not looked up. The root itself is cast, which throws a ClassCastException
      // if the layout's root is another type, after the first three lookups have succeeded.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.deliveredField;
      CustomTextView deliveredField = ViewBindings.findChildViewById(rootView, id);
      if (deliveredField == null) {
        break missingId;
      }

      id = R.id.deliveredGroup;
      LinearLayoutCompat deliveredGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveredGroup == null) {
        break missingId;
      }

      id = R.id.deliveredLabel;
      CustomTextView deliveredLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveredLabel == null) {
        break missingId;
      }

      id = R.id.orderPlacedField;
      CustomTextView orderPlacedField = ViewBindings.findChildViewById(rootView, id);
      if (orderPlacedField == null) {
        break missingId;
      }

      id = R.id.orderPlacedGroup;
      LinearLayoutCompat orderPlacedGroup = ViewBindings.findChildViewById(rootView, id);
      if (orderPlacedGroup == null) {
        break missingId;
      }

      id = R.id.orderPlacedLabel;
      CustomTextView orderPlacedLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderPlacedLabel == null) {
        break missingId;
      }

      id = R.id.orderStatusField;
      CustomTextView orderStatusField = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusField == null) {
        break missingId;
      }

      id = R.id.receiptField;
      CustomTextView receiptField = ViewBindings.findChildViewById(rootView, id);
      if (receiptField == null) {
        break missingId;
      }

      id = R.id.receiptGroup;
      LinearLayoutCompat receiptGroup = ViewBindings.findChildViewById(rootView, id);
      if (receiptGroup == null) {
        break missingId;
      }

      id = R.id.receiptLabel;
      CustomTextView receiptLabel = ViewBindings.findChildViewById(rootView, id);
      if (receiptLabel == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and container end up as one
      // view.
      return new RowReceiptDetailsBinding((LinearLayoutCompat) rootView, codeField, codeGroup,
          codeLabel, container, deliveredField, deliveredGroup, deliveredLabel, orderPlacedField,
          orderPlacedGroup, orderPlacedLabel, orderStatusField, receiptField, receiptGroup,
          receiptLabel);
    }
    // getResourceName turns the int id into its package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block. A layout that lacks any listed id
    // fails here at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
