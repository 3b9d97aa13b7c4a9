/*
 * Text view that styles itself from the app's configured theme when attached to a window. It
 * applies the theme font and style. If its XML subtag is card_text_with_bottom_padding, it also
 * sets a bottom padding equal to the theme's card padding. The theme and subtag are read once at
 * construction, and a null theme skips all styling.
 */
package com.dalteza.fusionapplication.customview.module;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class CustomTextViewModule extends CustomTextView {

    private final ThemeModel themeModel;
    private final String subTag;

    public CustomTextViewModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.subtag);
        // Index 0 is the first attribute of the subtag styleable; the result is null when the
        // attribute is not set in XML.
        subTag = attributes.getString(0);
        attributes.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With no theme the view keeps its XML styling unchanged.
        if (themeModel == null)
            return;

        this.setTypeFace();
        if (this.subTag != null && "card_text_with_bottom_padding".equals(this.subTag)) {
            // Left, top and right padding become 0, and the card padding is truncated to whole
            // pixels, so 12.7 becomes 12.
            setPadding(0, 0, 0, (int) this.themeModel.card_padding);
        }
    }

    private void setTypeFace() {
        ViewExtensions.setFontAndStyle(this, themeModel);
    }
}
