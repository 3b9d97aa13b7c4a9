/*
 * Binds the concierge request details layout to typed references for its toolbar, labels, image
 * views, response views and QR button. The public inflate path builds the tree from
 * R.layout.fragment_concierge_request_details and passes it to bind. bind resolves fourteen
 * required children under the root and then builds the binding through the private constructor.
 * Because every instance comes from bind, each public field is set and refers to a view inside the
 * tree that getRoot returns.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ImageViewer;
import com.dalteza.fusionapplication.customview.customfields.qrscanner.CustomFieldListResponseView;
import com.dalteza.fusionapplication.customview.customfields.qrscanner.CustomFieldResponseContainer;

public final class FragmentConciergeRequestDetailsBinding implements ViewBinding {
  /**
   * bind fills this by casting its argument to LinearLayoutCompat. That cast runs after all
   * fourteen lookups, so a root of another type fails only once every child has been found.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CustomTextView detailsHeader;

  /**
   * Typed as plain View, so any widget class with the divider id satisfies the lookup. The other
   * fields require their exact class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final ImageViewer imageViewer;

  @NonNull
  public final CustomTextView requestDateLabel;

  @NonNull
  public final CustomTextView requestIdLabel;

  @NonNull
  public final CustomTextView requestStatusLabel;

  /**
   * The response container and the subscription list view come from the qrscanner custom-field
   * package. They are distinct types, so neither can stand in for the other in the layout.
   */
  @NonNull
  public final CustomFieldResponseContainer responseContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomFieldListResponseView subscriptionDetails;

  @NonNull
  public final CustomTextView subscriptionTitle;

  @NonNull
  public final CustomMaterialButton viewQrBtn;

  /**
   * This private constructor performs assignments only, with no checks. The only non-null
   * guarantee comes from bind, which is the sole caller.
   */
  private FragmentConciergeRequestDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FrameLayout contentContainer,
      @NonNull CustomTextView detailsHeader, @NonNull View divider,
      @NonNull AdjustableImageHeaderView imageHeaderView, @NonNull ImageViewer imageViewer,
      @NonNull CustomTextView requestDateLabel, @NonNull CustomTextView requestIdLabel,
      @NonNull CustomTextView requestStatusLabel,
      @NonNull CustomFieldResponseContainer responseContainer, @NonNull ScrollView scrollView,
      @NonNull CustomFieldListResponseView subscriptionDetails,
      @NonNull CustomTextView subscriptionTitle, @NonNull CustomMaterialButton viewQrBtn) {
    this.rootView = rootView;
    this.cbreToolbarView = cbreToolbarView;
    this.contentContainer = contentContainer;
    this.detailsHeader = detailsHeader;
    this.divider = divider;
    this.imageHeaderView = imageHeaderView;
    this.imageViewer = imageViewer;
    this.requestDateLabel = requestDateLabel;
    this.requestIdLabel = requestIdLabel;
    this.requestStatusLabel = requestStatusLabel;
    this.responseContainer = responseContainer;
    this.scrollView = scrollView;
    this.subscriptionDetails = subscriptionDetails;
    this.subscriptionTitle = subscriptionTitle;
    this.viewQrBtn = viewQrBtn;
  }

  /**
   * The covariant return lets callers use LinearLayoutCompat methods on the root directly.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConciergeRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false. The caller is left
    // to place the returned root into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConciergeRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it supplies layout parameters for
    // the root, and the real attach is done by addView below.
    View root = inflater.inflate(R.layout.fragment_concierge_request_details, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView. Callers that want
    // attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConciergeRequestDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the view that could not be
    // found. The successful path returns from inside the block and never reaches the throw.
    missingId: {
      // The check order decides which missing view gets named. If detailsHeader and viewQrBtn are
      // both absent, only detailsHeader is reported, because it is checked first.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.detailsHeader;
      CustomTextView detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      ImageViewer imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.requestDateLabel;
      CustomTextView requestDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestDateLabel == null) {
        break missingId;
      }

      id = R.id.requestIdLabel;
      CustomTextView requestIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestIdLabel == null) {
        break missingId;
      }

      id = R.id.requestStatusLabel;
      CustomTextView requestStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusLabel == null) {
        break missingId;
      }

      id = R.id.responseContainer;
      // findChildViewById is generic, so the declared variable type decides the cast. A view with
      // this id but a different class throws a ClassCastException on this line instead of breaking
      // out.
      CustomFieldResponseContainer responseContainer = ViewBindings.findChildViewById(rootView, id);
      if (responseContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscriptionDetails;
      CustomFieldListResponseView subscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetails == null) {
        break missingId;
      }

      id = R.id.subscriptionTitle;
      CustomTextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.viewQrBtn;
      CustomMaterialButton viewQrBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewQrBtn == null) {
        break missingId;
      }

      return new FragmentConciergeRequestDetailsBinding((LinearLayoutCompat) rootView,
          cbreToolbarView, contentContainer, detailsHeader, divider, imageHeaderView, imageViewer,
          requestDateLabel, requestIdLabel, requestStatusLabel, responseContainer, scrollView,
          subscriptionDetails, subscriptionTitle, viewQrBtn);
    }
    // The label is turned back into a readable resource name so the exception points to the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
