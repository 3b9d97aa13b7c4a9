/*
 * Themed relative layout that styles its background according to the type attribute. Styling runs
 * from onAttachedToWindow, so it repeats on every attach, and resyncThemeModel lets a caller swap
 * in a new theme and restyle at once. setLayoutStyles recolours the existing background drawable
 * for the spinner and registration types, and sets a plain colour for the global outer layout
 * type.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

/**
 * View capable of reading and rendering Themes
 */
public class CustomRelativeLayout extends RelativeLayout {
    private final String type;
    private ThemeModel themeModel;

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.type);
        String tempStr = typedArray.getString(0);
        // An absent attribute becomes an empty string because a switch on a null String throws; an
        // empty type matches no case.
        type = tempStr == null ? "" : typedArray.getString(0);
        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (themeModel == null) {
            return;
        }
        setLayoutStyles();
    }

    /**
     * Takes effect immediately without waiting for the next attach, and any later attach reapplies
     * this same theme.
     */
    public void resyncThemeModel(@NonNull ThemeModel themeModel) {
        this.themeModel = themeModel;
        setLayoutStyles();
    }

    private void setLayoutStyles() {
        switch (type) {
            case "type_spinner": {
                int inputBackgroundColor = themeModel.form_input_background_color;
                // The spinner background gets the input fill colour, a mobileDark border, and the
                // theme's input radius and border width.
                Utility.setDrawableColorRadiusAndBorderWidth(
                        inputBackgroundColor,
                        this.getBackground(),
                        themeModel.mobileDark,
                        themeModel.form_input_border_radius,
                        themeModel.form_input_border_width
                );
            }
            break;

            case "registration_tag":
                int layoutBackgroundColor = themeModel.stylesheet_registration_top_color != null
                        ? themeModel.stylesheet_registration_top_color : themeModel.mobileLight;
                int layoutRadius = 0;
                int borderSize = 1;
                // The border falls back to white when no registration text colour is set; the 1dp
                // border is converted to pixels while the radius stays 0.
                int borderColor = themeModel.stylesheet_registration_text_color != null
                        ? themeModel.stylesheet_registration_text_color : ContextCompat.
                        getColor(getContext(), R.color.white);

                Utility.setDrawableColorRadiusAndBorderWidth(
                        layoutBackgroundColor,
                        this.getBackground(),
                        borderColor,
                        layoutRadius,
                        Utility.getPixelFromDp(borderSize, getContext())
                );
                break;

            case "type_outer_layout_global": {
                // Without an app background colour, the background from XML is kept unchanged.
                if (themeModel.app_background_color != null) {
                    setBackgroundColor(themeModel.app_background_color);
                }
            }
            break;
        }
    }
}
