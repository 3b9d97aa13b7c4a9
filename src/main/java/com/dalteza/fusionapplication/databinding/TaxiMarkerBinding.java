/*
 * Binds two plain Views, selectedCircle and stateCircle, found under a container that the caller
 * supplies. The only inflate method adds the taxi_marker views straight into parent and then binds
 * parent itself, so the binding's root is the container, not a new view. bind throws, naming the
 * first circle id it did not find.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class TaxiMarkerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View selectedCircle;

  @NonNull
  public final View stateCircle;

  private TaxiMarkerBinding(@NonNull View rootView, @NonNull View selectedCircle,
      @NonNull View stateCircle) {
    this.rootView = rootView;
    this.selectedCircle = selectedCircle;
    this.stateCircle = stateCircle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxiMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws with the message parent before any inflation if a caller ignores
    // the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root, this inflate call attaches the inflated views to parent, which is why
    // bind searches parent.
    inflater.inflate(R.layout.taxi_marker, parent);
    return bind(parent);
  }

  @NonNull
  public static TaxiMarkerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.selected_circle;
      View selectedCircle = ViewBindings.findChildViewById(rootView, id);
      if (selectedCircle == null) {
        break missingId;
      }

      id = R.id.state_circle;
      View stateCircle = ViewBindings.findChildViewById(rootView, id);
      if (stateCircle == null) {
        break missingId;
      }

      // No cast is applied, so a root of any View type is accepted.
      return new TaxiMarkerBinding(rootView, selectedCircle, stateCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
