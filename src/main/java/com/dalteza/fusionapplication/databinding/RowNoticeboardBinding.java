/*
 * Inflates or wraps the row_noticeboard layout and exposes its card root plus eleven looked-up
 * child views as typed final fields. Both inflate overloads delegate to bind, which looks up each
 * child by id in a fixed order, stops at the first absence and reports that id in a
 * NullPointerException. regularLayout is not searched for like the other views: it is the root
 * itself, cast partway through the sequence, so it and rootView always refer to the same card.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.module.CustomTextViewModule;

public final class RowNoticeboardBinding implements ViewBinding {
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final CustomTextView contactEmail;

  @NonNull
  public final CustomTextView contactHeading;

  @NonNull
  public final CustomTextView contactName;

  @NonNull
  public final CustomTextView contactPhone;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final RelativeLayout llDynamic;

  /**
   * Same object as rootView; bind sets it from the cast root, not from a child lookup.
   */
  @NonNull
  public final CustomCardView regularLayout;

  @NonNull
  public final RelativeLayout rlBottomPannel;

  @NonNull
  public final CustomTextView tvBuildingName;

  @NonNull
  public final CustomTextView tvDate;

  @NonNull
  public final CustomTextView tvNotification;

  /**
   * Typed CustomTextViewModule rather than CustomTextView, so the view under tvNotificationTitle
   * in the layout must be of that class.
   */
  @NonNull
  public final CustomTextViewModule tvNotificationTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument can be null.
   */
  private RowNoticeboardBinding(@NonNull CustomCardView rootView,
      @NonNull CustomTextView contactEmail, @NonNull CustomTextView contactHeading,
      @NonNull CustomTextView contactName, @NonNull CustomTextView contactPhone,
      @NonNull ExternalLinksView externalLinksView, @NonNull RelativeLayout llDynamic,
      @NonNull CustomCardView regularLayout, @NonNull RelativeLayout rlBottomPannel,
      @NonNull CustomTextView tvBuildingName, @NonNull CustomTextView tvDate,
      @NonNull CustomTextView tvNotification,
      @NonNull CustomTextViewModule tvNotificationTitle) {
    this.rootView = rootView;
    this.contactEmail = contactEmail;
    this.contactHeading = contactHeading;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
    this.externalLinksView = externalLinksView;
    this.llDynamic = llDynamic;
    this.regularLayout = regularLayout;
    this.rlBottomPannel = rlBottomPannel;
    this.tvBuildingName = tvBuildingName;
    this.tvDate = tvDate;
    this.tvNotification = tvNotification;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoticeboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoticeboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent can supply layout params; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_noticeboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoticeboardBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block, and its id is reported below.
    int id;
    // Each found view is checked against its declared type when assigned, so a view of another
    // class under one of these ids throws ClassCastException rather than the missing-view error.
    missingId: {
      id = R.id.contactEmail;
      CustomTextView contactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.contactHeading;
      CustomTextView contactHeading = ViewBindings.findChildViewById(rootView, id);
      if (contactHeading == null) {
        break missingId;
      }

      id = R.id.contactName;
      CustomTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactPhone;
      CustomTextView contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.ll_dynamic;
      RelativeLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llDynamic == null) {
        break missingId;
      }

      // This cast runs after the first six lookups succeed, so a root that is not a CustomCardView
      // fails here with ClassCastException before rl_bottom_pannel and the later ids are checked.
      CustomCardView regularLayout = (CustomCardView) rootView;

      id = R.id.rl_bottom_pannel;
      RelativeLayout rlBottomPannel = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomPannel == null) {
        break missingId;
      }

      id = R.id.tvBuildingName;
      CustomTextView tvBuildingName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildingName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      CustomTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      CustomTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      CustomTextViewModule tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and again through regularLayout.
      return new RowNoticeboardBinding((CustomCardView) rootView, contactEmail, contactHeading,
          contactName, contactPhone, externalLinksView, llDynamic, regularLayout, rlBottomPannel,
          tvBuildingName, tvDate, tvNotification, tvNotificationTitle);
    }
    // Example: if every view up to tvDate is found but tvNotification is absent, id still holds
    // R.id.tvNotification, and its qualified resource name, in package:id/entry form, ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
