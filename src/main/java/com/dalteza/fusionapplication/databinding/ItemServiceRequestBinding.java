/*
 * Gives typed access to the item_service_request layout, a FrameLayout root containing one
 * HeaderWithIconView. Either inflate overload creates the view tree and passes it to bind, which
 * can also adopt a view created elsewhere. bind finds serviceDetails among the root's descendants
 * by id. If it is missing, bind throws a NullPointerException whose message carries the resource
 * name of that id instead of returning a partly filled holder.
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
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

public final class ItemServiceRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderWithIconView serviceDetails;

  private ItemServiceRequestBinding(@NonNull FrameLayout rootView,
      @NonNull HeaderWithIconView serviceDetails) {
    this.rootView = rootView;
    this.serviceDetails = serviceDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, and attaching is done
    // separately by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_service_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is assigned first so the code after the block can turn it into a resource name such as
      // "<package>:id/serviceDetails" when the lookup fails.
      id = R.id.serviceDetails;
      HeaderWithIconView serviceDetails = ViewBindings.findChildViewById(rootView, id);
      if (serviceDetails == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ItemServiceRequestBinding((FrameLayout) rootView, serviceDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
