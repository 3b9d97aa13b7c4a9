/*
 * Binds the fragment_offers_details layout, whose root is a CustomRelativeLayout, to fifteen typed
 * child fields: a redeem footer button, a toolbar, a custom fields container, two card views, an
 * external links view, a banner frame, an image, a details layout, a scroll view, four text views
 * and a plain view. The inflate overloads inflate the layout and pass its root to bind, which can
 * also be called on an existing view. bind resolves each child by ID in declaration order and
 * builds the instance only once all fifteen are found; the first missing ID stops the chain and is
 * reported in a NullPointerException.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.customfields.CustomFieldsContainer;

public final class FragmentOffersDetailsBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final FooterButton btnRedeem;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final CustomFieldsContainer customFieldsContainer;

  @NonNull
  public final CustomCardView cvDummy;

  @NonNull
  public final CustomCardView cvEventDetails;

  @NonNull
  public final ExternalLinksView externalLinksView;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final CustomImageView image;

  @NonNull
  public final CustomLinearLayout llOfferDetails;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final CustomTextView tvOfferDetails;

  @NonNull
  public final CustomTextView tvOfferSummary;

  @NonNull
  public final CustomTextView tvOfferTerm;

  @NonNull
  public final CustomTextView tvOfferTitle;

  /**
   * Typed as a plain View, so its lookup needs no narrower type and accepts any view class the
   * layout places under this ID.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this. Several parameters share a type (two CustomCardView, four
   * CustomTextView), so swapped arguments would still compile yet bind the wrong views.
   */
  private FragmentOffersDetailsBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull FooterButton btnRedeem, @NonNull CbreToolbar cbreToolbarView,
      @NonNull CustomFieldsContainer customFieldsContainer, @NonNull CustomCardView cvDummy,
      @NonNull CustomCardView cvEventDetails, @NonNull ExternalLinksView externalLinksView,
      @NonNull FrameLayout frameBanner, @NonNull CustomImageView image,
      @NonNull CustomLinearLayout llOfferDetails, @NonNull ScrollView scrollLayout,
      @NonNull CustomTextView tvOfferDetails, @NonNull CustomTextView tvOfferSummary,
      @NonNull CustomTextView tvOfferTerm, @NonNull CustomTextView tvOfferTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.cbreToolbarView = cbreToolbarView;
    this.customFieldsContainer = customFieldsContainer;
    this.cvDummy = cvDummy;
    this.cvEventDetails = cvEventDetails;
    this.externalLinksView = externalLinksView;
    this.frameBanner = frameBanner;
    this.image = image;
    this.llOfferDetails = llOfferDetails;
    this.scrollLayout = scrollLayout;
    this.tvOfferDetails = tvOfferDetails;
    this.tvOfferSummary = tvOfferSummary;
    this.tvOfferTerm = tvOfferTerm;
    this.tvOfferTitle = tvOfferTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root gets no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so parent only supplies
    // layout parameters here; the addView below does the attaching. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_offers_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path below, with id holding the ID of the lookup
    // that just failed.
    missingId: {
      id = R.id.btn_redeem;
      // The found view is cast to the declared local type, so a view of another class under this
      // ID throws ClassCastException instead of reaching the null check.
      FooterButton btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.customFieldsContainer;
      CustomFieldsContainer customFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsContainer == null) {
        break missingId;
      }

      id = R.id.cvDummy;
      CustomCardView cvDummy = ViewBindings.findChildViewById(rootView, id);
      if (cvDummy == null) {
        break missingId;
      }

      id = R.id.cvEventDetails;
      CustomCardView cvEventDetails = ViewBindings.findChildViewById(rootView, id);
      if (cvEventDetails == null) {
        break missingId;
      }

      id = R.id.externalLinksView;
      ExternalLinksView externalLinksView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinksView == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.image;
      CustomImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_offer_details;
      CustomLinearLayout llOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (llOfferDetails == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.tv_offer_details;
      CustomTextView tvOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferDetails == null) {
        break missingId;
      }

      id = R.id.tv_offer_summary;
      CustomTextView tvOfferSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferSummary == null) {
        break missingId;
      }

      id = R.id.tv_offer_term;
      CustomTextView tvOfferTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTerm == null) {
        break missingId;
      }

      id = R.id.tv_offer_title;
      CustomTextView tvOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all fifteen children were found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; the root cast throws
      // ClassCastException if the layout root is not a CustomRelativeLayout.
      return new FragmentOffersDetailsBinding((CustomRelativeLayout) rootView, btnRedeem,
          cbreToolbarView, customFieldsContainer, cvDummy, cvEventDetails, externalLinksView,
          frameBanner, image, llOfferDetails, scrollLayout, tvOfferDetails, tvOfferSummary,
          tvOfferTerm, tvOfferTitle, view);
    }
    // Example: if cvDummy is present but cvEventDetails is absent, the chain breaks at that check,
    // id is R.id.cvEventDetails, and the message names that resource in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
