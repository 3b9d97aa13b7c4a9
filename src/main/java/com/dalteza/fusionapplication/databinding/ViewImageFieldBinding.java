/*
 * Binds the image field layout: an add-photo button, a remove control, a warning label, a title
 * label, containers for single and multiple images, a single image view and a multi-line text
 * field. The layout's views are added into a caller-supplied parent, and the binding's root is
 * that parent rather than a view of its own. inflate adds the views and then binds against the
 * parent, so a direct call to bind must likewise receive a view that contains these children.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.InfoLabelView;
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView;

/**
 * A generated class implementing {@link androidx.viewbinding.ViewBinding} for view {@code R.layout.view_image_field}
 * <p>The layout is inflated into the given parent, so the views are bound from the parent.</p>
 */
@SuppressWarnings("all")
public final class ViewImageFieldBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind. No cast is applied, so
   * any View type is accepted here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomMaterialButton btnAddPhoto;

  @NonNull
  public final AppCompatImageView btnRemove;

  @NonNull
  public final InfoLabelView imageWarningLabelView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final LinearLayout multiImagesContainer;

  @NonNull
  public final ConstraintLayout singleImageContainer;

  @NonNull
  public final ImageView singleImageView;

  @NonNull
  public final MultiLineTextFormFieldView textArea;

  private ViewImageFieldBinding(@NonNull View rootView, @NonNull CustomMaterialButton btnAddPhoto,
      @NonNull AppCompatImageView btnRemove, @NonNull InfoLabelView imageWarningLabelView,
      @NonNull CustomTextView labelView, @NonNull LinearLayout multiImagesContainer,
      @NonNull ConstraintLayout singleImageContainer, @NonNull ImageView singleImageView,
      @NonNull MultiLineTextFormFieldView textArea) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.btnRemove = btnRemove;
    this.imageWarningLabelView = imageWarningLabelView;
    this.labelView = labelView;
    this.multiImagesContainer = multiImagesContainer;
    this.singleImageContainer = singleImageContainer;
    this.singleImageView = singleImageView;
    this.textArea = textArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the layout's views are added straight into it.
   */
  @NonNull
  public static ViewImageFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument, so this check fails early, with a named
    // message, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the new children are in the
    // parent immediately. Calling this twice on the same parent adds a second set of views with
    // the same IDs.
    inflater.inflate(R.layout.view_image_field, parent);
    // Binding from parent works because the lookups search the parent's descendants, which now
    // include the newly added views.
    return bind(parent);
  }

  @NonNull
  public static ViewImageFieldBinding bind(@NonNull View rootView) {
    int id;
    // On any missing view the block is left with id still holding that view's ID. For example, if
    // the first three lookups succeed and the fourth fails, R.id.labelView is reported.
    missingId: {
      id = R.id.btnAddPhoto;
      CustomMaterialButton btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      AppCompatImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imageWarningLabelView;
      InfoLabelView imageWarningLabelView = ViewBindings.findChildViewById(rootView, id);
      if (imageWarningLabelView == null) {
        break missingId;
      }

      id = R.id.labelView;
      CustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.multiImagesContainer;
      LinearLayout multiImagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiImagesContainer == null) {
        break missingId;
      }

      id = R.id.singleImageContainer;
      ConstraintLayout singleImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleImageContainer == null) {
        break missingId;
      }

      id = R.id.singleImageView;
      ImageView singleImageView = ViewBindings.findChildViewById(rootView, id);
      if (singleImageView == null) {
        break missingId;
      }

      id = R.id.textArea;
      MultiLineTextFormFieldView textArea = ViewBindings.findChildViewById(rootView, id);
      if (textArea == null) {
        break missingId;
      }

      // Unlike the bindings with a typed root, rootView is passed through uncast.
      return new ViewImageFieldBinding(rootView, btnAddPhoto, btnRemove, imageWarningLabelView,
          labelView, multiImagesContainer, singleImageContainer, singleImageView, textArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
