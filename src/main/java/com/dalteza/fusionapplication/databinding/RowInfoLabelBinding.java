/*
 * Wraps the row_info_label layout, whose root is itself an InfoLabelView. The binding has no
 * children to resolve, so bind only checks for null and casts the root into both fields.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class RowInfoLabelBinding implements ViewBinding {
  @NonNull
  private final InfoLabelView rootView;

  /**
   * The same object as rootView, since the label is the layout's whole content.
   */
  @NonNull
  public final InfoLabelView infoLabel;

  private RowInfoLabelBinding(@NonNull InfoLabelView rootView, @NonNull InfoLabelView infoLabel) {
    this.rootView = rootView;
    this.infoLabel = infoLabel;
  }

  @Override
  @NonNull
  public InfoLabelView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInfoLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInfoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment follows separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_info_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInfoLabelBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is reported directly under
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an InfoLabelView fails this cast with a ClassCastException.
    return new RowInfoLabelBinding((InfoLabelView) rootView, (InfoLabelView) rootView);
  }
}
