/*
 * Binds the row_selection layout, a LinearLayout root holding two CustomTextViews, to typed
 * fields. The root is exposed both through getRoot and as selectionItemView. inflate builds the
 * tree and passes its root to bind. bind casts the root, looks up the two text views by id, and
 * throws a NullPointerException naming the first one it cannot find.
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
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot(). bind takes it from the root by a cast,
   * not by id.
   */
  @NonNull
  public final LinearLayout selectionItemView;

  @NonNull
  public final CustomTextView selectionSubtitleView;

  @NonNull
  public final CustomTextView selectionTitleView;

  private RowSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selectionItemView, @NonNull CustomTextView selectionSubtitleView,
      @NonNull CustomTextView selectionTitleView) {
    this.rootView = rootView;
    this.selectionItemView = selectionItemView;
    this.selectionSubtitleView = selectionSubtitleView;
    this.selectionTitleView = selectionTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. addView below attaches the
    // root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectionBinding bind(@NonNull View rootView) {
    // Breaks out to the error path at the first missing child view.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException before either child is searched. id is assigned before each break, so
      // the error path always has a value.
      LinearLayout selectionItemView = (LinearLayout) rootView;

      // The subtitle is checked before the title. If both are missing, the message names
      // selectionSubtitleView.
      id = R.id.selectionSubtitleView;
      CustomTextView selectionSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (selectionSubtitleView == null) {
        break missingId;
      }

      id = R.id.selectionTitleView;
      CustomTextView selectionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (selectionTitleView == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and selectionItemView are one
      // view.
      return new RowSelectionBinding((LinearLayout) rootView, selectionItemView,
          selectionSubtitleView, selectionTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
