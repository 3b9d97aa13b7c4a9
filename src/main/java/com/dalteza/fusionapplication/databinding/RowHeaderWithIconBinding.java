/*
 * Inflates or wraps the row_header_with_icon layout and exposes its icon image and three text
 * views as typed final fields. inflate builds the view tree and passes it to bind; bind can also
 * be called on a view inflated elsewhere. bind resolves each child in a fixed order and builds the
 * binding through the private constructor only when all four are found, so every field is non-null
 * for the object's lifetime.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowHeaderWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CustomTextView statusLabel;

  @NonNull
  public final CustomTextView subtitleView;

  @NonNull
  public final CustomTextView titleView;

  private RowHeaderWithIconBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconImage, @NonNull CustomTextView statusLabel,
      @NonNull CustomTextView subtitleView, @NonNull CustomTextView titleView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.statusLabel = statusLabel;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeaderWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done separately below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.row_header_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeaderWithIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      CustomTextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      CustomTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      CustomTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayoutCompat. Any other root type
      // fails here with a ClassCastException, not with the missing-view error.
      return new RowHeaderWithIconBinding((LinearLayoutCompat) rootView, iconImage, statusLabel,
          subtitleView, titleView);
    }
    // For example, if iconImage and statusLabel are found but subtitleView is not, id still holds
    // R.id.subtitleView, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
