/*
 * Binds the manage cards layout, whose root is a CustomLinearLayout, to typed fields for a footer
 * button, a content view and a toolbar. inflate loads the layout and passes its root to bind. bind
 * resolves the three children by id in order and throws a NullPointerException naming the first
 * one missing, so a returned binding never holds a null field.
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
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.CustomLinearLayout;
import com.dalteza.fusionapplication.customview.FooterButton;

public final class FragmentManageCardsBinding implements ViewBinding {
  /**
   * Typed as CustomLinearLayout, so getRoot returns that type. The cast in bind fails if the
   * layout root is not a CustomLinearLayout.
   */
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final FooterButton addCardBtn;

  @NonNull
  public final ContentView cardsContentView;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  private FragmentManageCardsBinding(@NonNull CustomLinearLayout rootView,
      @NonNull FooterButton addCardBtn, @NonNull ContentView cardsContentView,
      @NonNull CbreToolbar cbreToolbarView) {
    this.rootView = rootView;
    this.addCardBtn = addCardBtn;
    this.cardsContentView = cardsContentView;
    this.cbreToolbarView = cbreToolbarView;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind to cast. When
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manage_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageCardsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a break leaves the id of the missing view for the
    // message below.
    missingId: {
      id = R.id.addCardBtn;
      FooterButton addCardBtn = ViewBindings.findChildViewById(rootView, R.id.addCardBtn);
      if (addCardBtn == null) {
        break missingId;
      }

      id = R.id.cardsContentView;
      ContentView cardsContentView = ViewBindings.findChildViewById(rootView, R.id.cardsContentView);
      if (cardsContentView == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, R.id.cbre_toolbar_view);
      if (cbreToolbarView == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded. The root is cast, not searched for.
      return new FragmentManageCardsBinding((CustomLinearLayout) rootView, addCardBtn,
          cardsContentView, cbreToolbarView);
    }
    // getResourceName gives the id's package:type/name form, e.g. ending in id/addCardBtn, instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
