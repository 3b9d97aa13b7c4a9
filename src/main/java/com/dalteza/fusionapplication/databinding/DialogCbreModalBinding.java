/*
 * Maps the dialog_cbre_modal layout onto typed fields: a ScrollView root with a call-to-action
 * button, a dismiss button, a dismiss image button, an image, a subtitle and a title. inflate
 * produces the view tree, and bind resolves all six children by id before calling the private
 * constructor. If any child is absent, bind throws instead of returning. Every field of a returned
 * instance is therefore non-null.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class DialogCbreModalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomMaterialButton modalCtaBtn;

  /**
   * A second way to dismiss, separate from modalDismissImage; both are required by bind.
   */
  @NonNull
  public final CustomMaterialButton modalDismissBtn;

  @NonNull
  public final ImageButton modalDismissImage;

  @NonNull
  public final ImageView modalImage;

  @NonNull
  public final CustomTextView modalSubtitle;

  @NonNull
  public final CustomTextView modalTitle;

  private DialogCbreModalBinding(@NonNull ScrollView rootView,
      @NonNull CustomMaterialButton modalCtaBtn, @NonNull CustomMaterialButton modalDismissBtn,
      @NonNull ImageButton modalDismissImage, @NonNull ImageView modalImage,
      @NonNull CustomTextView modalSubtitle, @NonNull CustomTextView modalTitle) {
    this.rootView = rootView;
    this.modalCtaBtn = modalCtaBtn;
    this.modalDismissBtn = modalDismissBtn;
    this.modalDismissImage = modalDismissImage;
    this.modalImage = modalImage;
    this.modalSubtitle = modalSubtitle;
    this.modalTitle = modalTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent and no attachment, so the caller must place getRoot() itself, for
   * example as a dialog's content.
   */
  @NonNull
  public static DialogCbreModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCbreModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_cbre_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCbreModalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The labeled block lets any of the six null checks jump straight to the shared error path
    // without nested ifs.
    missingId: {
      id = R.id.modalCtaBtn;
      CustomMaterialButton modalCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (modalCtaBtn == null) {
        break missingId;
      }

      id = R.id.modalDismissBtn;
      CustomMaterialButton modalDismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (modalDismissBtn == null) {
        break missingId;
      }

      // The same id name appears in other dialog layouts, but the search covers only this root's
      // subtree, so it finds only this dialog's view.
      id = R.id.modalDismissImage;
      ImageButton modalDismissImage = ViewBindings.findChildViewById(rootView, id);
      if (modalDismissImage == null) {
        break missingId;
      }

      id = R.id.modalImage;
      ImageView modalImage = ViewBindings.findChildViewById(rootView, id);
      if (modalImage == null) {
        break missingId;
      }

      id = R.id.modalSubtitle;
      CustomTextView modalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (modalSubtitle == null) {
        break missingId;
      }

      id = R.id.modalTitle;
      CustomTextView modalTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      // rootView is cast rather than searched, because the lookup helper examines only the root's
      // descendants.
      return new DialogCbreModalBinding((ScrollView) rootView, modalCtaBtn, modalDismissBtn,
          modalDismissImage, modalImage, modalSubtitle, modalTitle);
    }
    // id holds the last value set before the break, so the message names the first of the six
    // views that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
