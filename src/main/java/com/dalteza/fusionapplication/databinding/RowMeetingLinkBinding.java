/*
 * Binds row_meeting_link, whose whole layout is one CustomTextView. Both inflate overloads end in
 * bind. bind rejects a null root, casts it, and exposes that single object as both getRoot and
 * linkView.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowMeetingLinkBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  @NonNull
  public final CustomTextView linkView;

  private RowMeetingLinkBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView linkView) {
    this.rootView = rootView;
    this.linkView = linkView;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMeetingLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMeetingLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is added separately, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_meeting_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMeetingLinkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // linkView and the root are the same object, so text or listeners set through either affect
    // the same view. A root that is not a CustomTextView throws ClassCastException.
    CustomTextView linkView = (CustomTextView) rootView;

    return new RowMeetingLinkBinding((CustomTextView) rootView, linkView);
  }
}
