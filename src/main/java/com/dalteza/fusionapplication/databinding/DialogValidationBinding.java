/*
 * Inflates the dialog_validation layout and binds nine views beneath its CoordinatorLayout root,
 * plus a content field that is the root itself. inflate delegates to bind. bind checks the ids one
 * after another and throws a NullPointerException naming the first missing one. The resulting
 * holder exposes every view through final, non-null fields.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogValidationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView btnResend;

  @NonNull
  public final CustomTextView btnValidated;

  @NonNull
  public final CardView cardView;

  /**
   * Same object as rootView, so getRoot and content return one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final CustomTextView emailError;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CustomTextView message1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView sendEmail;

  private DialogValidationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView btnResend, @NonNull CustomTextView btnValidated,
      @NonNull CardView cardView, @NonNull CoordinatorLayout content,
      @NonNull CustomTextView emailError, @NonNull CustomEditText etEmail,
      @NonNull LinearLayout mainLayout, @NonNull CustomTextView message1,
      @NonNull ProgressBar progressBar, @NonNull CustomTextView sendEmail) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnValidated = btnValidated;
    this.cardView = cardView;
    this.content = content;
    this.emailError = emailError;
    this.etEmail = etEmail;
    this.mainLayout = mainLayout;
    this.message1 = message1;
    this.progressBar = progressBar;
    this.sendEmail = sendEmail;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching happens only through the addView below. That
    // step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValidationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight past the constructor call to the shared error
    // path. Because id was set just before the failed search, the message names that view.
    missingId: {
      // Layout ids written with underscores map to camelCase fields, for example btn_resend
      // becomes btnResend and email_error becomes emailError.
      id = R.id.btn_resend;
      CustomTextView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_validated;
      CustomTextView btnValidated = ViewBindings.findChildViewById(rootView, id);
      if (btnValidated == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root cannot be found by its own
      // id. Instead content is taken by casting the root. The cast comes after the cardView
      // lookup, so a missing btn_resend, btn_validated or cardView is reported as a
      // NullPointerException before any ClassCastException could occur.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      id = R.id.email_error;
      CustomTextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.etEmail;
      CustomEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.message1;
      CustomTextView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendEmail;
      CustomTextView sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, giving the same object already held in
      // content.
      return new DialogValidationBinding((CoordinatorLayout) rootView, btnResend, btnValidated,
          cardView, content, emailError, etEmail, mainLayout, message1, progressBar, sendEmail);
    }
    // If bind fails, id is the last one tried, for example R.id.progressBar when all earlier views
    // exist but the progress bar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
