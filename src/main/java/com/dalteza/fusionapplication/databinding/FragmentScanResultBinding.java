/*
 * Binds the scan-result screen layout by inflating it, looking up thirteen child views by id under
 * a ConstraintLayout root, and keeping them in final fields. Both inflate overloads end in bind,
 * the only place the lookups run and the only caller of the private constructor, so every instance
 * holds non-null views. Lookups run in a fixed order and stop at the first id that finds nothing,
 * and that id is turned into an exception naming it. Beyond these references the binding keeps no
 * state and reads nothing back from the views.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.ImageViewer;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.customview.customfields.qrscanner.CustomFieldResponseContainer;

public final class FragmentScanResultBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind searched its descendants, so every public
   * field below is a view inside this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListSectionHeaderView attendeeHeader;

  @NonNull
  public final FooterButton btnReturn;

  @NonNull
  public final CustomTextView companyLabel;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final ListSectionHeaderView detailsHeader;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final ImageViewer imageViewer;

  @NonNull
  public final CustomTextView nameLabel;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final CustomFieldResponseContainer responseContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CbreToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListSectionHeaderView attendeeHeader, @NonNull FooterButton btnReturn,
      @NonNull CustomTextView companyLabel, @NonNull LinearLayout detailsContainer,
      @NonNull ListSectionHeaderView detailsHeader, @NonNull LinearLayout emptyState,
      @NonNull ImageViewer imageViewer, @NonNull CustomTextView nameLabel,
      @NonNull ImageView profileImage, @NonNull CustomFieldResponseContainer responseContainer,
      @NonNull ScrollView scrollView, @NonNull CbreToolbar toolbar,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.attendeeHeader = attendeeHeader;
    this.btnReturn = btnReturn;
    this.companyLabel = companyLabel;
    this.detailsContainer = detailsContainer;
    this.detailsHeader = detailsHeader;
    this.emptyState = emptyState;
    this.imageViewer = imageViewer;
    this.nameLabel = nameLabel;
    this.profileImage = profileImage;
    this.responseContainer = responseContainer;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes, because there
    // is no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false: with attachToRoot true, LayoutInflater returns the parent rather than
    // the new view, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_scan_result, parent, false);
    // Attaching calls addView on parent, so a caller passing true must also pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // Any break leaves this block before the return and falls through to the throw below, with id
    // still holding the lookup that failed.
    missingId: {
      // Each id is stored before its lookup. For example, if attendeeHeader and btn_return are
      // found but companyLabel is not, id is R.id.companyLabel when the break happens, and that is
      // the name reported.
      id = R.id.attendeeHeader;
      ListSectionHeaderView attendeeHeader = ViewBindings.findChildViewById(rootView, id);
      if (attendeeHeader == null) {
        break missingId;
      }

      id = R.id.btn_return;
      FooterButton btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.companyLabel;
      CustomTextView companyLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyLabel == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsHeader;
      ListSectionHeaderView detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      ImageViewer imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      CustomTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.responseContainer;
      CustomFieldResponseContainer responseContainer = ViewBindings.findChildViewById(rootView, id);
      if (responseContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CbreToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed; if the root is not a
      // ConstraintLayout it throws ClassCastException instead of the missing-view error.
      return new FragmentScanResultBinding((ConstraintLayout) rootView, attendeeHeader, btnReturn,
          companyLabel, detailsContainer, detailsHeader, emptyState, imageViewer, nameLabel,
          profileImage, responseContainer, scrollView, toolbar, toolbarContainer);
    }
    // getResourceName turns the int id into its full package:type/entry name using the root's
    // Resources, so the message reads as a layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used so a missing view fails the same way a null reference would,
    // and the message carries the id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
