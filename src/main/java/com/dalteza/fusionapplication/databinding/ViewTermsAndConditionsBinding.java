/*
 * Binds a terms-and-conditions layout with a LinearLayout root that holds a label, a checkbox, a
 * plain view and a warning label. The inflate overloads create the root, attach it to a parent on
 * request, and call bind. bind casts the root, then finds the four children by id and throws
 * naming the first one missing.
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
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class ViewTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView termsLabel;

  @NonNull
  public final CustomCheckBox termsView;

  @NonNull
  public final View view2;

  @NonNull
  public final InfoLabelView warningLabel;

  private ViewTermsAndConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull CustomTextView termsLabel,
      @NonNull CustomCheckBox termsView, @NonNull View view2,
      @NonNull InfoLabelView warningLabel) {
    this.rootView = rootView;
    this.container = container;
    this.termsLabel = termsLabel;
    this.termsView = termsView;
    this.view2 = view2;
    this.warningLabel = warningLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller adds the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; adding the view is left to the check below.
    View root = inflater.inflate(R.layout.view_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTermsAndConditionsBinding bind(@NonNull View rootView) {
    // The root layout itself is the container.
    LinearLayout container = (LinearLayout) rootView;
    // The cast above happens before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.termsLabel;
      CustomTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.termsView;
      CustomCheckBox termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      // view2 is looked up as a plain View, so any view type with this id satisfies it.
      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.warningLabel;
      InfoLabelView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the root and once as container, so both
      // fields refer to one view.
      return new ViewTermsAndConditionsBinding((LinearLayout) rootView, container, termsLabel,
          termsView, view2, warningLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
