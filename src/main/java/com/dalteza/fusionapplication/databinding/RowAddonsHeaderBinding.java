/*
 * Binds the row_addons_header layout, whose only view is a CustomTextView that serves as both the
 * root and headerTextView. The inflate overloads build that view and pass it to bind, which checks
 * for null and casts rather than searching for children.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowAddonsHeaderBinding implements ViewBinding {
    @NonNull
    private final CustomTextView rootView;

    @NonNull
    public final CustomTextView headerTextView;

    private RowAddonsHeaderBinding(@NonNull CustomTextView rootView,
            @NonNull CustomTextView headerTextView) {
        this.rootView = rootView;
        this.headerTextView = headerTextView;
    }

    @Override
    @NonNull
    public CustomTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAddonsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAddonsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The returned view is the text view itself, since attachment happens through addView;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.row_addons_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAddonsHeaderBinding bind(@NonNull View rootView) {
        // Without this check a null rootView would pass the cast below, since casting null
        // succeeds, and produce a binding holding null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // headerTextView and getRoot() are the same object; a root of another type fails here with
        // ClassCastException.
        CustomTextView headerTextView = (CustomTextView) rootView;

        return new RowAddonsHeaderBinding((CustomTextView) rootView, headerTextView);
    }
}
