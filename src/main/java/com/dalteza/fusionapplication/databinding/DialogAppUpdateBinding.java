/*
 * Wraps the inflated dialog_app_update layout, a CardView holding an update button, a LinearLayout
 * and two text views, and exposes each view through a typed final field. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up every child by id and throws if any is
 * absent, so a returned binding has all fields set. The constructor is private, so inflate and
 * bind are the only ways to get an instance.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomMaterialButton btnUpdate;

  /**
   * Points to the same object as rootView, because bind fills it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CustomTextView tvUpdateBodyText;

  @NonNull
  public final CustomTextView tvUpdateTitle;

  private DialogAppUpdateBinding(@NonNull CardView rootView,
      @NonNull CustomMaterialButton btnUpdate, @NonNull CardView cardView,
      @NonNull LinearLayout mainLayout, @NonNull CustomTextView tvUpdateBodyText,
      @NonNull CustomTextView tvUpdateTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.cardView = cardView;
    this.mainLayout = mainLayout;
    this.tvUpdateBodyText = tvUpdateBodyText;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Returns a detached tree with no parent layout params; the caller decides where the root goes.
   */
  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build layout params for the root without attaching
    // it; attachment is done separately below. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_update;
      CustomMaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, so the root itself is taken
      // by cast; a root that is not a CardView throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvUpdateBodyText;
      CustomTextView tvUpdateBodyText = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBodyText == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      CustomTextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      return new DialogAppUpdateBinding((CardView) rootView, btnUpdate, cardView, mainLayout,
          tvUpdateBodyText, tvUpdateTitle);
    }
    // Reached only through a break, with id still holding the first failed lookup: if mainLayout
    // and tvUpdateTitle are both absent, the message names mainLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
