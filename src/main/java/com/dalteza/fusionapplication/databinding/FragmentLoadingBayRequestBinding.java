/*
 * Binds the loading bay request layout to typed references: an image header, a section header,
 * icon rows, date, selection and text form fields, info labels, description texts, a divider, a
 * submit button and their containers. inflate reads the layout resource and delegates to bind.
 * bind resolves all twenty-three children by id in a fixed order before calling the private
 * constructor. The labelled block with its running id variable is the only failure path: the first
 * view not found stops the lookups, and its resource name goes into a NullPointerException.
 * Callers use getRoot for the top LinearLayout and the public fields for each view.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView;

public final class FragmentLoadingBayRequestBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The public fields are separate references found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateFormFieldView accessDateField;

  @NonNull
  public final SelectionFormFieldView arrivalTimeField;

  @NonNull
  public final InfoLabelView arrivalTimeInfo;

  @NonNull
  public final SelectionFormFieldView buildingField;

  @NonNull
  public final HeaderWithIconView buildingInfoRow;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final MultiLineTextFormFieldView commentsField;

  @NonNull
  public final SingleLineTextFormFieldView companyField;

  @NonNull
  public final CustomTextView descriptionHeader;

  @NonNull
  public final CustomTextView descriptionLabel;

  @NonNull
  public final View divider;

  @NonNull
  public final SelectionFormFieldView floorNumberField;

  /**
   * Both formContainer and the root are LinearLayouts, but only the root comes from the cast in
   * bind. formContainer is a descendant found by id like the other fields.
   */
  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final HeaderWithIconView heightLimitRow;

  @NonNull
  public final AdjustableImageHeaderView imageHeaderView;

  @NonNull
  public final HeaderWithIconView openingHoursRow;

  @NonNull
  public final SingleLineTextFormFieldView registrationNumberField;

  /**
   * Looked up by id like any other child, so the ScrollView is not the root. Its place in the
   * hierarchy comes from the layout resource.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ListSectionHeaderView sectionHeaderView;

  @NonNull
  public final SingleLineTextFormFieldView shopNumberField;

  @NonNull
  public final CustomMaterialButton submitBtn;

  @NonNull
  public final SelectionFormFieldView vehicleDetailsField;

  @NonNull
  public final InfoLabelView warningLabelView;

  /**
   * Parameters follow the same order as the arguments in bind's final call. Several share a type,
   * such as the four SelectionFormFieldView ones and the three SingleLineTextFormFieldView ones,
   * so swapping two would still compile but bind the wrong views.
   */
  private FragmentLoadingBayRequestBinding(@NonNull LinearLayout rootView,
      @NonNull DateFormFieldView accessDateField,
      @NonNull SelectionFormFieldView arrivalTimeField, @NonNull InfoLabelView arrivalTimeInfo,
      @NonNull SelectionFormFieldView buildingField, @NonNull HeaderWithIconView buildingInfoRow,
      @NonNull CbreToolbar cbreToolbarView, @NonNull MultiLineTextFormFieldView commentsField,
      @NonNull SingleLineTextFormFieldView companyField,
      @NonNull CustomTextView descriptionHeader, @NonNull CustomTextView descriptionLabel,
      @NonNull View divider, @NonNull SelectionFormFieldView floorNumberField,
      @NonNull LinearLayout formContainer, @NonNull HeaderWithIconView heightLimitRow,
      @NonNull AdjustableImageHeaderView imageHeaderView,
      @NonNull HeaderWithIconView openingHoursRow,
      @NonNull SingleLineTextFormFieldView registrationNumberField, @NonNull ScrollView scrollView,
      @NonNull ListSectionHeaderView sectionHeaderView,
      @NonNull SingleLineTextFormFieldView shopNumberField, @NonNull CustomMaterialButton submitBtn,
      @NonNull SelectionFormFieldView vehicleDetailsField,
      @NonNull InfoLabelView warningLabelView) {
    this.rootView = rootView;
    this.accessDateField = accessDateField;
    this.arrivalTimeField = arrivalTimeField;
    this.arrivalTimeInfo = arrivalTimeInfo;
    this.buildingField = buildingField;
    this.buildingInfoRow = buildingInfoRow;
    this.cbreToolbarView = cbreToolbarView;
    this.commentsField = commentsField;
    this.companyField = companyField;
    this.descriptionHeader = descriptionHeader;
    this.descriptionLabel = descriptionLabel;
    this.divider = divider;
    this.floorNumberField = floorNumberField;
    this.formContainer = formContainer;
    this.heightLimitRow = heightLimitRow;
    this.imageHeaderView = imageHeaderView;
    this.openingHoursRow = openingHoursRow;
    this.registrationNumberField = registrationNumberField;
    this.scrollView = scrollView;
    this.sectionHeaderView = sectionHeaderView;
    this.shopNumberField = shopNumberField;
    this.submitBtn = submitBtn;
    this.vehicleDetailsField = vehicleDetailsField;
    this.warningLabelView = warningLabelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBayRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, which bind casts to
    // LinearLayout. With true it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_loading_bay_request, parent, false);
    // Attaching with a null parent throws NullPointerException at addView, so a container is
    // required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBayRequestBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which the code after the block reports.
    int id;
    missingId: {
      id = R.id.accessDateField;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      // The unchecked result throws ClassCastException if the view under this id is not a
      // DateFormFieldView.
      DateFormFieldView accessDateField = ViewBindings.findChildViewById(rootView, R.id.accessDateField);
      if (accessDateField == null) {
        break missingId;
      }

      id = R.id.arrivalTimeField;
      SelectionFormFieldView arrivalTimeField = ViewBindings.findChildViewById(rootView, R.id.arrivalTimeField);
      if (arrivalTimeField == null) {
        break missingId;
      }

      id = R.id.arrivalTimeInfo;
      InfoLabelView arrivalTimeInfo = ViewBindings.findChildViewById(rootView, R.id.arrivalTimeInfo);
      if (arrivalTimeInfo == null) {
        break missingId;
      }

      id = R.id.buildingField;
      SelectionFormFieldView buildingField = ViewBindings.findChildViewById(rootView, R.id.buildingField);
      if (buildingField == null) {
        break missingId;
      }

      id = R.id.buildingInfoRow;
      HeaderWithIconView buildingInfoRow = ViewBindings.findChildViewById(rootView, R.id.buildingInfoRow);
      if (buildingInfoRow == null) {
        break missingId;
      }

      // The search is scoped to this root, so the toolbar id shared with other bindings in this
      // package resolves only within this layout.
      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, R.id.cbre_toolbar_view);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.commentsField;
      MultiLineTextFormFieldView commentsField = ViewBindings.findChildViewById(rootView, R.id.commentsField);
      if (commentsField == null) {
        break missingId;
      }

      id = R.id.companyField;
      SingleLineTextFormFieldView companyField = ViewBindings.findChildViewById(rootView, R.id.companyField);
      if (companyField == null) {
        break missingId;
      }

      id = R.id.descriptionHeader;
      CustomTextView descriptionHeader = ViewBindings.findChildViewById(rootView, R.id.descriptionHeader);
      if (descriptionHeader == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      CustomTextView descriptionLabel = ViewBindings.findChildViewById(rootView, R.id.descriptionLabel);
      if (descriptionLabel == null) {
        break missingId;
      }

      // Typed as plain View, so any view class under this id satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.floorNumberField;
      SelectionFormFieldView floorNumberField = ViewBindings.findChildViewById(rootView, R.id.floorNumberField);
      if (floorNumberField == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, R.id.formContainer);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.heightLimitRow;
      HeaderWithIconView heightLimitRow = ViewBindings.findChildViewById(rootView, R.id.heightLimitRow);
      if (heightLimitRow == null) {
        break missingId;
      }

      id = R.id.imageHeaderView;
      AdjustableImageHeaderView imageHeaderView = ViewBindings.findChildViewById(rootView, R.id.imageHeaderView);
      if (imageHeaderView == null) {
        break missingId;
      }

      id = R.id.openingHoursRow;
      HeaderWithIconView openingHoursRow = ViewBindings.findChildViewById(rootView, R.id.openingHoursRow);
      if (openingHoursRow == null) {
        break missingId;
      }

      id = R.id.registrationNumberField;
      SingleLineTextFormFieldView registrationNumberField = ViewBindings.findChildViewById(rootView, R.id.registrationNumberField);
      if (registrationNumberField == null) {
        break missingId;
      }

      // The ScrollView is required like the form fields, so a layout without it fails the whole
      // bind.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sectionHeaderView;
      ListSectionHeaderView sectionHeaderView = ViewBindings.findChildViewById(rootView, R.id.sectionHeaderView);
      if (sectionHeaderView == null) {
        break missingId;
      }

      id = R.id.shopNumberField;
      SingleLineTextFormFieldView shopNumberField = ViewBindings.findChildViewById(rootView, R.id.shopNumberField);
      if (shopNumberField == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      CustomMaterialButton submitBtn = ViewBindings.findChildViewById(rootView, R.id.submitBtn);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.vehicleDetailsField;
      SelectionFormFieldView vehicleDetailsField = ViewBindings.findChildViewById(rootView, R.id.vehicleDetailsField);
      if (vehicleDetailsField == null) {
        break missingId;
      }

      id = R.id.warningLabelView;
      InfoLabelView warningLabelView = ViewBindings.findChildViewById(rootView, R.id.warningLabelView);
      if (warningLabelView == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups returned non-null. The cast of the root throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentLoadingBayRequestBinding((LinearLayout) rootView, accessDateField,
          arrivalTimeField, arrivalTimeInfo, buildingField, buildingInfoRow, cbreToolbarView,
          commentsField, companyField, descriptionHeader, descriptionLabel, divider,
          floorNumberField, formContainer, heightLimitRow, imageHeaderView, openingHoursRow,
          registrationNumberField, scrollView, sectionHeaderView, shopNumberField, submitBtn,
          vehicleDetailsField, warningLabelView);
    }
    // For example, if only warningLabelView is absent, all twenty-two earlier lookups have run and
    // the message ends with id/warningLabelView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
