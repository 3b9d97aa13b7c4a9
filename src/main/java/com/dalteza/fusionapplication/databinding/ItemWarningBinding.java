/*
 * Wraps the item_warning layout, whose root is itself an InfoLabelView. The inflate overloads
 * build the layout and pass it to bind, which checks for null and casts the root. getRoot and
 * warningView then return the same object, so changes made through either field affect the one
 * view.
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

public final class ItemWarningBinding implements ViewBinding {
  @NonNull
  private final InfoLabelView rootView;

  @NonNull
  public final InfoLabelView warningView;

  private ItemWarningBinding(@NonNull InfoLabelView rootView, @NonNull InfoLabelView warningView) {
    this.rootView = rootView;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public InfoLabelView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView attaches the view when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningBinding bind(@NonNull View rootView) {
    // No child lookup is needed, so this null check is the only validation before the cast. A root
    // that is not an InfoLabelView throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    InfoLabelView warningView = (InfoLabelView) rootView;

    // The single cast view is passed twice, once as the root and once as warningView.
    return new ItemWarningBinding(warningView, warningView);
  }
}
