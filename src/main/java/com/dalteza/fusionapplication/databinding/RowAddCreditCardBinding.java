/*
 * Binds the row_add_credit_card layout, a LinearLayoutCompat row holding a card-digits label and a
 * credit card icon. The inflate overloads create the row and pass its root to bind. bind looks up
 * the label and then the icon by ID, returning the binding only when both exist. Otherwise it
 * throws, naming the ID that was not found.
 */
package com.dalteza.fusionapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public final class RowAddCreditCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final CustomTextView cardDigitsLabel;

    @NonNull
    public final ImageView creditCardIcon;

    private RowAddCreditCardBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull CustomTextView cardDigitsLabel, @NonNull ImageView creditCardIcon) {
        this.rootView = rootView;
        this.cardDigitsLabel = cardDigitsLabel;
        this.creditCardIcon = creditCardIcon;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAddCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAddCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false keeps the row as the returned view; parent must be
        // non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.row_add_credit_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAddCreditCardBinding bind(@NonNull View rootView) {
        int id;
        // If cardDigitsLabel is missing, the icon is never looked up and the error names
        // cardDigitsLabel.
        missingId: {
            id = R.id.cardDigitsLabel;
            CustomTextView cardDigitsLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardDigitsLabel == null) {
                break missingId;
            }

            id = R.id.creditCardIcon;
            ImageView creditCardIcon = ViewBindings.findChildViewById(rootView, id);
            if (creditCardIcon == null) {
                break missingId;
            }

            return new RowAddCreditCardBinding((LinearLayoutCompat) rootView, cardDigitsLabel, creditCardIcon);
        }
        // id still holds the ID of the failed lookup; getResourceName gives its full
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
