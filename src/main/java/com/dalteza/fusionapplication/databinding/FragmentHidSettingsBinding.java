/*
 * Binds the fragment_hid_settings layout to typed fields: a done button, four SwitchCompat
 * toggles, two RelativeLayout rows and six text views, under a CustomLinearLayout root. Inflation
 * goes through either inflate overload into bind, or an existing view can go straight to bind.
 * bind looks up the thirteen children one at a time in field order. It returns an instance only
 * when all are present, and otherwise throws for the first one missing. The private constructor
 * stores the views once in final fields.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentHidSettingsBinding implements ViewBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final CustomMaterialButton done;

  @NonNull
  public final CustomTextView mobileIdProtection;

  @NonNull
  public final CustomTextView mobileIdProtectionText;

  @NonNull
  public final RelativeLayout mobileIdRow;

  @NonNull
  public final SwitchCompat switchMobileIdProtection;

  @NonNull
  public final SwitchCompat switchTwistAndGo;

  @NonNull
  public final SwitchCompat switchUnlockSound;

  @NonNull
  public final SwitchCompat switchUnlockVibration;

  @NonNull
  public final RelativeLayout twistAndGoRow;

  @NonNull
  public final CustomTextView twistAndGoTitle;

  @NonNull
  public final CustomTextView twistAndGoTitleText;

  @NonNull
  public final CustomTextView unlockSoundTitle;

  @NonNull
  public final CustomTextView unlockVibrateTitle;

  /**
   * Reached only from bind, after all thirteen lookups have returned non-null views.
   */
  private FragmentHidSettingsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomMaterialButton done, @NonNull CustomTextView mobileIdProtection,
      @NonNull CustomTextView mobileIdProtectionText, @NonNull RelativeLayout mobileIdRow,
      @NonNull SwitchCompat switchMobileIdProtection, @NonNull SwitchCompat switchTwistAndGo,
      @NonNull SwitchCompat switchUnlockSound, @NonNull SwitchCompat switchUnlockVibration,
      @NonNull RelativeLayout twistAndGoRow, @NonNull CustomTextView twistAndGoTitle,
      @NonNull CustomTextView twistAndGoTitleText, @NonNull CustomTextView unlockSoundTitle,
      @NonNull CustomTextView unlockVibrateTitle) {
    this.rootView = rootView;
    this.done = done;
    this.mobileIdProtection = mobileIdProtection;
    this.mobileIdProtectionText = mobileIdProtectionText;
    this.mobileIdRow = mobileIdRow;
    this.switchMobileIdProtection = switchMobileIdProtection;
    this.switchTwistAndGo = switchTwistAndGo;
    this.switchUnlockSound = switchUnlockSound;
    this.switchUnlockVibration = switchUnlockVibration;
    this.twistAndGoRow = twistAndGoRow;
    this.twistAndGoTitle = twistAndGoTitle;
    this.twistAndGoTitleText = twistAndGoTitleText;
    this.unlockSoundTitle = unlockSoundTitle;
    this.unlockVibrateTitle = unlockVibrateTitle;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build layout params suited to it. Passing false keeps
    // the returned view as the layout's root, not the parent. The manual addView that follows
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hid_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The break statements jump past the return to the error lines, carrying the last id tried in
    // id. Only one missing view is ever reported: if both mobile_id_row and switchTwistAndGo are
    // absent, the loop stops at mobile_id_row, since it is checked first.
    missingId: {
      id = R.id.done;
      CustomMaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.mobile_id_protection;
      CustomTextView mobileIdProtection = ViewBindings.findChildViewById(rootView, id);
      if (mobileIdProtection == null) {
        break missingId;
      }

      id = R.id.mobile_id_protection_text;
      CustomTextView mobileIdProtectionText = ViewBindings.findChildViewById(rootView, id);
      if (mobileIdProtectionText == null) {
        break missingId;
      }

      id = R.id.mobile_id_row;
      RelativeLayout mobileIdRow = ViewBindings.findChildViewById(rootView, id);
      if (mobileIdRow == null) {
        break missingId;
      }

      // The four switch lookups work like the others. A switch that is present but has a different
      // widget type is not caught by the null check.
      id = R.id.switchMobileIdProtection;
      SwitchCompat switchMobileIdProtection = ViewBindings.findChildViewById(rootView, id);
      if (switchMobileIdProtection == null) {
        break missingId;
      }

      id = R.id.switchTwistAndGo;
      SwitchCompat switchTwistAndGo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwistAndGo == null) {
        break missingId;
      }

      id = R.id.switchUnlockSound;
      SwitchCompat switchUnlockSound = ViewBindings.findChildViewById(rootView, id);
      if (switchUnlockSound == null) {
        break missingId;
      }

      id = R.id.switchUnlockVibration;
      SwitchCompat switchUnlockVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchUnlockVibration == null) {
        break missingId;
      }

      id = R.id.twist_and_go_row;
      RelativeLayout twistAndGoRow = ViewBindings.findChildViewById(rootView, id);
      if (twistAndGoRow == null) {
        break missingId;
      }

      id = R.id.twist_and_go_title;
      CustomTextView twistAndGoTitle = ViewBindings.findChildViewById(rootView, id);
      if (twistAndGoTitle == null) {
        break missingId;
      }

      id = R.id.twist_and_go_title_text;
      CustomTextView twistAndGoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (twistAndGoTitleText == null) {
        break missingId;
      }

      id = R.id.unlock_sound_title;
      CustomTextView unlockSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (unlockSoundTitle == null) {
        break missingId;
      }

      id = R.id.unlock_vibrate_title;
      CustomTextView unlockVibrateTitle = ViewBindings.findChildViewById(rootView, id);
      if (unlockVibrateTitle == null) {
        break missingId;
      }

      // The top element of fragment_hid_settings has to be a CustomLinearLayout, or this cast
      // fails with ClassCastException.
      return new FragmentHidSettingsBinding((CustomLinearLayout) rootView, done, mobileIdProtection,
          mobileIdProtectionText, mobileIdRow, switchMobileIdProtection, switchTwistAndGo,
          switchUnlockSound, switchUnlockVibration, twistAndGoRow, twistAndGoTitle,
          twistAndGoTitleText, unlockSoundTitle, unlockVibrateTitle);
    }
    // The numeric id is resolved to its resource name, so the exception names the view that is
    // absent, for example unlock_vibrate_title if it alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
