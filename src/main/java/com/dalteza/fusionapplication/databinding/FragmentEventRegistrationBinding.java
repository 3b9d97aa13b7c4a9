/*
 * Wraps the inflated event registration layout, holding typed references to its ConstraintLayout
 * root and eleven named child views so callers avoid repeated lookups. Either inflate overload
 * reads the layout and hands the resulting root to bind. bind looks up every required child by id
 * and builds the instance only if all of them are found. A missing child makes bind throw, so any
 * binding it returns has every field set. The fields are final and set once by the private
 * constructor, so one instance always reflects a single inflated tree.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer;

public final class FragmentEventRegistrationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomFieldsContainer customFieldsContainer;

  @NonNull
  public final ListSectionHeaderView eventDetailsHeader;

  @NonNull
  public final CustomTextView eventTimeDuration;

  @NonNull
  public final FooterButton placeEventOrderBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomTextView tvEmail;

  @NonNull
  public final CustomTextView tvEventTitle;

  @NonNull
  public final CustomTextView tvMobile;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final View vBottomPlaceHolder;

  /**
   * Private so that instances come only from bind, which passes views it has already checked for
   * null.
   */
  private FragmentEventRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomFieldsContainer customFieldsContainer,
      @NonNull ListSectionHeaderView eventDetailsHeader, @NonNull CustomTextView eventTimeDuration,
      @NonNull FooterButton placeEventOrderBtn, @NonNull NestedScrollView scrollView,
      @NonNull CustomTextView tvEmail, @NonNull CustomTextView tvEventTitle,
      @NonNull CustomTextView tvMobile, @NonNull CustomTextView tvName,
      @NonNull View vBottomPlaceHolder) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.customFieldsContainer = customFieldsContainer;
    this.eventDetailsHeader = eventDetailsHeader;
    this.eventTimeDuration = eventTimeDuration;
    this.placeEventOrderBtn = placeEventOrderBtn;
    this.scrollView = scrollView;
    this.tvEmail = tvEmail;
    this.tvEventTitle = tvEventTitle;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.vBottomPlaceHolder = vBottomPlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view. Attaching is done by hand just below, so the view passed to
    // bind is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_event_registration, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first view, in this order, that was not found.
    missingId: {
      id = R.id.cbre_toolbar_view;
      // A null result means no view with this id exists below the root, and it stops the whole
      // bind.
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      CustomFieldsContainer customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.eventDetailsHeader;
      ListSectionHeaderView eventDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsHeader == null) {
        break missingId;
      }

      id = R.id.eventTimeDuration;
      CustomTextView eventTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeDuration == null) {
        break missingId;
      }

      id = R.id.placeEventOrderBtn;
      FooterButton placeEventOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (placeEventOrderBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      CustomTextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      CustomTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vBottomPlaceHolder;
      View vBottomPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vBottomPlaceHolder == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type fails here with
      // ClassCastException rather than with the missing-view message.
      return new FragmentEventRegistrationBinding((ConstraintLayout) rootView, cbreToolbarView,
          customFieldsContainer, eventDetailsHeader, eventTimeDuration, placeEventOrderBtn,
          scrollView, tvEmail, tvEventTitle, tvMobile, tvName, vBottomPlaceHolder);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view. For example, if the tvEmail lookup failed, the message ends in
    // id/tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
