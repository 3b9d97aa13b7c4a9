/*
 * Inflates or wraps the document-category layout and exposes its toolbar and its recycler view as
 * typed fields under a LinearLayoutCompat root. inflate parses the layout without attaching,
 * optionally adds it to the parent, and hands the root to bind. bind resolves both children by id
 * in order and throws on the first that is absent.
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
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentDocumentCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomRecyclerView recyclerview;

  private FragmentDocumentCategoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomRecyclerView recyclerview) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root is left detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentCategoryBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one leaves the block
    // and its id is reported.
    int id;
    missingId: {
      // Each lookup searches the root's children and their descendants, not the root itself, so
      // the id must sit on a child in the layout.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      CustomRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat assumes the layout's top element has that type; otherwise
      // this throws ClassCastException.
      return new FragmentDocumentCategoryBinding((LinearLayoutCompat) rootView, cbreToolbarView,
          recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
