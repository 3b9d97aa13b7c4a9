/*
 * Inflates or binds the fragment_gallagher_register layout and holds ten named children of its
 * LinearLayout root: buttons, a PIN entry field, an image, a warning container, text views, a
 * scroll view and an info label. Both inflate overloads end in bind, which looks up each child by
 * id in declaration order and either passes all of them to the private constructor or throws a
 * NullPointerException naming the first id it could not find. A holder therefore exists only when
 * every listed view is present.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;

public final class FragmentGallagherRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView btnOpenSettings;

  @NonNull
  public final CustomMaterialButton btnRegisterAccess;

  @NonNull
  public final CustomMaterialButton btnTroubleRegistering;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomEditText etPinEntry;

  @NonNull
  public final ImageView dallanexDoor;

  @NonNull
  public final LinearLayout lockScreenWarning;

  @NonNull
  public final CustomTextView phoneExplanation;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final InfoLabelView warningLabelView;

  /**
   * Arguments arrive in the same order as bind's lookups; private so bind is the only caller and
   * every field is non-null.
   */
  private FragmentGallagherRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView btnOpenSettings,
      @NonNull CustomMaterialButton btnRegisterAccess,
      @NonNull CustomMaterialButton btnTroubleRegistering, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomEditText etPinEntry, @NonNull ImageView dallanexDoor,
      @NonNull LinearLayout lockScreenWarning, @NonNull CustomTextView phoneExplanation,
      @NonNull ScrollView scrollView, @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.btnOpenSettings = btnOpenSettings;
    this.btnRegisterAccess = btnRegisterAccess;
    this.btnTroubleRegistering = btnTroubleRegistering;
    this.cbreToolbarView = cbreToolbarView;
    this.etPinEntry = etPinEntry;
    this.dallanexDoor = dallanexDoor;
    this.lockScreenWarning = lockScreenWarning;
    this.phoneExplanation = phoneExplanation;
    this.scrollView = scrollView;
    this.warningLabelView = warningLabelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGallagherRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGallagherRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps bind working on the layout's own root;
    // passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_gallagher_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGallagherRegisterBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each break skips the remaining lookups and the constructor call and lands on the throw, with
    // id holding the view that was missing; for example, if etPinEntry is absent, the four lookups
    // before it succeed and the exception names etPinEntry.
    missingId: {
      id = R.id.btnOpenSettings;
      CustomTextView btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.btnRegisterAccess;
      CustomMaterialButton btnRegisterAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterAccess == null) {
        break missingId;
      }

      id = R.id.btnTroubleRegistering;
      CustomMaterialButton btnTroubleRegistering = ViewBindings.findChildViewById(rootView, id);
      if (btnTroubleRegistering == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.etPinEntry;
      CustomEditText etPinEntry = ViewBindings.findChildViewById(rootView, id);
      if (etPinEntry == null) {
        break missingId;
      }

      id = R.id.dallanexDoor;
      // The generic lookup takes its type from the variable, so a view with this id that is not an
      // ImageView throws ClassCastException here rather than giving null.
      ImageView dallanexDoor = ViewBindings.findChildViewById(rootView, id);
      if (dallanexDoor == null) {
        break missingId;
      }

      id = R.id.lockScreenWarning;
      // This id must resolve to a LinearLayout for the assignment to succeed.
      LinearLayout lockScreenWarning = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenWarning == null) {
        break missingId;
      }

      id = R.id.phoneExplanation;
      CustomTextView phoneExplanation = ViewBindings.findChildViewById(rootView, id);
      if (phoneExplanation == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.warningLabelView;
      InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (warningLabelView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast needs the root to be a LinearLayout.
      return new FragmentGallagherRegisterBinding((LinearLayout) rootView, btnOpenSettings,
          btnRegisterAccess, btnTroubleRegistering, cbreToolbarView, etPinEntry, dallanexDoor,
          lockScreenWarning, phoneExplanation, scrollView, warningLabelView);
    }
    // Resolves the numeric id to its package:type/entry name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
