/*
 * Binds fragment_tsr_success, whose RelativeLayout root contains a toolbar and three
 * CustomTextViews. bind looks up those four children by id. It exposes the root twice, through
 * getRoot and through the mainLayout field. A failed lookup stops at the first missing id and
 * throws, so bind never returns a partly filled binding.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentTsrSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView btnViewRequest;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView dummyText;

  /**
   * The same object as rootView; bind fills it from the root rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final CustomTextView tvSecondry;

  private FragmentTsrSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnViewRequest, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomTextView dummyText, @NonNull RelativeLayout mainLayout,
      @NonNull CustomTextView tvSecondry) {
    this.rootView = rootView;
    this.btnViewRequest = btnViewRequest;
    this.cbreToolbarView = cbreToolbarView;
    this.dummyText = dummyText;
    this.mainLayout = mainLayout;
    this.tvSecondry = tvSecondry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; the addView below does the attaching and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tsr_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in order btnViewRequest, cbre_toolbar_view, dummy_text, tvSecondry; the first
    // null result breaks out with id naming it.
    missingId: {
      id = R.id.btnViewRequest;
      CustomTextView btnViewRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnViewRequest == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.dummy_text;
      CustomTextView dummyText = ViewBindings.findChildViewById(rootView, id);
      if (dummyText == null) {
        break missingId;
      }

      // No id lookup is done here because mainLayout is the root itself, so it can never be the
      // missing view; id keeps the dummy_text value until the next step overwrites it.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.tvSecondry;
      CustomTextView tvSecondry = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondry == null) {
        break missingId;
      }

      // rootView is cast again and passed as both rootView and mainLayout, so the two fields refer
      // to the same RelativeLayout.
      return new FragmentTsrSuccessBinding((RelativeLayout) rootView, btnViewRequest,
          cbreToolbarView, dummyText, mainLayout, tvSecondry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
