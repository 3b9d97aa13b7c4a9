/*
 * Wraps the row_tenant_service_request layout in a typed holder for its card root, three layout or
 * image children and nine CustomTextView labels. Both inflate overloads inflate the layout and
 * hand its root to bind. bind resolves the child ids in a fixed order and throws on the first one
 * that is missing, naming that id. One field, regularLayout, is not a child at all: it is the root
 * itself, so it needs no lookup and can never be the cause of the missing-view error.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowTenantServiceRequestBinding implements ViewBinding {
  /**
   * The same object as regularLayout; getRoot returns it for ViewBinding callers.
   */
  @NonNull
  private final CustomCardView rootView;

  @NonNull
  public final RelativeLayout llDynamic;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final ImageView photo;

  /**
   * Not looked up by id: bind fills it with the cast root, so it is identical to getRoot() and
   * always present once bind succeeds.
   */
  @NonNull
  public final CustomCardView regularLayout;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvComplete;

  @NonNull
  public final CustomTextView tvFeedBack;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvRecharge;

  @NonNull
  public final CustomTextView tvRef;

  @NonNull
  public final CustomTextView tvRequest;

  @NonNull
  public final CustomTextView tvTenant;

  @NonNull
  public final CustomTextView tvType;

  /**
   * Private so instances come only from bind, which passes every argument only after checking it
   * is non-null.
   */
  private RowTenantServiceRequestBinding(@NonNull CustomCardView rootView,
      @NonNull RelativeLayout llDynamic, @NonNull LinearLayout llMainLayout,
      @NonNull ImageView photo, @NonNull CustomCardView regularLayout,
      @NonNull CustomTextView tvCategory, @NonNull CustomTextView tvComplete,
      @NonNull CustomTextView tvFeedBack, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvRecharge, @NonNull CustomTextView tvRef,
      @NonNull CustomTextView tvRequest, @NonNull CustomTextView tvTenant,
      @NonNull CustomTextView tvType) {
    this.rootView = rootView;
    this.llDynamic = llDynamic;
    this.llMainLayout = llMainLayout;
    this.photo = photo;
    this.regularLayout = regularLayout;
    this.tvCategory = tvCategory;
    this.tvComplete = tvComplete;
    this.tvFeedBack = tvFeedBack;
    this.tvName = tvName;
    this.tvRecharge = tvRecharge;
    this.tvRef = tvRef;
    this.tvRequest = tvRequest;
    this.tvTenant = tvTenant;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container.
   */
  @NonNull
  public static RowTenantServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTenantServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the root's layout_ attributes take effect for
    // that parent, while inflate still returns the row root, which bind needs.
    View root = inflater.inflate(R.layout.row_tenant_service_request, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent here would throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTenantServiceRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break exits with id set to the first absent view's
    // id. For example, if ll_dynamic is missing, the lookups for llMainLayout and the others are
    // skipped, and the error names ll_dynamic.
    missingId: {
      id = R.id.ll_dynamic;
      RelativeLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llDynamic == null) {
        break missingId;
      }

      id = R.id.llMainLayout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, so this step cannot break out of the
      // block; the cast throws ClassCastException if the root is not a CustomCardView.
      CustomCardView regularLayout = (CustomCardView) rootView;

      id = R.id.tvCategory;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      CustomTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      CustomTextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      CustomTextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tvRef;
      CustomTextView tvRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRef == null) {
        break missingId;
      }

      id = R.id.tvRequest;
      CustomTextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.tvTenant;
      CustomTextView tvTenant = ViewBindings.findChildViewById(rootView, id);
      if (tvTenant == null) {
        break missingId;
      }

      id = R.id.tvType;
      CustomTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so rootView and regularLayout end
      // up as the same reference.
      return new RowTenantServiceRequestBinding((CustomCardView) rootView, llDynamic, llMainLayout,
          photo, regularLayout, tvCategory, tvComplete, tvFeedBack, tvName, tvRecharge, tvRef,
          tvRequest, tvTenant, tvType);
    }
    // getResourceName gives the package:type/entry name of the failing id so the exception message
    // identifies the view; it runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
