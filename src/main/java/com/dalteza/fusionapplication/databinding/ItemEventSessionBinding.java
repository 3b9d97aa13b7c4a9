/*
 * Wraps the inflated session row and exposes its date and time text views plus the row itself. The
 * inflate methods build the tree from R.layout.item_event_session and pass it to bind, which looks
 * up the two text views by id and throws with the missing id's name if either is absent.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemEventSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView eventDateTv;

  /**
   * Alias of rootView, filled by casting the root in bind, not by a lookup.
   */
  @NonNull
  public final LinearLayout eventSessionView;

  @NonNull
  public final CustomTextView eventTimeTv;

  private ItemEventSessionBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView eventDateTv, @NonNull LinearLayout eventSessionView,
      @NonNull CustomTextView eventTimeTv) {
    this.rootView = rootView;
    this.eventDateTv = eventDateTv;
    this.eventSessionView = eventSessionView;
    this.eventTimeTv = eventTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens after inflation, so bind receives the row itself; a true attachToParent
   * needs a non-null parent.
   */
  @NonNull
  public static ItemEventSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventDateTv;
      CustomTextView eventDateTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTv == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout, and a root of another type throws
      // ClassCastException instead of the missing-id error.
      LinearLayout eventSessionView = (LinearLayout) rootView;

      id = R.id.eventTimeTv;
      CustomTextView eventTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeTv == null) {
        break missingId;
      }

      return new ItemEventSessionBinding((LinearLayout) rootView, eventDateTv, eventSessionView,
          eventTimeTv);
    }
    // Reached only by a break, with id holding the first absent view in lookup order, for example
    // R.id.eventTimeTv when only the date view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
