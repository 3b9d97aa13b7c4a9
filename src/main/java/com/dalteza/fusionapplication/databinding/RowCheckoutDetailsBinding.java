/*
 * Binds the checkout details row, whose LinearLayoutCompat root holds a date row and a place row
 * of type HeaderWithIconView. inflate builds the layout and passes its root to bind. bind requires
 * both rows and checks dateRow before placeRow. If either is absent it throws with the first
 * missing view's resource name, and otherwise it wraps the root and both rows in an immutable
 * instance.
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
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class RowCheckoutDetailsBinding implements ViewBinding {
    /**
     * LinearLayoutCompat root of the row, returned by getRoot.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
  public final HeaderWithIconView dateRow;

    @NonNull
  public final HeaderWithIconView placeRow;

    private RowCheckoutDetailsBinding(@NonNull LinearLayoutCompat rootView,
          @NonNull HeaderWithIconView dateRow, @NonNull HeaderWithIconView placeRow) {
    this.rootView = rootView;
    this.dateRow = dateRow;
    this.placeRow = placeRow;
  }

    @Override
    @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

    @NonNull
  public static RowCheckoutDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

    /**
     * Inflates with parent for layout parameters but adds it only when attachToParent is true,
     * which then requires a non-null parent.
     */
    @NonNull
  public static RowCheckoutDetailsBinding inflate(@NonNull LayoutInflater inflater,
             @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_checkout_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    /**
     * Example: with dateRow present and placeRow absent, the second check breaks, and the
     * exception names placeRow.
     */
    @NonNull
  public static RowCheckoutDetailsBinding bind(@NonNull View rootView) {
      // Keeps the ID being looked up so a missing view can be reported by name.
      int id;
      missingId: {
      id = R.id.dateRow;
      HeaderWithIconView dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.placeRow;
      HeaderWithIconView placeRow = ViewBindings.findChildViewById(rootView, id);
      if (placeRow == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayoutCompat; any other root type throws ClassCastException
      // at this cast.
      return new RowCheckoutDetailsBinding((LinearLayoutCompat) rootView, dateRow, placeRow);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
