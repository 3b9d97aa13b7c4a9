/*
 * Gives typed access to the dialog_category_warning layout: a LinearLayout root with a close
 * button, a "don't show" button and a warning label. Both inflate overloads build the tree and
 * pass it to bind. bind requires all three children and throws if any one is missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogCategoryWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton closeBtn;

  @NonNull
  public final CustomMaterialButton dontShowBtn;

  @NonNull
  public final CustomTextView warningLabel;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private DialogCategoryWarningBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton closeBtn, @NonNull CustomMaterialButton dontShowBtn,
      @NonNull CustomTextView warningLabel) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dontShowBtn = dontShowBtn;
    this.warningLabel = warningLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it happens in the next step, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_category_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryWarningBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw, skipping the lookups and
    // construction after it.
    missingId: {
      // id is assigned before each search so that, after a break, it names the view that was not
      // found.
      id = R.id.closeBtn;
      CustomMaterialButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dontShowBtn;
      CustomMaterialButton dontShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (dontShowBtn == null) {
        break missingId;
      }

      id = R.id.warningLabel;
      CustomTextView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      // The root is not looked up; it is cast, so a layout whose root is not a LinearLayout fails
      // here with ClassCastException.
      return new DialogCategoryWarningBinding((LinearLayout) rootView, closeBtn, dontShowBtn,
          warningLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with the resource name rather than as a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
