/*
 * Inflates or binds the fragment_gallagher_credentials layout and holds its LinearLayout root,
 * toolbar and credentials list. Both inflate overloads end in bind, which finds each required
 * child by id and either builds the holder or throws naming the id that was not found.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentGallagherCredentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView credentialsList;

  /**
   * Private, so bind is the only way to get an instance, and every field is therefore non-null
   * once built.
   */
  private FragmentGallagherCredentialsBinding(@NonNull LinearLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView credentialsList) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.credentialsList = credentialsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGallagherCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGallagherCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached so bind gets the layout's own root; the view is added by hand
    // only when asked, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gallagher_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGallagherCredentialsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block past the constructor call, so the throw below sees
    // id still set to the missing view; lookups run in field order, so if both are absent the
    // toolbar id is the one reported.
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.credentialsList;
      CustomRecyclerView credentialsList = ViewBindings.findChildViewById(rootView, id);
      if (credentialsList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new FragmentGallagherCredentialsBinding((LinearLayout) rootView, cbreToolbarView,
          credentialsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
