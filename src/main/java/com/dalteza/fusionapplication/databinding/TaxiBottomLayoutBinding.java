/*
 * Binds a bottom panel rooted at a LinearLayout that contains a recycler list and a banner.
 * inflate creates the panel detached, optionally adds it to the parent, and calls bind, which
 * requires bottom_list and taxi_banner beneath the root. infoHolder is not looked up: it is the
 * root itself, so infoHolder and getRoot() return the same LinearLayout.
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
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.feature.taxi.view.banner.TaxiBanner;

public final class TaxiBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView bottomList;

  /**
   * This is the same object as rootView, so changes made through either reference affect the whole
   * panel.
   */
  @NonNull
  public final LinearLayout infoHolder;

  @NonNull
  public final TaxiBanner taxiBanner;

  private TaxiBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRecyclerView bottomList, @NonNull LinearLayout infoHolder,
      @NonNull TaxiBanner taxiBanner) {
    this.rootView = rootView;
    this.bottomList = bottomList;
    this.infoHolder = infoHolder;
    this.taxiBanner = taxiBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxiBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.taxi_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxiBottomLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottom_list;
      CustomRecyclerView bottomList = ViewBindings.findChildViewById(rootView, id);
      if (bottomList == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A root that is not a LinearLayout but does contain
      // bottom_list therefore fails here with ClassCastException rather than with a missing-ID
      // error.
      LinearLayout infoHolder = (LinearLayout) rootView;

      id = R.id.taxi_banner;
      TaxiBanner taxiBanner = ViewBindings.findChildViewById(rootView, id);
      if (taxiBanner == null) {
        break missingId;
      }

      return new TaxiBottomLayoutBinding((LinearLayout) rootView, bottomList, infoHolder,
          taxiBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
