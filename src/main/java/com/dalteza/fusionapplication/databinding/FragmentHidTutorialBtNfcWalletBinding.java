/*
 * Binds fragment_hid_tutorial_bt_nfc_wallet, exposing only its LinearLayout root and no child
 * views. Both inflate overloads end in bind, which checks the view for null and casts it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class FragmentHidTutorialBtNfcWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHidTutorialBtNfcWalletBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHidTutorialBtNfcWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHidTutorialBtNfcWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params, and attaching happens below if requested,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hid_tutorial_bt_nfc_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHidTutorialBtNfcWalletBinding bind(@NonNull View rootView) {
    // With no children to find, the only failures are a null root here or a non-LinearLayout root
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentHidTutorialBtNfcWalletBinding((LinearLayout) rootView);
  }
}
