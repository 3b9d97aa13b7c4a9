/*
 * Inflates or wraps a layout holding a toolbar and a content view under a LinearLayoutCompat root,
 * and exposes both as typed fields. Both inflate overloads end in bind, which looks up the toolbar
 * first and then the content view. The first one not found below the root aborts the bind with a
 * NullPointerException carrying that id's resource name; otherwise a holder with fixed references
 * is returned.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.ContentView;

public final class FragmentContentWithToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final ContentView contentView;

  private FragmentContentWithToolbarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull ContentView contentView) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so with attachToParent true a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_content_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentWithToolbarBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one leaves the block
    // and its id is reported.
    int id;
    missingId: {
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // id is reassigned before every lookup so that, after a break, the resource name read below
      // matches the view that was missing.
      id = R.id.contentView;
      ContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new FragmentContentWithToolbarBinding((LinearLayoutCompat) rootView, cbreToolbarView,
          contentView);
    }
    // Runs only after a break; for example, a layout lacking contentView reaches here with id
    // equal to R.id.contentView, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
