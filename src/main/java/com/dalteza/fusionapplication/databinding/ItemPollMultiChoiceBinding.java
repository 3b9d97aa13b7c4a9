/*
 * Gives typed access to the item_poll_multi_choice layout, a FrameLayout root that holds a
 * CustomCheckBox. The inflate overloads build the view tree and hand it to bind. bind can also
 * wrap a view that already exists. bind looks up the checkbox by id and either returns the holder
 * or throws if the checkbox is absent. rootLayout and getRoot refer to the same FrameLayout,
 * because bind passes the one root view for both.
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
import com.dalteza.fusionapplication.customview.CustomCheckBox;

public final class ItemPollMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCheckBox cbPollMultiChoice;

  @NonNull
  public final FrameLayout rootLayout;

  private ItemPollMultiChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCheckBox cbPollMultiChoice, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.cbPollMultiChoice = cbPollMultiChoice;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPollMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPollMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching is left to
    // addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_poll_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPollMultiChoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before the lookup so that after the break it names the view that was not found,
      // giving a message such as "Missing required view with ID:
      // <package>:id/cb_poll_multi_choice".
      id = R.id.cb_poll_multi_choice;
      CustomCheckBox cbPollMultiChoice = ViewBindings.findChildViewById(rootView, id);
      if (cbPollMultiChoice == null) {
        break missingId;
      }

      // The root view itself serves as rootLayout, so no second lookup is made; a root that is not
      // a FrameLayout fails here with a ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemPollMultiChoiceBinding((FrameLayout) rootView, cbPollMultiChoice, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
