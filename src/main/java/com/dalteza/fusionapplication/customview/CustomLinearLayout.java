/*
 * Themed linear layout that applies padding or a background colour chosen by a layout type string.
 * The string comes either from the XML type attribute or from the second constructor. Both
 * constructors load the theme first through init and then run setLayoutType, so styling happens
 * only during construction.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

/**
 * View capable of reading and rendering Themes
 */
public class CustomLinearLayout extends LinearLayout {

    private ThemeModel themeModel;

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // The XML path is skipped when no theme is loaded, which leaves the layout as inflated.
        if (this.themeModel != null) {
            setLayoutStyles(attrs);
        }
    }

    public CustomLinearLayout(Context context, String layoutType) {
        super(context, null);
        init(context);
        setLayoutType(layoutType);
    }

    private void init(Context context) {
        themeModel = Utility.getCbreConfig(context).getTheme();
    }

    private void setLayoutType(String layoutType) {
        // A null type returns early because a switch on a null String throws; unknown types fall
        // through with no change.
        if (layoutType == null) return;
        switch (layoutType) {
            case "card":
            case "form":
                setCardPadding();
                break;
            case "container": {
                // Container margins become inner padding, with each float truncated to int, so the
                // children sit inside the theme's margins.
                float containerSideMargin = themeModel.stylesheet_app_container_margin_side;
                this.setPadding((int) containerSideMargin,
                        (int) themeModel.stylesheet_app_container_margin_top,
                        (int) containerSideMargin,
                        (int) themeModel.stylesheet_app_container_margin_bottom);
            }
            break;
            case "registration_tag":
                // The registration top colour wins when it is set, otherwise mobileLight is used;
                // the background drawable is recoloured with a radius of 0.
                int formBackgroundColor = themeModel.stylesheet_registration_top_color != null
                        ? themeModel.stylesheet_registration_top_color : themeModel.mobileLight;
                Utility.setDrawableColorAndRadius(this.getBackground(),
                        formBackgroundColor, 0);
                break;
        }
    }

    private void setLayoutStyles(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.type);
        String layoutType = typedArray.getString(0);
        setLayoutType(layoutType);
        typedArray.recycle();
    }

    private void setCardPadding() {
        int padding = (int) themeModel.card_padding;
        this.setPadding(padding, padding, padding, padding);
    }
}
