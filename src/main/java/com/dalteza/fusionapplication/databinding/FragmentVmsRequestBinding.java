/*
 * Gives typed access to the views of the fragment_vms_request layout: a LinearLayout root and
 * twenty-two descendants. Among them are date and time input fields, selection and radio form
 * fields, a scroll view, a terms checkbox with its label and error view, a visitor details view
 * and a submit footer button. Both inflate overloads end in bind, which resolves each child by id
 * in field declaration order and throws at the first one that is absent. The private constructor
 * runs only after all twenty-two are found, so every public field of an instance is non-null and
 * fixed for its lifetime.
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
import com.dalteza.fusionapplication.customview.CustomCheckBox;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.FooterButton;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView;
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView;
import com.dalteza.fusionapplication.customview.formfields.TimeFormFieldView;
import com.dalteza.fusionapplication.feature.vms.request.view.VisitorDetailsView;

public final class FragmentVmsRequestBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind casts the root to LinearLayout before it is
   * stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateTimeInputView arrivalField;

  @NonNull
  public final HeaderWithIconView availableHoursRow;

  @NonNull
  public final HeaderWithIconView buildingInfoRow;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView descriptionHeader;

  @NonNull
  public final CustomTextView descriptionLabel;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SelectionFormFieldView floorNumberField;

  @NonNull
  public final AdjustableImageHeaderView imageHeader;

  /**
   * Departure is held as two fields of different classes, this DateTimeInputView and the
   * TimeFormFieldView below. bind requires both to exist in the layout.
   */
  @NonNull
  public final DateTimeInputView multiDepartureField;

  /**
   * Lookups in bind search the whole tree below the root, so a field is found whether or not it
   * sits inside this scroll view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ListSectionHeaderView sectionHeaderView;

  @NonNull
  public final InfoLabelView selectedFloorsInfo;

  @NonNull
  public final TimeFormFieldView singleDepartureField;

  @NonNull
  public final FooterButton submitBtn;

  @NonNull
  public final LinearLayout termsContainer;

  @NonNull
  public final InfoLabelView termsErrorView;

  @NonNull
  public final CustomTextView termsLabel;

  @NonNull
  public final CustomCheckBox termsView;

  @NonNull
  public final RadioFormFieldView visitTypeField;

  /**
   * The only field typed with a class from the feature package rather than the shared customview
   * package, so a change to that view's class changes this binding's type.
   */
  @NonNull
  public final VisitorDetailsView visitorDetailsView;

  /**
   * Private and called only from bind once every lookup has returned a view. The argument order
   * mirrors the field order, which is also the lookup order.
   */
  private FragmentVmsRequestBinding(@NonNull LinearLayout rootView,
      @NonNull DateTimeInputView arrivalField, @NonNull HeaderWithIconView availableHoursRow,
      @NonNull HeaderWithIconView buildingInfoRow, @NonNull CbreToolbar cbreToolbarView,
      @NonNull LinearLayout container, @NonNull CustomTextView descriptionHeader,
      @NonNull CustomTextView descriptionLabel, @NonNull View divider,
      @NonNull SelectionFormFieldView floorNumberField,
      @NonNull AdjustableImageHeaderView imageHeader,
      @NonNull DateTimeInputView multiDepartureField, @NonNull ScrollView scrollView,
      @NonNull ListSectionHeaderView sectionHeaderView, @NonNull InfoLabelView selectedFloorsInfo,
      @NonNull TimeFormFieldView singleDepartureField, @NonNull FooterButton submitBtn,
      @NonNull LinearLayout termsContainer, @NonNull InfoLabelView termsErrorView,
      @NonNull CustomTextView termsLabel, @NonNull CustomCheckBox termsView,
      @NonNull RadioFormFieldView visitTypeField, @NonNull VisitorDetailsView visitorDetailsView) {
    this.rootView = rootView;
    this.arrivalField = arrivalField;
    this.availableHoursRow = availableHoursRow;
    this.buildingInfoRow = buildingInfoRow;
    this.cbreToolbarView = cbreToolbarView;
    this.container = container;
    this.descriptionHeader = descriptionHeader;
    this.descriptionLabel = descriptionLabel;
    this.divider = divider;
    this.floorNumberField = floorNumberField;
    this.imageHeader = imageHeader;
    this.multiDepartureField = multiDepartureField;
    this.scrollView = scrollView;
    this.sectionHeaderView = sectionHeaderView;
    this.selectedFloorsInfo = selectedFloorsInfo;
    this.singleDepartureField = singleDepartureField;
    this.submitBtn = submitBtn;
    this.termsContainer = termsContainer;
    this.termsErrorView = termsErrorView;
    this.termsLabel = termsLabel;
    this.termsView = termsView;
    this.visitTypeField = visitTypeField;
    this.visitorDetailsView = visitorDetailsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout stored by the constructor, never a new inflation.
    return rootView;
  }

  @NonNull
  public static FragmentVmsRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVmsRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create layout params. Attachment happens in the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vms_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind both finds the children and checks the layout, so a layout missing any required id
    // fails right after inflation.
    return bind(root);
  }

  @NonNull
  public static FragmentVmsRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrivalField;
      // The id is assigned before each lookup so that, on a break, it names exactly the view that
      // was not found.
      DateTimeInputView arrivalField = ViewBindings.findChildViewById(rootView, id);
      if (arrivalField == null) {
        break missingId;
      }

      id = R.id.availableHoursRow;
      HeaderWithIconView availableHoursRow = ViewBindings.findChildViewById(rootView, id);
      if (availableHoursRow == null) {
        break missingId;
      }

      id = R.id.buildingInfoRow;
      HeaderWithIconView buildingInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (buildingInfoRow == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.descriptionHeader;
      CustomTextView descriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeader == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      CustomTextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      // With the plain View type this lookup cannot fail a cast; only an absent id breaks out
      // here.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.floorNumberField;
      SelectionFormFieldView floorNumberField = ViewBindings.findChildViewById(rootView, id);
      if (floorNumberField == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      AdjustableImageHeaderView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.multiDepartureField;
      DateTimeInputView multiDepartureField = ViewBindings.findChildViewById(rootView, id);
      if (multiDepartureField == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Typed lookups such as this one throw ClassCastException if the id belongs to a view of
      // another class, which bypasses the missing-view message.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sectionHeaderView;
      ListSectionHeaderView sectionHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderView == null) {
        break missingId;
      }

      id = R.id.selectedFloorsInfo;
      InfoLabelView selectedFloorsInfo = ViewBindings.findChildViewById(rootView, id);
      if (selectedFloorsInfo == null) {
        break missingId;
      }

      id = R.id.singleDepartureField;
      TimeFormFieldView singleDepartureField = ViewBindings.findChildViewById(rootView, id);
      if (singleDepartureField == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      FooterButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.termsContainer;
      LinearLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsContainer == null) {
        break missingId;
      }

      id = R.id.termsErrorView;
      InfoLabelView termsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (termsErrorView == null) {
        break missingId;
      }

      id = R.id.termsLabel;
      CustomTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      id = R.id.termsView;
      CustomCheckBox termsView = ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.visitTypeField;
      // visitTypeField and visitorDetailsView are the last two checks, so they are reached only
      // after the twenty earlier ones have passed.
      RadioFormFieldView visitTypeField = ViewBindings.findChildViewById(rootView, id);
      if (visitTypeField == null) {
        break missingId;
      }

      id = R.id.visitorDetailsView;
      VisitorDetailsView visitorDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (visitorDetailsView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root class
      // throws here, after all children were found.
      return new FragmentVmsRequestBinding((LinearLayout) rootView, arrivalField,
          availableHoursRow, buildingInfoRow, cbreToolbarView, container, descriptionHeader,
          descriptionLabel, divider, floorNumberField, imageHeader, multiDepartureField, scrollView,
          sectionHeaderView, selectedFloorsInfo, singleDepartureField, submitBtn, termsContainer,
          termsErrorView, termsLabel, termsView, visitTypeField, visitorDetailsView);
    }
    // For example, if every view through termsLabel is present but termsView is absent, id is
    // R.id.termsView and the exception text ends with its package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
