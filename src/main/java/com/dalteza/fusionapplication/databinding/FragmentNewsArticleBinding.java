/*
 * Binds the fragment_news_article layout to typed fields: a more-info button, toolbar, container,
 * loader list, scroll view and a nested binding for the content section. Both inflate overloads
 * hand the inflated root to bind, which also accepts a view that already exists. bind looks each
 * child up by ID in a fixed order and builds the instance only when all six are found, so no
 * instance holds a null field; otherwise it throws, naming the first missing ID.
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
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRecyclerView;

public final class FragmentNewsArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomMaterialButton articleMoreInfoBtn;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FrameLayout container;

  /**
   * Kept as a nested binding rather than a plain View, so the children of the included section are
   * reached through this object.
   */
  @NonNull
  public final NewsContentBinding content;

  @NonNull
  public final CustomRecyclerView loader;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentNewsArticleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomMaterialButton articleMoreInfoBtn, @NonNull CbreToolbar cbreToolbarView,
      @NonNull FrameLayout container, @NonNull NewsContentBinding content,
      @NonNull CustomRecyclerView loader, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.articleMoreInfoBtn = articleMoreInfoBtn;
    this.cbreToolbarView = cbreToolbarView;
    this.container = container;
    this.content = content;
    this.loader = loader;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters for the
    // root without attaching it; the addView below attaches it, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_news_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break leaves this block and skips the return, with id still set to the lookup that failed;
    // checks stop at the first miss, so only that ID is reported.
    missingId: {
      id = R.id.articleMoreInfoBtn;
      CustomMaterialButton articleMoreInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (articleMoreInfoBtn == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Wrapped before the remaining lookups, so an exception from this nested bind propagates
      // before loader or scrollView is checked.
      NewsContentBinding binding_content = NewsContentBinding.bind(content);

      id = R.id.loader;
      CustomRecyclerView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentNewsArticleBinding((LinearLayoutCompat) rootView, articleMoreInfoBtn,
          cbreToolbarView, container, binding_content, loader, scrollView);
    }
    // Turns the numeric ID into its full resource name; for example, if loader was missing, id
    // equals R.id.loader and the message ends with a name of the form package:id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
