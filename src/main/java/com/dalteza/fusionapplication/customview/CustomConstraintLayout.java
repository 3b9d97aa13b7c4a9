/*
 * ConstraintLayout that, once attached, applies theme-driven styling chosen by its XML type
 * attribute. The inner global layout gets container margins below the action bar, and the outer
 * one gets the app background colour.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

public class CustomConstraintLayout extends ConstraintLayout {
    private final String type;
    private final ThemeModel themeModel;

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.type);
        // An absent attribute becomes an empty string, because a switch on a null String throws a
        // NullPointerException. Empty or unknown types match no case and change nothing.
        type = (a.getString(0) == null) ? "" : a.getString(0);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(themeModel == null) return;
        // Runs on attach because the margins are written into the layout params the parent has
        // assigned.
        setLayoutStyles();
    }

    private void setLayoutStyles() {
        switch (this.type){
            case "type_inner_layout_global":
                ConstraintLayout.LayoutParams params = (LayoutParams) getLayoutParams();
                if( params != null) {
                    final int actionBar = Utility.getActionBarHeight(getContext(), null);
                    // The top margin adds the action bar height to the theme's top margin, so 56 +
                    // 16 gives 72. Theme values are truncated to whole pixels.
                    params.setMargins((int) themeModel.stylesheet_app_container_margin_side,
                            actionBar + (int) themeModel.stylesheet_app_container_margin_top,
                            (int) themeModel.stylesheet_app_container_margin_side,
                            (int) themeModel.stylesheet_app_container_margin_bottom);
                    // Start and end margins are set as well, so margins resolved by layout
                    // direction also equal the side margin.
                    params.setMarginEnd((int) themeModel.stylesheet_app_container_margin_side);
                    params.setMarginStart((int) themeModel.stylesheet_app_container_margin_side);
                }
                break;
            case "type_outer_layout_global":
                if(themeModel.app_background_color != null){
                    setBackgroundColor(themeModel.app_background_color);
                }
                break;
        }
    }
}
