/*
 * Binds the registration_logo_layout layout, whose entire content is one ImageView, exposing it
 * both as the root and as the logo field. The inflate overloads build the view and delegate to
 * bind, which does no child lookup at all.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;

public final class RegistrationLogoLayoutBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView logo;

    private RegistrationLogoLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView logo) {
        this.rootView = rootView;
        this.logo = logo;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistrationLogoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationLogoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with false and attaches afterwards by addView, so root is the ImageView itself;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.registration_logo_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationLogoLayoutBinding bind(@NonNull View rootView) {
        // Needed because casting null does not throw, so without this a null view would yield a
        // binding holding null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // logo is the root itself, so logo and getRoot() are the same object; a root that is not
        // an ImageView fails this cast with ClassCastException.
        ImageView logo = (ImageView) rootView;

        return new RegistrationLogoLayoutBinding((ImageView) rootView, logo);
    }
}
