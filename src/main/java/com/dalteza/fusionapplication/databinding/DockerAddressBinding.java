/*
 * Inflates docker_address straight into a parent the caller supplies, then binds the EditText
 * etIpAddress and the view rlIpAddress found beneath that parent. Unlike most bindings, the stored
 * root is the parent container itself, so getRoot returns the ViewGroup that was passed to
 * inflate. A missing id ends in a NullPointerException naming it.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;

public final class DockerAddressBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. Through inflate this is the caller's parent, not a view
   * created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etIpAddress;

  /**
   * Typed only as View, so using a specific layout subclass requires a cast by the caller.
   */
  @NonNull
  public final View rlIpAddress;

  private DockerAddressBinding(@NonNull View rootView, @NonNull EditText etIpAddress,
      @NonNull View rlIpAddress) {
    this.rootView = rootView;
    this.etIpAddress = etIpAddress;
    this.rlIpAddress = rlIpAddress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DockerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views attach to it and it becomes the binding
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate with a non-null parent attaches the inflated content to parent.
    // That is why bind is given parent and not the value inflate returns.
    inflater.inflate(R.layout.docker_address, parent);
    return bind(parent);
  }

  @NonNull
  public static DockerAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.etIpAddress;
      EditText etIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (etIpAddress == null) {
        break missingId;
      }

      id = R.id.rlIpAddress;
      View rlIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlIpAddress == null) {
        break missingId;
      }

      // No cast is applied, so any View type is accepted as root here.
      return new DockerAddressBinding(rootView, etIpAddress, rlIpAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
