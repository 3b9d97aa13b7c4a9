/*
 * Wraps the quick_links_card layout so callers reach its four icon views and four text views as
 * typed fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each of the eight children by ID in a fixed order. It either
 * returns a populated binding or throws, naming the first ID it could not find. All references are
 * final, so a binding belongs to the one tree it was built from.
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
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.customview.CustomImageView;
import com.dalteza.fusionapplication.customview.CustomTextView;

/**
 * Holds the card root and its eight child views; instances come only from bind, since the
 * constructor is private.
 */
public final class QuickLinksCardBinding implements ViewBinding {
    /**
     * bind casts the given view to CustomCardView, so the layout's top element must be that type
     * or a ClassCastException is thrown.
     */
    @NonNull
    private final CustomCardView rootView;

    /**
     * The icons and texts are numbered 1 to 4 after their quick_link_icon_N and quick_link_text_N
     * IDs, and every one of the eight is required by bind.
     */
    @NonNull
    public final CustomImageView quickLinkIcon1;

    @NonNull
    public final CustomImageView quickLinkIcon2;

    @NonNull
    public final CustomImageView quickLinkIcon3;

    @NonNull
    public final CustomImageView quickLinkIcon4;

    @NonNull
    public final CustomTextView quickLinkText1;

    @NonNull
    public final CustomTextView quickLinkText2;

    @NonNull
    public final CustomTextView quickLinkText3;

    @NonNull
    public final CustomTextView quickLinkText4;

    private QuickLinksCardBinding(@NonNull CustomCardView rootView, @NonNull CustomImageView quickLinkIcon1,
            @NonNull CustomImageView quickLinkIcon2, @NonNull CustomImageView quickLinkIcon3,
            @NonNull CustomImageView quickLinkIcon4, @NonNull CustomTextView quickLinkText1,
            @NonNull CustomTextView quickLinkText2, @NonNull CustomTextView quickLinkText3,
            @NonNull CustomTextView quickLinkText4) {
        this.rootView = rootView;
        this.quickLinkIcon1 = quickLinkIcon1;
        this.quickLinkIcon2 = quickLinkIcon2;
        this.quickLinkIcon3 = quickLinkIcon3;
        this.quickLinkIcon4 = quickLinkIcon4;
        this.quickLinkText1 = quickLinkText1;
        this.quickLinkText2 = quickLinkText2;
        this.quickLinkText3 = quickLinkText3;
        this.quickLinkText4 = quickLinkText4;
    }

    /**
     * Returns the card itself, which is the view to place in a hierarchy or set as content.
     */
    @Override
    @NonNull
    public CustomCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickLinksCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false mean no layout params come from a parent and nothing is
        // attached, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuickLinksCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, so the returned view is the
        // layout root that bind casts, not the parent. When attachToParent is true, parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.quick_links_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickLinksCardBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, so after a break it names the missing view for the error
        // message.
        int id;
        // Any failed lookup breaks out past the return to the throw below, so the first missing ID
        // in the order icon 1 to 4, then text 1 to 4, is the one reported.
        missingId: {
            id = R.id.quick_link_icon_1;
            // findChildViewById searches beneath the root; null means no view with this ID exists
            // there.
            CustomImageView quickLinkIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (quickLinkIcon1 == null) {
                break missingId;
            }

            id = R.id.quick_link_icon_2;
            CustomImageView quickLinkIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (quickLinkIcon2 == null) {
                break missingId;
            }

            id = R.id.quick_link_icon_3;
            CustomImageView quickLinkIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (quickLinkIcon3 == null) {
                break missingId;
            }

            id = R.id.quick_link_icon_4;
            CustomImageView quickLinkIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (quickLinkIcon4 == null) {
                break missingId;
            }

            id = R.id.quick_link_text_1;
            CustomTextView quickLinkText1 = ViewBindings.findChildViewById(rootView, id);
            if (quickLinkText1 == null) {
                break missingId;
            }

            id = R.id.quick_link_text_2;
            CustomTextView quickLinkText2 = ViewBindings.findChildViewById(rootView, id);
            if (quickLinkText2 == null) {
                break missingId;
            }

            id = R.id.quick_link_text_3;
            CustomTextView quickLinkText3 = ViewBindings.findChildViewById(rootView, id);
            if (quickLinkText3 == null) {
                break missingId;
            }

            id = R.id.quick_link_text_4;
            CustomTextView quickLinkText4 = ViewBindings.findChildViewById(rootView, id);
            if (quickLinkText4 == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed.
            return new QuickLinksCardBinding((CustomCardView) rootView, quickLinkIcon1, quickLinkIcon2,
                    quickLinkIcon3, quickLinkIcon4, quickLinkText1, quickLinkText2, quickLinkText3, quickLinkText4);
        }
        // getResourceName turns the numeric ID into its package:id/name form; for example, a
        // missing third text makes the message end in id/quick_link_text_3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
