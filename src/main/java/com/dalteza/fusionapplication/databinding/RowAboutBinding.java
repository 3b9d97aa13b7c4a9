/*
 * Binds the row_about card layout, exposing typed fields for each of its child views. These are
 * tenant name, contact info and blurb text views, an image, a divider, and four HeaderWithIconView
 * rows for person name, email, phone and web link. Both inflate overloads delegate to bind, which
 * resolves the children by ID one after another. It either returns a complete binding or throws,
 * naming the first ID not found. Besides the private root, the cv2 field also refers to the root
 * card, so getRoot() and cv2 return the same object.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;

/**
 * Instances come only from bind; every field is final and set once.
 */
public final class RowAboutBinding implements ViewBinding {
    @NonNull
    private final CustomCardView rootView;

    @NonNull
    public final CustomTextView blurbField;

    /**
     * Not a separate child: bind assigns the root card here, so changes made through cv2 affect
     * the whole row.
     */
    @NonNull
    public final CustomCardView cv2;

    /**
     * Typed as plain View, so any widget with the divider ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CustomTextView tvContactInfo;

    @NonNull
    public final CustomTextView tvTenantName;

    /**
     * The four HeaderWithIconView fields are all required; a layout lacking one makes bind throw.
     */
    @NonNull
    public final HeaderWithIconView vEmailAddress;

    @NonNull
    public final HeaderWithIconView vPersonName;

    @NonNull
    public final HeaderWithIconView vPhoneNumber;

    @NonNull
    public final HeaderWithIconView vWebLink;

    private RowAboutBinding(@NonNull CustomCardView rootView, @NonNull CustomTextView blurbField,
            @NonNull CustomCardView cv2, @NonNull View divider, @NonNull ImageView image,
            @NonNull CustomTextView tvContactInfo, @NonNull CustomTextView tvTenantName,
            @NonNull HeaderWithIconView vEmailAddress, @NonNull HeaderWithIconView vPersonName,
            @NonNull HeaderWithIconView vPhoneNumber, @NonNull HeaderWithIconView vWebLink) {
        this.rootView = rootView;
        this.blurbField = blurbField;
        this.cv2 = cv2;
        this.divider = divider;
        this.image = image;
        this.tvContactInfo = tvContactInfo;
        this.tvTenantName = tvTenantName;
        this.vEmailAddress = vEmailAddress;
        this.vPersonName = vPersonName;
        this.vPhoneNumber = vPhoneNumber;
        this.vWebLink = vWebLink;
    }

    @Override
    @NonNull
    public CustomCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with false so the returned view is the card root that bind casts; parent, when
        // given, supplies layout params and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.row_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAboutBinding bind(@NonNull View rootView) {
        // id holds the ID being looked up when a break happens, and the throw below turns it into
        // a name.
        int id;
        missingId: {
            id = R.id.blurbField;
            CustomTextView blurbField = ViewBindings.findChildViewById(rootView, id);
            if (blurbField == null) {
                break missingId;
            }

            // cv2 takes no lookup: the root is cast directly, so it cannot cause the missing-ID
            // error, but it throws ClassCastException if the root is not a CustomCardView.
            CustomCardView cv2 = (CustomCardView) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tvContactInfo;
            CustomTextView tvContactInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvContactInfo == null) {
                break missingId;
            }

            id = R.id.tvTenantName;
            CustomTextView tvTenantName = ViewBindings.findChildViewById(rootView, id);
            if (tvTenantName == null) {
                break missingId;
            }

            id = R.id.vEmailAddress;
            HeaderWithIconView vEmailAddress = ViewBindings.findChildViewById(rootView, id);
            if (vEmailAddress == null) {
                break missingId;
            }

            id = R.id.vPersonName;
            HeaderWithIconView vPersonName = ViewBindings.findChildViewById(rootView, id);
            if (vPersonName == null) {
                break missingId;
            }

            id = R.id.vPhoneNumber;
            HeaderWithIconView vPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (vPhoneNumber == null) {
                break missingId;
            }

            id = R.id.vWebLink;
            HeaderWithIconView vWebLink = ViewBindings.findChildViewById(rootView, id);
            if (vWebLink == null) {
                break missingId;
            }

            // The first argument and cv2 are the same root reference.
            return new RowAboutBinding((CustomCardView) rootView, blurbField, cv2, divider, image, tvContactInfo,
                    tvTenantName, vEmailAddress, vPersonName, vPhoneNumber, vWebLink);
        }
        // For example, a layout without vPhoneNumber passes the seven lookups before it,
        // blurbField through vPersonName, then breaks, and the message ends in id/vPhoneNumber.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
