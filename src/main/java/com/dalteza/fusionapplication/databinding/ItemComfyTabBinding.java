/*
 * Binds a tab item layout rooted in a CardView with one CustomTextView for the tab text. bind
 * reuses the root as rootLayout, finds the text view by its tab_txt id, and throws with that
 * resource name if the view is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ItemComfyTabBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Points at the same CardView as rootView; no separate child is looked up for it.
   */
  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final CustomTextView tabTxt;

  private ItemComfyTabBinding(@NonNull CardView rootView, @NonNull CardView rootLayout,
      @NonNull CustomTextView tabTxt) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tabTxt = tabTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComfyTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComfyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comfy_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComfyTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CardView rootLayout = (CardView) rootView;

      // The layout id is tab_txt while the field is tabTxt. Renaming the id in the layout must be
      // matched here, or the lookup returns null and binding throws.
      CustomTextView tabTxt = ViewBindings.findChildViewById(rootView, R.id.tab_txt);
      if (tabTxt == null) {
        id = R.id.tab_txt;
        break missingId;
      }

      return new ItemComfyTabBinding((CardView) rootView, rootLayout, tabTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
