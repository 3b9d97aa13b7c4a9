/*
 * Wraps the views of the fragment_request_complete layout so callers get typed, non-null
 * references instead of repeated id lookups. Callers either inflate the layout through one of the
 * inflate methods, both of which end in bind, or pass an already inflated root straight to bind.
 * bind resolves each required child by id in a fixed order and builds the instance only when all
 * are found. If any is absent it throws, naming the first id that failed. The root is returned by
 * getRoot and is also exposed as rlApp.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CbreToolbar;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomRelativeLayout;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class FragmentRequestCompleteBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same object that bind stores in rlApp.
   */
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final CustomTextView bannerBoardText;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final CustomTextView bannerText;

  @NonNull
  public final CustomMaterialButton btnDone;

  @NonNull
  public final CbreToolbar cbreToolbarView;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView qrImage;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is always the same instance
   * getRoot returns.
   */
  @NonNull
  public final CustomRelativeLayout rlApp;

  @NonNull
  public final LinearLayout scanInfoPanel;

  @NonNull
  public final ImageView serviceBanner;

  private FragmentRequestCompleteBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull CustomTextView bannerBoardText, @NonNull ImageView bannerImage,
      @NonNull CustomTextView bannerText, @NonNull CustomMaterialButton btnDone,
      @NonNull CbreToolbar cbreToolbarView, @NonNull FrameLayout frameBanner,
      @NonNull ImageView qrImage, @NonNull CustomRelativeLayout rlApp,
      @NonNull LinearLayout scanInfoPanel, @NonNull ImageView serviceBanner) {
    this.rootView = rootView;
    this.bannerBoardText = bannerBoardText;
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
    this.btnDone = btnDone;
    this.cbreToolbarView = cbreToolbarView;
    this.frameBanner = frameBanner;
    this.qrImage = qrImage;
    this.rlApp = rlApp;
    this.scanInfoPanel = scanInfoPanel;
    this.serviceBanner = serviceBanner;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root is built without a container's layout params and
   * is left unattached.
   */
  @NonNull
  public static FragmentRequestCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches, so the parent only supplies layout params and attaching is
    // done separately below. When attachToParent is true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_request_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves this block, id
    // still holds the id that failed. For example, if banner_board_text and banner_image exist but
    // banner_text does not, the exception names banner_text and no later ids are checked.
    missingId: {
      id = R.id.banner_board_text;
      CustomTextView bannerBoardText = ViewBindings.findChildViewById(rootView, id);
      if (bannerBoardText == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.banner_text;
      CustomTextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = R.id.btn_done;
      CustomMaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cbre_toolbar_view;
      CbreToolbar cbreToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (cbreToolbarView == null) {
        break missingId;
      }

      id = R.id.frame_banner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      // The root itself is used here rather than a child; the cast throws ClassCastException if
      // rootView is not a CustomRelativeLayout.
      CustomRelativeLayout rlApp = (CustomRelativeLayout) rootView;

      id = R.id.scan_info_panel;
      LinearLayout scanInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (scanInfoPanel == null) {
        break missingId;
      }

      id = R.id.service_banner;
      ImageView serviceBanner = ViewBindings.findChildViewById(rootView, id);
      if (serviceBanner == null) {
        break missingId;
      }

      return new FragmentRequestCompleteBinding((CustomRelativeLayout) rootView, bannerBoardText,
          bannerImage, bannerText, btnDone, cbreToolbarView, frameBanner, qrImage, rlApp,
          scanInfoPanel, serviceBanner);
    }
    // Reached only through a break. getResourceName turns the failed numeric id into its
    // package:type/name form, so the NullPointerException message identifies the view in a crash
    // log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
