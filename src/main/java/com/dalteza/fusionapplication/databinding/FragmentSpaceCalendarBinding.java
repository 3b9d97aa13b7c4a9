/*
 * Wraps the fragment_space_calendar layout, exposing its six required child views as final fields
 * beside a CustomRelativeLayout root. Both inflate overloads build the view tree from the layout
 * resource and hand it to bind. bind resolves every child by ID in a fixed order and builds the
 * instance through the private constructor. Callers that already hold a view tree can call bind
 * directly, and nothing in the instance changes after construction.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class FragmentSpaceCalendarBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it already typed as
   * CustomRelativeLayout so callers need no cast.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomTextView availabilityHeader;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomTextView noAvailabilityText;

  @NonNull
  public final CustomRecyclerView spaceAvailabilityList;

  @NonNull
  public final InfoLabelView unavailableWarning;

  private FragmentSpaceCalendarBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomTextView availabilityHeader, @NonNull MaterialCalendarView calendarView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull CustomTextView noAvailabilityText,
      @NonNull CustomRecyclerView spaceAvailabilityList,
      @NonNull InfoLabelView unavailableWarning) {
    this.rootView = rootView;
    this.availabilityHeader = availabilityHeader;
    this.calendarView = calendarView;
    this.cbreToolbarView = cbreToolbarView;
    this.noAvailabilityText = noAvailabilityText;
    this.spaceAvailabilityList = spaceAvailabilityList;
    this.unavailableWarning = unavailableWarning;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpaceCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is built without layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpaceCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. Attaching happens separately below, only when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_space_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child fails with the same
    // message in both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentSpaceCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor call, so
    // reaching the return means all six views were found.
    missingId: {
      id = R.id.availabilityHeader;
      CustomTextView availabilityHeader = ViewBindings.findChildViewById(rootView, id);
      if (availabilityHeader == null) {
        break missingId;
      }

      // Example: if calendar_view is absent, id already holds R.id.calendar_view when the break
      // fires. The message then names that ID, and the toolbar and later lookups never run.
      id = R.id.calendar_view;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.no_availability_text;
      CustomTextView noAvailabilityText = ViewBindings.findChildViewById(rootView, id);
      if (noAvailabilityText == null) {
        break missingId;
      }

      id = R.id.space_availability_list;
      CustomRecyclerView spaceAvailabilityList = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvailabilityList == null) {
        break missingId;
      }

      id = R.id.unavailableWarning;
      InfoLabelView unavailableWarning = ViewBindings.findChildViewById(rootView, id);
      if (unavailableWarning == null) {
        break missingId;
      }

      // The cast requires the root view to be a CustomRelativeLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentSpaceCalendarBinding((CustomRelativeLayout) rootView, availabilityHeader,
          calendarView, cbreToolbarView, noAvailabilityText, spaceAvailabilityList,
          unavailableWarning);
    }
    // Reached only through a break; getResourceName expands the last ID tried into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
