/*
 * Gives typed access to the item_poll_single_choice layout, a FrameLayout root that holds a
 * CustomRadioButton. The inflate overloads create the view tree and then delegate to bind, which
 * can also be called on a view built elsewhere. bind looks up the radio button among the root's
 * descendants and throws a NullPointerException naming its id if it is absent. The rootLayout
 * field is not looked up, because it is the same FrameLayout object that getRoot returns.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRadioButton;

public final class ItemPollSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomRadioButton rbPollSingleChoice;

  @NonNull
  public final FrameLayout rootLayout;

  private ItemPollSingleChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRadioButton rbPollSingleChoice, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.rbPollSingleChoice = rbPollSingleChoice;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it. The
    // explicit addView then attaches only when asked, and in that case the parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_poll_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollSingleChoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The id is recorded before the search, so a failed lookup leaves it pointing at
      // rb_poll_single_choice for the error message built after the block.
      id = R.id.rb_poll_single_choice;
      CustomRadioButton rbPollSingleChoice = ViewBindings.findChildViewById(rootView, id);
      if (rbPollSingleChoice == null) {
        break missingId;
      }

      // rootLayout is just the root cast again. A root of any other type throws ClassCastException
      // rather than the missing-view error.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemPollSingleChoiceBinding((FrameLayout) rootView, rbPollSingleChoice,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
