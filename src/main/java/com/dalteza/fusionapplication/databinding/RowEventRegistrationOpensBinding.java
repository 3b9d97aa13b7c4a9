/*
 * Binds a registration-opens row, a FrameLayout that wraps a single InfoLabelView, so callers
 * reach the label through a field. inflate creates the layout and hands it to bind, which finds
 * the label under the root before it builds the binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class RowEventRegistrationOpensBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InfoLabelView infoLabel;

  private RowEventRegistrationOpensBinding(@NonNull FrameLayout rootView,
      @NonNull InfoLabelView infoLabel) {
    this.rootView = rootView;
    this.infoLabel = infoLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEventRegistrationOpensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEventRegistrationOpensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it must be non-null when attachToParent is
    // true, because it receives addView.
    View root = inflater.inflate(R.layout.row_event_registration_opens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEventRegistrationOpensBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // With a single child there is one lookup. If it fails, id holds R.id.infoLabel and the
    // exception names it.
    missingId: {
      id = R.id.infoLabel;
      InfoLabelView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException on this cast.
      return new RowEventRegistrationOpensBinding((FrameLayout) rootView, infoLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
