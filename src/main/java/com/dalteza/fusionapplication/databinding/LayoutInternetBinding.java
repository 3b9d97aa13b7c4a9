/*
 * Binds layout_internet, a CardView root holding a RelativeLayout and two CustomTextView children,
 * to typed fields. bind finds the three children by id, reuses the root as cardView, and throws
 * NullPointerException naming the first id not found. inflate loads the layout and passes it to
 * bind.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class LayoutInternetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CustomTextView btnInternet;

  /**
   * Same object as rootView; bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final CustomTextView message;

  private LayoutInternetBinding(@NonNull CardView rootView, @NonNull CustomTextView btnInternet,
      @NonNull CardView cardView, @NonNull RelativeLayout mainLayout,
      @NonNull CustomTextView message) {
    this.rootView = rootView;
    this.btnInternet = btnInternet;
    this.cardView = cardView;
    this.mainLayout = mainLayout;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the return value is the CardView itself; attaching, if
    // asked, is the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInternetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_internet;
      CustomTextView btnInternet = ViewBindings.findChildViewById(rootView, id);
      if (btnInternet == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById skips the root view
      // itself.
      CardView cardView = (CardView) rootView;

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.message;
      CustomTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LayoutInternetBinding((CardView) rootView, btnInternet, cardView, mainLayout,
          message);
    }
    // For example, if message is absent, id is R.id.message and the exception names
    // "com.dalteza.fusionapplication:id/message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
