/*
 * Binds the general cart row, exposing its two text views and four layout helpers as final fields.
 * inflate builds the layout, optionally adds it to a parent, and delegates to bind. bind looks up
 * each of the six children by ID, in the same order as the fields. The first lookup that returns
 * null ends the search and raises a NullPointerException naming that view, so a partly built
 * binding is never returned.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowCartGeneralAdapterItemBinding implements ViewBinding {
    /**
     * Root of the row as a ConstraintLayout, returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
  public final CustomTextView addonCost;

    @NonNull
  public final CustomTextView addonTitle;

    @NonNull
  public final Barrier costBarrier;

    @NonNull
  public final Guideline costGuideline;

    @NonNull
  public final Guideline endGuideline;

    @NonNull
  public final Guideline startGuideline;

    /**
     * Private constructor that stores the references bind has already found to be present.
     */
    private RowCartGeneralAdapterItemBinding(@NonNull ConstraintLayout rootView,
             @NonNull CustomTextView addonCost, @NonNull CustomTextView addonTitle,
            @NonNull Barrier costBarrier, @NonNull Guideline costGuideline,
           @NonNull Guideline endGuideline, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.addonCost = addonCost;
    this.addonTitle = addonTitle;
    this.costBarrier = costBarrier;
    this.costGuideline = costGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

    @Override
    @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    @NonNull
  public static RowCartGeneralAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment, so the root carries no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

    @NonNull
  public static RowCartGeneralAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
             @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater fit layout parameters to that container
    // before any attachment happens.
    View root = inflater.inflate(R.layout.row_cart_general_adapter_item, parent, false);
    // A null parent combined with attachToParent true fails at addView, so callers attaching must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    /**
     * Fails fast rather than returning fields that are null, so every public field is non-null on
     * any returned binding.
     */
    @NonNull
  public static RowCartGeneralAdapterItemBinding bind(@NonNull View rootView) {
      // Keeps the ID being looked up so a missing view can be reported by name.
      int id;
      // Setting id before each lookup keeps it pointing at the view whose absence ends the block,
      // for the message after it.
      missingId: {
      id = R.id.addonCost;
      CustomTextView addonCost = ViewBindings.findChildViewById(rootView, id);
      if (addonCost == null) {
        break missingId;
      }

      id = R.id.addonTitle;
      CustomTextView addonTitle = ViewBindings.findChildViewById(rootView, id);
      if (addonTitle == null) {
        break missingId;
      }

      id = R.id.costBarrier;
      Barrier costBarrier = ViewBindings.findChildViewById(rootView, id);
      if (costBarrier == null) {
        break missingId;
      }

      id = R.id.costGuideline;
      Guideline costGuideline = ViewBindings.findChildViewById(rootView, id);
      if (costGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Runs only if all six children were found; the cast requires the root itself to be a
      // ConstraintLayout.
      return new RowCartGeneralAdapterItemBinding((ConstraintLayout) rootView, addonCost, addonTitle,
          costBarrier, costGuideline, endGuideline, startGuideline);
      }
      // Example: a layout lacking costBarrier but having addonCost and addonTitle breaks on the
      // third lookup, so the message names costBarrier.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
