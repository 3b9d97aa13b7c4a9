/*
 * Gives typed access to the views of the dialog_dallanex_registration_incomplete layout, which are
 * two buttons and two text views under a LinearLayout root. Both inflate overloads inflate that
 * layout and pass the root to bind. bind finds each child by id and builds the binding only when
 * all four are present; otherwise it throws. The fields are final and set once in the private
 * constructor, so a binding always refers to the same view tree.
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
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Holds the views of dialog_dallanex_registration_incomplete. Every field is non-null once bind
 * returns, so callers need no null checks.
 */
public final class DialogDallanexRegistrationIncompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMaterialButton btnContinue;

  @NonNull
  public final CustomMaterialButton btnDisContinue;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final CustomTextView title;

  private DialogDallanexRegistrationIncompleteBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMaterialButton btnContinue, @NonNull CustomMaterialButton btnDisContinue,
      @NonNull CustomTextView description, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDisContinue = btnDisContinue;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDallanexRegistrationIncompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes because there is no
    // container to build layout params from, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDallanexRegistrationIncompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater returns the layout's own root rather than the
    // parent, and that root is what bind expects. The parent only supplies layout params, and
    // addView below does any attaching. With attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_dallanex_registration_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDallanexRegistrationIncompleteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.btnContinue;
      // The generic result is cast to the local's type, so a view with this id but of another
      // class throws ClassCastException instead of reaching the break.
      CustomMaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnDisContinue;
      CustomMaterialButton btnDisContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnDisContinue == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws after all four children were
      // found.
      return new DialogDallanexRegistrationIncompleteBinding((LinearLayout) rootView, btnContinue,
          btnDisContinue, description, title);
    }
    // Turns the int id into its full resource name, so with only title missing the message ends in
    // :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
