/*
 * Gives typed access to the eighteen child views of the fragment_tsr_feed_back layout, among them
 * a submit control, a description field, a grid, a photo, a rating bar and a set of text views.
 * Either inflate overload inflates the layout detached, optionally adds it to the parent, and ends
 * in bind; bind can also be called on a root inflated elsewhere. bind finds each child by id in
 * field order and calls the private constructor with the RelativeLayout root only when all
 * eighteen lookups succeed; otherwise the first missing id is reported in a NullPointerException
 * and no instance is made.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExpandableHeightGridView;

public final class FragmentTsrFeedBackBinding implements ViewBinding {
  /**
   * The root passed to bind after its cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The element with id btnSubmit must be a CustomTextView or a subclass of it, or the typed
   * lookup in bind throws ClassCastException on assignment.
   */
  @NonNull
  public final CustomTextView btnSubmit;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomEditText etDescription;

  @NonNull
  public final ExpandableHeightGridView gridList;

  @NonNull
  public final RelativeLayout llDynamic;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final ImageView photo;

  /**
   * R.id.progressBar is one app-wide id; each binding casts it to the type in its own layout, so
   * here the element must be a platform ProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar rbRating;

  @NonNull
  public final CustomTextView tvAreas;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvComplete;

  @NonNull
  public final CustomTextView tvRecharge;

  @NonNull
  public final CustomTextView tvRef;

  @NonNull
  public final CustomTextView tvRequest;

  @NonNull
  public final CustomTextView tvScore;

  @NonNull
  public final CustomTextView tvTenant;

  @NonNull
  public final CustomTextView tvType;

  /**
   * Takes the root plus the eighteen views in the same order as the fields; only bind calls it,
   * after every lookup has succeeded.
   */
  private FragmentTsrFeedBackBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView btnSubmit, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomEditText etDescription, @NonNull ExpandableHeightGridView gridList,
      @NonNull RelativeLayout llDynamic, @NonNull LinearLayout llMainLayout,
      @NonNull ImageView photo, @NonNull ProgressBar progressBar, @NonNull RatingBar rbRating,
      @NonNull CustomTextView tvAreas, @NonNull CustomTextView tvCategory,
      @NonNull CustomTextView tvComplete, @NonNull CustomTextView tvRecharge,
      @NonNull CustomTextView tvRef, @NonNull CustomTextView tvRequest,
      @NonNull CustomTextView tvScore, @NonNull CustomTextView tvTenant,
      @NonNull CustomTextView tvType) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbreToolbarView = cbreToolbarView;
    this.etDescription = etDescription;
    this.gridList = gridList;
    this.llDynamic = llDynamic;
    this.llMainLayout = llMainLayout;
    this.photo = photo;
    this.progressBar = progressBar;
    this.rbRating = rbRating;
    this.tvAreas = tvAreas;
    this.tvCategory = tvCategory;
    this.tvComplete = tvComplete;
    this.tvRecharge = tvRecharge;
    this.tvRef = tvRef;
    this.tvRequest = tvRequest;
    this.tvScore = tvScore;
    this.tvTenant = tvTenant;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsrFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsrFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes root the inflated layout rather than the parent; the attach step
    // below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tsr_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsrFeedBackBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order from btnSubmit to tvType; with tvRef and tvType both missing,
      // id is last set to tvRef before the break, so the message names tvRef.
      id = R.id.btnSubmit;
      CustomTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.etDescription;
      CustomEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.grid_list;
      ExpandableHeightGridView gridList = ViewBindings.findChildViewById(rootView, id);
      if (gridList == null) {
        break missingId;
      }

      id = R.id.ll_dynamic;
      RelativeLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llDynamic == null) {
        break missingId;
      }

      id = R.id.llMainLayout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rbRating;
      RatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
        break missingId;
      }

      id = R.id.tvAreas;
      CustomTextView tvAreas = ViewBindings.findChildViewById(rootView, id);
      if (tvAreas == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      CustomTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      CustomTextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tvRef;
      CustomTextView tvRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRef == null) {
        break missingId;
      }

      id = R.id.tvRequest;
      CustomTextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.tvScore;
      CustomTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvTenant;
      CustomTextView tvTenant = ViewBindings.findChildViewById(rootView, id);
      if (tvTenant == null) {
        break missingId;
      }

      id = R.id.tvType;
      CustomTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise a ClassCastException
      // is thrown rather than the missing-view error.
      return new FragmentTsrFeedBackBinding((RelativeLayout) rootView, btnSubmit, cbreToolbarView,
          etDescription, gridList, llDynamic, llMainLayout, photo, progressBar, rbRating, tvAreas,
          tvCategory, tvComplete, tvRecharge, tvRef, tvRequest, tvScore, tvTenant, tvType);
    }
    // Reached only through a break, so id holds the resource of the failed lookup; getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
