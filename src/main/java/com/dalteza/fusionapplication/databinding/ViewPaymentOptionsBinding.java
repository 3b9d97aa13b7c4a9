/*
 * Gives typed access to the nine views of a payment options section: radio buttons, row layouts,
 * image views, text views and a divider. inflate adds the layout's views into the caller's
 * container and binds that container, so getRoot returns the parent. bind looks the ids up in name
 * order and throws, naming the first one it cannot find. No binding object exists unless all nine
 * were found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomRadioButton;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class ViewPaymentOptionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView actionCard;

  /**
   * Typed as plain View, so a view of any type under this id passes the lookup; only a missing
   * view fails.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconPayLater;

  @NonNull
  public final CustomTextView labelCard;

  @NonNull
  public final AppCompatImageView logoCard;

  /**
   * The two radio buttons are separate fields found independently; nothing in this class links
   * their checked states.
   */
  @NonNull
  public final CustomRadioButton radioCard;

  @NonNull
  public final CustomRadioButton radioPayLater;

  @NonNull
  public final LinearLayout rowCard;

  @NonNull
  public final LinearLayout rowPayLater;

  private ViewPaymentOptionsBinding(@NonNull View rootView, @NonNull CustomTextView actionCard,
      @NonNull View divider, @NonNull AppCompatImageView iconPayLater,
      @NonNull CustomTextView labelCard, @NonNull AppCompatImageView logoCard,
      @NonNull CustomRadioButton radioCard, @NonNull CustomRadioButton radioPayLater,
      @NonNull LinearLayout rowCard, @NonNull LinearLayout rowPayLater) {
    this.rootView = rootView;
    this.actionCard = actionCard;
    this.divider = divider;
    this.iconPayLater = iconPayLater;
    this.labelCard = labelCard;
    this.logoCard = logoCard;
    this.radioCard = radioCard;
    this.radioPayLater = radioPayLater;
    this.rowCard = rowCard;
    this.rowPayLater = rowPayLater;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a message naming the argument, since the inflater needs
    // somewhere to put the views and bind needs the container to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a root is passed, the inflater adds the views to parent. The call's return value is
    // dropped, since bind works on parent.
    inflater.inflate(R.layout.view_payment_options, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPaymentOptionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Worked case: if only logoCard is missing, the first four lookups succeed and id is
    // R.id.logoCard at the break, so the exception names it. radioCard through rowPayLater are
    // never looked up, so any later missing ids stay unreported until this one is present.
    missingId: {
      id = R.id.actionCard;
      CustomTextView actionCard = ViewBindings.findChildViewById(rootView, id);
      if (actionCard == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconPayLater;
      AppCompatImageView iconPayLater = ViewBindings.findChildViewById(rootView, id);
      if (iconPayLater == null) {
        break missingId;
      }

      id = R.id.labelCard;
      CustomTextView labelCard = ViewBindings.findChildViewById(rootView, id);
      if (labelCard == null) {
        break missingId;
      }

      id = R.id.logoCard;
      AppCompatImageView logoCard = ViewBindings.findChildViewById(rootView, id);
      if (logoCard == null) {
        break missingId;
      }

      id = R.id.radioCard;
      CustomRadioButton radioCard = ViewBindings.findChildViewById(rootView, id);
      if (radioCard == null) {
        break missingId;
      }

      id = R.id.radioPayLater;
      CustomRadioButton radioPayLater = ViewBindings.findChildViewById(rootView, id);
      if (radioPayLater == null) {
        break missingId;
      }

      id = R.id.rowCard;
      LinearLayout rowCard = ViewBindings.findChildViewById(rootView, id);
      if (rowCard == null) {
        break missingId;
      }

      id = R.id.rowPayLater;
      LinearLayout rowPayLater = ViewBindings.findChildViewById(rootView, id);
      if (rowPayLater == null) {
        break missingId;
      }

      // Reached only after all nine views were found, so every field passed to the constructor is
      // non-null. rootView is stored as given, without a cast.
      return new ViewPaymentOptionsBinding(rootView, actionCard, divider, iconPayLater, labelCard,
          logoCard, radioCard, radioPayLater, rowCard, rowPayLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
