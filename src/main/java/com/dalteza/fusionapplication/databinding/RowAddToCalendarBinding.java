/*
 * Binds the row_add_to_calendar layout, a ConstraintLayout that must contain a
 * CustomMaterialButton with ID addToCalendarBtn. The inflate overloads build the row and delegate
 * to bind. bind resolves that one button and returns the binding, or throws naming the ID when the
 * button is absent.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;

public final class RowAddToCalendarBinding implements ViewBinding {
    /**
     * Set from a cast in bind, so the layout root must be a ConstraintLayout or a
     * ClassCastException is thrown.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomMaterialButton addToCalendarBtn;

    private RowAddToCalendarBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomMaterialButton addToCalendarBtn) {
        this.rootView = rootView;
        this.addToCalendarBtn = addToCalendarBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAddToCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAddToCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returns the ConstraintLayout itself because attachment is done separately by addView;
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.row_add_to_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAddToCalendarBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the labeled block either returns or falls through to the throw,
        // whose message always ends in id/addToCalendarBtn.
        missingId: {
            id = R.id.addToCalendarBtn;
            CustomMaterialButton addToCalendarBtn = ViewBindings.findChildViewById(rootView, id);
            if (addToCalendarBtn == null) {
                break missingId;
            }

            return new RowAddToCalendarBinding((ConstraintLayout) rootView, addToCalendarBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
