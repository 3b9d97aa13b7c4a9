/*
 * Binds a feedback row, a RelativeLayout containing one text view, to a typed field. Both inflate
 * overloads create the layout and call bind, which finds tvFeedBack under the root before it
 * builds the binding. If that view is missing, bind throws with the view's resource name instead
 * of returning a partly filled binding.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView tvFeedBack;

  private RowFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView tvFeedBack) {
    this.rootView = rootView;
    this.tvFeedBack = tvFeedBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the row to the parent only on request, and that
    // request needs a non-null parent.
    View root = inflater.inflate(R.layout.row_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFeedbackBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // One lookup decides the outcome: if tvFeedBack is not found, the block ends with id set to
    // R.id.tvFeedBack for the message.
    missingId: {
      id = R.id.tvFeedBack;
      CustomTextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new RowFeedbackBinding((RelativeLayout) rootView, tvFeedBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
