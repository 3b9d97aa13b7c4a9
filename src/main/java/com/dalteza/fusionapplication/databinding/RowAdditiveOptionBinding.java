/*
 * Binds the row_additive_option layout, a LinearLayout row with an add control, a count label and
 * a remove control, both controls being FrameLayouts. The inflate overloads inflate the row and
 * delegate to bind. bind finds addBtn, countLabel and removeBtn in that order and returns the
 * binding once all three exist. Otherwise it throws with the name of the first one missing.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowAdditiveOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as FrameLayout, so only View and ViewGroup methods are available on it without a cast.
     */
    @NonNull
    public final FrameLayout addBtn;

    @NonNull
    public final CustomTextView countLabel;

    @NonNull
    public final FrameLayout removeBtn;

    private RowAdditiveOptionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout addBtn,
            @NonNull CustomTextView countLabel, @NonNull FrameLayout removeBtn) {
        this.rootView = rootView;
        this.addBtn = addBtn;
        this.countLabel = countLabel;
        this.removeBtn = removeBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAdditiveOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAdditiveOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so bind receives the LinearLayout root; with attachToParent
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.row_additive_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAdditiveOptionBinding bind(@NonNull View rootView) {
        int id;
        // For example, if only removeBtn is missing, addBtn and countLabel resolve, the third
        // lookup breaks out, and the message ends in id/removeBtn.
        missingId: {
            id = R.id.addBtn;
            FrameLayout addBtn = ViewBindings.findChildViewById(rootView, id);
            if (addBtn == null) {
                break missingId;
            }

            id = R.id.countLabel;
            CustomTextView countLabel = ViewBindings.findChildViewById(rootView, id);
            if (countLabel == null) {
                break missingId;
            }

            id = R.id.removeBtn;
            FrameLayout removeBtn = ViewBindings.findChildViewById(rootView, id);
            if (removeBtn == null) {
                break missingId;
            }

            return new RowAdditiveOptionBinding((LinearLayout) rootView, addBtn, countLabel, removeBtn);
        }
        // Converts the numeric id left by the failed step into a readable resource name for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
