/*
 * Every constructor tints the bar as soon as the superclass has set it up, so both the
 * indeterminate spinner and the determinate progress take the theme colour from the app config.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

/**
 * A ProgressBar drawn in the theme's dark colour.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        super(context);
        applyTheme();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    private void applyTheme() {
        // The config is read through the view's own context each time a bar is built, and
        // mobileDark is used as a colour int.
        ThemeModel theme = Utility.getCbreConfig(getContext()).getTheme();
        // One single-colour list serves both tints, so the bar looks the same whether it spins or
        // fills.
        ColorStateList tint = ColorStateList.valueOf(theme.mobileDark);
        setIndeterminateTintList(tint);
        setProgressTintList(tint);
    }
}
