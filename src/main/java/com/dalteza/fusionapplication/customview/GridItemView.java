/*
 * Shows a text cell bordered in the theme colours that switches between a selected and an
 * unselected look. The theme is fixed at construction and used both for the border and for the
 * selected background.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

public class GridItemView extends FrameLayout {
    final ThemeModel themeModel;
    private final CustomTextView textView;

    public GridItemView(Context context, ThemeModel themeModel) {
        super(context);
        this.themeModel = themeModel;
        inflate(context, R.layout.row_feedback, this);
        textView = getRootView().findViewById(R.id.tvFeedBack);
        Utility.setBorder(textView, themeModel);
    }

    /**
     * Sets the label and then applies the selection state in one call.
     */
    public void display(String text, boolean selected) {
        textView.setText(text);
        display(selected);
    }

    public void display(boolean selected) {
        // Selected cells get the theme's mobileDark background with white text; unselected ones
        // get white background with the app text colour.
        if (selected) {
            Utility.changeBackgroundThemeColor(textView, themeModel.mobileDark);
            textView.setTextColor(Color.WHITE);
        } else {
            Utility.changeBackgroundThemeColor(textView, Color.WHITE);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        }
    }
}
