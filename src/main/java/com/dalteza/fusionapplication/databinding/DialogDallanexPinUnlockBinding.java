/*
 * Connects the dialog_dallanex_pin_unlock layout to typed fields for its PIN dialog: a title, a
 * description, a close image, a PIN text field inside its input layout, an error row with its
 * message text, and unlock and forgot-PIN buttons. inflate builds the tree from the layout and
 * passes the root to bind. bind resolves the nine children one by one in field-name order and
 * stops at the first missing one. The caller receives either a full binding or an exception naming
 * that id.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.dialog_dallanex_pin_unlock with a RelativeLayout root. All nine child
 * views are required. A missing one makes bind throw a NullPointerException instead of returning a
 * partial binding, so callers can use every field without null checks.
 */
public final class DialogDallanexPinUnlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomMaterialButton btnForgotPin;

  @NonNull
  public final CustomMaterialButton btnUnlock;

  /**
   * A LinearLayout container for the error row, distinct from tvErrorMsg, the text view that holds
   * the message itself; both are looked up independently.
   */
  @NonNull
  public final LinearLayout errorMessage;

  @NonNull
  public final ImageView imgClose;

  /**
   * The TextInputLayout that wraps pinEditText; the two are separate views and both must be
   * present.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText pinEditText;

  @NonNull
  public final CustomTextView tvErrorMsg;

  @NonNull
  public final CustomTextView unlockDescription;

  @NonNull
  public final CustomTextView unlockTitle;

  private DialogDallanexPinUnlockBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomMaterialButton btnForgotPin, @NonNull CustomMaterialButton btnUnlock,
      @NonNull LinearLayout errorMessage, @NonNull ImageView imgClose,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText pinEditText,
      @NonNull CustomTextView tvErrorMsg, @NonNull CustomTextView unlockDescription,
      @NonNull CustomTextView unlockTitle) {
    this.rootView = rootView;
    this.btnForgotPin = btnForgotPin;
    this.btnUnlock = btnUnlock;
    this.errorMessage = errorMessage;
    this.imgClose = imgClose;
    this.passwordLayout = passwordLayout;
    this.pinEditText = pinEditText;
    this.tvErrorMsg = tvErrorMsg;
    this.unlockDescription = unlockDescription;
    this.unlockTitle = unlockTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so no container supplies layout params; suitable when
   * the root becomes a dialog's content view.
   */
  @NonNull
  public static DialogDallanexPinUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDallanexPinUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent hard-coded to false means inflate returns the RelativeLayout
    // root itself, which bind needs for its cast.
    View root = inflater.inflate(R.layout.dialog_dallanex_pin_unlock, parent, false);
    // Attaching after inflation yields the same tree as inflating attached, but keeps root
    // pointing at the layout's root; parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDallanexPinUnlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Every null check breaks out of this labeled block, so nine lookups share one error path.
    missingId: {
      id = R.id.btnForgotPin;
      CustomMaterialButton btnForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPin == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CustomMaterialButton btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      LinearLayout errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // pinEditText is found by its own id anywhere in the subtree; bind does not check that it
      // sits inside passwordLayout.
      id = R.id.pinEditText;
      TextInputEditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      CustomTextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.unlockDescription;
      CustomTextView unlockDescription = ViewBindings.findChildViewById(rootView, id);
      if (unlockDescription == null) {
        break missingId;
      }

      id = R.id.unlockTitle;
      CustomTextView unlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (unlockTitle == null) {
        break missingId;
      }

      // The root is cast, not searched, because the lookup helper scans only descendants; a
      // non-RelativeLayout root throws ClassCastException.
      return new DialogDallanexPinUnlockBinding((RelativeLayout) rootView, btnForgotPin, btnUnlock,
          errorMessage, imgClose, passwordLayout, pinEditText, tvErrorMsg, unlockDescription,
          unlockTitle);
    }
    // id still holds the id of the first failed lookup: if errorMessage and unlockTitle are both
    // absent, the resource name of errorMessage is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
