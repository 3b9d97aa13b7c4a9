/*
 * Inflates or wraps the row_key_contacts layout, whose root is a CustomCardView. It exposes the
 * root again as cv2, plus an image, a separator, name and title texts, and two HeaderWithIconView
 * children. inflate creates the view tree and delegates to bind. bind resolves six children in a
 * fixed order and builds the binding through the private constructor only when all of them exist.
 * It throws naming the first absent id otherwise, so every field of a returned binding is
 * non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class RowKeyContactsBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  /**
   * Holds the same object as rootView, obtained by a cast in bind.
   */
  @NonNull
  public final CustomCardView cv2;

  @NonNull
  public final ImageView image;

  /**
   * Declared as a plain View, so the layout may use any view type for this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Phone and email rows reuse the HeaderWithIconView type. Both are looked up and required like
   * the plain children.
   */
  @NonNull
  public final HeaderWithIconView vPhoneNumber;

  @NonNull
  public final HeaderWithIconView vemail;

  private RowKeyContactsBinding(@NonNull CustomCardView rootView, @NonNull CustomCardView cv2,
      @NonNull ImageView image, @NonNull View separator, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvTitle, @NonNull HeaderWithIconView vPhoneNumber,
      @NonNull HeaderWithIconView vemail) {
    this.rootView = rootView;
    this.cv2 = cv2;
    this.image = image;
    this.separator = separator;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.vPhoneNumber = vPhoneNumber;
    this.vemail = vemail;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowKeyContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no attachment and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowKeyContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and addView attaches it afterwards. That step
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_key_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowKeyContactsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before any lookup, so a wrong root type throws a ClassCastException before id is ever
      // set.
      CustomCardView cv2 = (CustomCardView) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPhoneNumber;
      // A match also needs the view found under this id to be a HeaderWithIconView. Assigning a
      // view of another class to this variable fails with a ClassCastException rather than
      // returning null.
      HeaderWithIconView vPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (vPhoneNumber == null) {
        break missingId;
      }

      id = R.id.vemail;
      HeaderWithIconView vemail = ViewBindings.findChildViewById(rootView, id);
      if (vemail == null) {
        break missingId;
      }

      return new RowKeyContactsBinding((CustomCardView) rootView, cv2, image, separator, tvName,
          tvTitle, vPhoneNumber, vemail);
    }
    // With six lookups, the message names the earliest missing id. If tv_name and vemail were both
    // missing, only tv_name would be reported, because the block ends at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
