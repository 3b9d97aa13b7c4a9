/*
 * Wraps the inflated bottom_sheet_dallanex_settings view tree in one object whose public final
 * fields point straight at its child views, so callers never call findViewById themselves. Both
 * inflate overloads lead into bind. bind looks up each child by id in a fixed order and stops at
 * the first one that is absent. Only when every lookup succeeds does it cast the root to
 * CoordinatorLayout and call the private constructor. Instances hold no state beyond these
 * references, so a binding stays tied to the one view tree it was built from.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTabBarIndicator;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

/**
 * Holds the root and 38 child views of bottom_sheet_dallanex_settings. bind fails unless every one
 * is present. A view removed from the layout must also lose its field, its constructor parameter
 * and its lookup here.
 */
public final class BottomSheetDallanexSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. The only constructor call, in bind, casts the
   * root first, so this is always a CoordinatorLayout or no instance is made.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final InfoLabelView activityDisabled;

  @NonNull
  public final CustomMaterialButton btnDone;

  @NonNull
  public final CustomMaterialButton btnFeedback;

  @NonNull
  public final CustomMaterialButton btnResetPin;

  /**
   * The seven weekday boxes are separate fields rather than an array, so code that walks all days
   * has to name each one.
   */
  @NonNull
  public final CheckBox chkWorkDaysFri;

  @NonNull
  public final CheckBox chkWorkDaysMon;

  @NonNull
  public final CheckBox chkWorkDaysSat;

  @NonNull
  public final CheckBox chkWorkDaysSun;

  @NonNull
  public final CheckBox chkWorkDaysThu;

  @NonNull
  public final CheckBox chkWorkDaysTue;

  @NonNull
  public final CheckBox chkWorkDaysWed;

  @NonNull
  public final CustomTextView editFinishTime;

  @NonNull
  public final CustomTextView editStartTime;

  @NonNull
  public final InfoLabelView phoneDisabled;

  @NonNull
  public final ImageView seekBarMidPoint;

  @NonNull
  public final AppCompatSeekBar seekBarRange;

  /**
   * The six stepper fields are typed as plain View, so the layout may use any View subclass for
   * them without changing this class; a caller that needs a subclass must cast.
   */
  @NonNull
  public final View seekBarStepper1;

  @NonNull
  public final View seekBarStepper2;

  @NonNull
  public final View seekBarStepper3;

  @NonNull
  public final View seekBarStepper4;

  @NonNull
  public final View seekBarStepper5;

  @NonNull
  public final View seekBarStepper6;

  @NonNull
  public final FrameLayout seekDoorRange;

  @NonNull
  public final Switch switchSound;

  @NonNull
  public final Switch switchVibrate;

  @NonNull
  public final CustomTabBarIndicator tabAccessModes;

  @NonNull
  public final CustomTextView txtAccessMode;

  @NonNull
  public final CustomTextView txtAccessModesDescription;

  @NonNull
  public final CustomTextView txtFar;

  @NonNull
  public final CustomTextView txtFinishtime;

  @NonNull
  public final CustomTextView txtNear;

  @NonNull
  public final CustomTextView txtNormal;

  @NonNull
  public final CustomTextView txtSound;

  @NonNull
  public final CustomTextView txtStartTime;

  @NonNull
  public final CustomTextView txtUnlockDoorRange;

  @NonNull
  public final CustomTextView txtVibrate;

  @NonNull
  public final CustomTextView txtWorkDays;

  @NonNull
  public final CustomTextView txtWorkHours;

  /**
   * Private, so bind is the only way to build an instance. Parameters follow the field declaration
   * order and bind's lookup order, which keeps this long positional list easy to check against its
   * single call.
   */
  private BottomSheetDallanexSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull InfoLabelView activityDisabled, @NonNull CustomMaterialButton btnDone,
      @NonNull CustomMaterialButton btnFeedback, @NonNull CustomMaterialButton btnResetPin,
      @NonNull CheckBox chkWorkDaysFri, @NonNull CheckBox chkWorkDaysMon,
      @NonNull CheckBox chkWorkDaysSat, @NonNull CheckBox chkWorkDaysSun,
      @NonNull CheckBox chkWorkDaysThu, @NonNull CheckBox chkWorkDaysTue,
      @NonNull CheckBox chkWorkDaysWed, @NonNull CustomTextView editFinishTime,
      @NonNull CustomTextView editStartTime, @NonNull InfoLabelView phoneDisabled,
      @NonNull ImageView seekBarMidPoint, @NonNull AppCompatSeekBar seekBarRange,
      @NonNull View seekBarStepper1, @NonNull View seekBarStepper2, @NonNull View seekBarStepper3,
      @NonNull View seekBarStepper4, @NonNull View seekBarStepper5, @NonNull View seekBarStepper6,
      @NonNull FrameLayout seekDoorRange, @NonNull Switch switchSound, @NonNull Switch switchVibrate,
      @NonNull CustomTabBarIndicator tabAccessModes, @NonNull CustomTextView txtAccessMode,
      @NonNull CustomTextView txtAccessModesDescription, @NonNull CustomTextView txtFar,
      @NonNull CustomTextView txtFinishtime, @NonNull CustomTextView txtNear,
      @NonNull CustomTextView txtNormal, @NonNull CustomTextView txtSound,
      @NonNull CustomTextView txtStartTime, @NonNull CustomTextView txtUnlockDoorRange,
      @NonNull CustomTextView txtVibrate, @NonNull CustomTextView txtWorkDays,
      @NonNull CustomTextView txtWorkHours) {
    this.rootView = rootView;
    this.activityDisabled = activityDisabled;
    this.btnDone = btnDone;
    this.btnFeedback = btnFeedback;
    this.btnResetPin = btnResetPin;
    this.chkWorkDaysFri = chkWorkDaysFri;
    this.chkWorkDaysMon = chkWorkDaysMon;
    this.chkWorkDaysSat = chkWorkDaysSat;
    this.chkWorkDaysSun = chkWorkDaysSun;
    this.chkWorkDaysThu = chkWorkDaysThu;
    this.chkWorkDaysTue = chkWorkDaysTue;
    this.chkWorkDaysWed = chkWorkDaysWed;
    this.editFinishTime = editFinishTime;
    this.editStartTime = editStartTime;
    this.phoneDisabled = phoneDisabled;
    this.seekBarMidPoint = seekBarMidPoint;
    this.seekBarRange = seekBarRange;
    this.seekBarStepper1 = seekBarStepper1;
    this.seekBarStepper2 = seekBarStepper2;
    this.seekBarStepper3 = seekBarStepper3;
    this.seekBarStepper4 = seekBarStepper4;
    this.seekBarStepper5 = seekBarStepper5;
    this.seekBarStepper6 = seekBarStepper6;
    this.seekDoorRange = seekDoorRange;
    this.switchSound = switchSound;
    this.switchVibrate = switchVibrate;
    this.tabAccessModes = tabAccessModes;
    this.txtAccessMode = txtAccessMode;
    this.txtAccessModesDescription = txtAccessModesDescription;
    this.txtFar = txtFar;
    this.txtFinishtime = txtFinishtime;
    this.txtNear = txtNear;
    this.txtNormal = txtNormal;
    this.txtSound = txtSound;
    this.txtStartTime = txtStartTime;
    this.txtUnlockDoorRange = txtUnlockDoorRange;
    this.txtVibrate = txtVibrate;
    this.txtWorkDays = txtWorkDays;
    this.txtWorkHours = txtWorkHours;
  }

  /**
   * Returns the root that bind received, the same object rather than a copy, so changes made
   * through it show in the inflated tree.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the XML root are not resolved
   * against any container, and the result is left detached.
   */
  @NonNull
  public static BottomSheetDallanexSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false lets the inflater build layout params for the root
   * without adding it. attachToParent true needs a non-null parent, since addView is then called
   * on it.
   */
  @NonNull
  public static BottomSheetDallanexSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done unattached, and attachment is done by hand afterwards, so bind
    // receives the layout root itself. Had the inflater attached it, inflate would have returned
    // the parent instead.
    View root = inflater.inflate(R.layout.bottom_sheet_dallanex_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if chkWorkDaysSat is absent, the first six lookups succeed and id becomes
   * R.id.chkWorkDaysSat. The seventh lookup yields null, and the break skips the remaining 31
   * lookups and the return. The exception therefore names chkWorkDaysSat only, even if later views
   * are also missing.
   */
  @NonNull
  public static BottomSheetDallanexSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    // The labeled block lets each failed check jump straight past the return to the error path
    // below. Leaving the block normally cannot happen, because its last statement returns.
    missingId: {
      // Lookups run in field declaration order. Reordering them changes only which missing view is
      // reported when several are absent.
      id = R.id.activityDisabled;
      // The result type is inferred from the variable. A view of a different class under this id
      // therefore fails here with ClassCastException, not with the missing-view error.
      InfoLabelView activityDisabled = ViewBindings.findChildViewById(rootView, id);
      if (activityDisabled == null) {
        break missingId;
      }

      id = R.id.btnDone;
      CustomMaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      CustomMaterialButton btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnResetPin;
      CustomMaterialButton btnResetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPin == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysFri;
      CheckBox chkWorkDaysFri = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysFri == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysMon;
      CheckBox chkWorkDaysMon = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysMon == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysSat;
      CheckBox chkWorkDaysSat = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysSat == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysSun;
      CheckBox chkWorkDaysSun = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysSun == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysThu;
      CheckBox chkWorkDaysThu = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysThu == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysTue;
      CheckBox chkWorkDaysTue = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysTue == null) {
        break missingId;
      }

      id = R.id.chkWorkDaysWed;
      CheckBox chkWorkDaysWed = ViewBindings.findChildViewById(rootView, id);
      if (chkWorkDaysWed == null) {
        break missingId;
      }

      id = R.id.editFinishTime;
      CustomTextView editFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (editFinishTime == null) {
        break missingId;
      }

      id = R.id.editStartTime;
      CustomTextView editStartTime = ViewBindings.findChildViewById(rootView, id);
      if (editStartTime == null) {
        break missingId;
      }

      id = R.id.phoneDisabled;
      InfoLabelView phoneDisabled = ViewBindings.findChildViewById(rootView, id);
      if (phoneDisabled == null) {
        break missingId;
      }

      id = R.id.seekBarMidPoint;
      ImageView seekBarMidPoint = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMidPoint == null) {
        break missingId;
      }

      id = R.id.seekBarRange;
      AppCompatSeekBar seekBarRange = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRange == null) {
        break missingId;
      }

      id = R.id.seekBarStepper1;
      View seekBarStepper1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper1 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper2;
      View seekBarStepper2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper2 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper3;
      View seekBarStepper3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper3 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper4;
      View seekBarStepper4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper4 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper5;
      View seekBarStepper5 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper5 == null) {
        break missingId;
      }

      id = R.id.seekBarStepper6;
      View seekBarStepper6 = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStepper6 == null) {
        break missingId;
      }

      id = R.id.seekDoorRange;
      FrameLayout seekDoorRange = ViewBindings.findChildViewById(rootView, id);
      if (seekDoorRange == null) {
        break missingId;
      }

      id = R.id.switchSound;
      Switch switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switchVibrate;
      Switch switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      id = R.id.tabAccessModes;
      CustomTabBarIndicator tabAccessModes = ViewBindings.findChildViewById(rootView, id);
      if (tabAccessModes == null) {
        break missingId;
      }

      id = R.id.txtAccessMode;
      CustomTextView txtAccessMode = ViewBindings.findChildViewById(rootView, id);
      if (txtAccessMode == null) {
        break missingId;
      }

      id = R.id.txtAccessModesDescription;
      CustomTextView txtAccessModesDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtAccessModesDescription == null) {
        break missingId;
      }

      id = R.id.txtFar;
      CustomTextView txtFar = ViewBindings.findChildViewById(rootView, id);
      if (txtFar == null) {
        break missingId;
      }

      id = R.id.txtFinishtime;
      CustomTextView txtFinishtime = ViewBindings.findChildViewById(rootView, id);
      if (txtFinishtime == null) {
        break missingId;
      }

      id = R.id.txtNear;
      CustomTextView txtNear = ViewBindings.findChildViewById(rootView, id);
      if (txtNear == null) {
        break missingId;
      }

      id = R.id.txtNormal;
      CustomTextView txtNormal = ViewBindings.findChildViewById(rootView, id);
      if (txtNormal == null) {
        break missingId;
      }

      id = R.id.txtSound;
      CustomTextView txtSound = ViewBindings.findChildViewById(rootView, id);
      if (txtSound == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      CustomTextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txtUnlockDoorRange;
      CustomTextView txtUnlockDoorRange = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlockDoorRange == null) {
        break missingId;
      }

      id = R.id.txtVibrate;
      CustomTextView txtVibrate = ViewBindings.findChildViewById(rootView, id);
      if (txtVibrate == null) {
        break missingId;
      }

      id = R.id.txtWorkDays;
      CustomTextView txtWorkDays = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkDays == null) {
        break missingId;
      }

      id = R.id.txtWorkHours;
      CustomTextView txtWorkHours = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkHours == null) {
        break missingId;
      }

      // Reached only when all 38 lookups succeeded. The root cast is checked only now, so a root
      // of the wrong class surfaces only after every child was found.
      return new BottomSheetDallanexSettingsBinding((CoordinatorLayout) rootView, activityDisabled,
          btnDone, btnFeedback, btnResetPin, chkWorkDaysFri, chkWorkDaysMon, chkWorkDaysSat,
          chkWorkDaysSun, chkWorkDaysThu, chkWorkDaysTue, chkWorkDaysWed, editFinishTime,
          editStartTime, phoneDisabled, seekBarMidPoint, seekBarRange, seekBarStepper1,
          seekBarStepper2, seekBarStepper3, seekBarStepper4, seekBarStepper5, seekBarStepper6,
          seekDoorRange, switchSound, switchVibrate, tabAccessModes, txtAccessMode,
          txtAccessModesDescription, txtFar, txtFinishtime, txtNear, txtNormal, txtSound,
          txtStartTime, txtUnlockDoorRange, txtVibrate, txtWorkDays, txtWorkHours);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as the id used in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull promise on bind's return type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
