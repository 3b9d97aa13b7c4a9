/*
 * EditText that styles itself from the theme model held by the application. The XML constructor
 * styles by the tag attribute. The programmatic constructor takes a type and a background and runs
 * setConfig, which applies size, typeface, colour, spacing, cursor colour, case and background.
 * syncTextColors lets callers change the type, and optionally the theme, and re-apply only the
 * text colour. Most styling applies only to the form_input type.
 */
package com.dalteza.fusionapplication.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

@SuppressLint("AppCompatCustomView")
public class CustomEditText extends EditText {
    private String type;
    ThemeModel themeModel;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Casts the application context, so the app's Application must be a CbreApplication.
        themeModel = ((CbreApplication) context.getApplicationContext()).getCbreConfig().getTheme();
        setTypeFace();
        setTextSize(context, attrs);
        // Runs after the tag styling, so the cursor takes any text colour that styling set.
        ViewExtensions.setCursorDrawableColor(this, getCurrentTextColor());
    }


    /**
     * The type is not read from XML here. The background, when given, is styled as a form input.
     */
    public CustomEditText(Context context, AttributeSet attrs, String type, Drawable background) {
        super(context, attrs);
        themeModel = ((CbreApplication) context.getApplicationContext()).getCbreConfig().getTheme();

        this.type = type;
        setConfig(background);
    }

    public void syncTextColors(String type) {
        syncTextColors(null, type);
    }

    /**
     * A null theme keeps the current one. Only the text colour is re-applied, not the size or the
     * background.
     */
    public void syncTextColors(@Nullable ThemeModel themeModel, String type) {
        if (themeModel != null)
            this.themeModel = themeModel;
        this.type = type;
        setTextColor();
    }

    private void setConfig(Drawable background) {
        setTextSize();
        setTypeFace();
        setTextColor();
        setLetterSpacing();
        // Comes after setTextColor so the cursor matches the themed text colour.
        ViewExtensions.setCursorDrawableColor(this, getCurrentTextColor());
        setTextCase();
        if (background != null) {
            setViewBackground(background);
        }
    }

    protected void setViewBackground(Drawable background) {
        // Uses the theme's mobileDark colour as the border.
        setViewBackground(background, themeModel.mobileDark);
    }

    protected void setViewBackground(Drawable background, @ColorInt int borderColor) {
        // Only form_input fields get a new background; other types keep the existing one.
        if ("form_input".equals(type)) {
            setBackground(background);
            int backgroundColor = themeModel.form_input_background_color;
            // Styled through getBackground() so the fill, border colour, radius and width apply to
            // the drawable the view actually holds.
            Drawable view_bg = getBackground();
            Utility.setDrawableColorRadiusAndBorderWidth(
                    backgroundColor, view_bg, borderColor,
                    themeModel.form_input_border_radius, themeModel.form_input_border_width);
        }
    }

    private void setTextSize() {
        if ("form_input".equals(type)) {
            if (themeModel.form_input_font_size > 0)
                setTextSize(themeModel.form_input_font_size);
        }
    }

    private void setLetterSpacing() {
        if ("form_input".equals(type)) {
            setLetterSpacing(themeModel.form_input_letter_spacing);
        }
    }

    protected void setTextColor() {
        // type must be set before this runs, because a switch on a null String throws a
        // NullPointerException. Other types keep their current colour.
        switch (type) {
            case "registration_tag":
                if (themeModel.stylesheet_registration_text_color != null)
                    setTextColor(themeModel.stylesheet_registration_text_color);
                break;
            case "form_input":
                if (themeModel.form_input_font_color != null)
                    setTextColor(themeModel.form_input_font_color);
                break;
        }
    }

    private void setTextCase() {
        if ("form_input".equals(type)) {
            setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.form_input_text_style));
        }
    }

    private void setTextSize(Context context, AttributeSet attrs) {
        // Index 0 of the tag styleable. With no tag attribute, nothing below runs and the text
        // keeps its XML size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tag);
        String tag = a.getString(0);

        a.recycle();
        if (tag != null) {
            switch (tag) {
                case "card_text_tag":
                    if (themeModel.stylesheet_font_size_card_text > 0)
                        setTextSize(themeModel.stylesheet_font_size_card_text);
                    break;
                case "tsr_small_tag":
                    if (themeModel.stylesheet_font_size_tsr_small > 0)
                        setTextSize(themeModel.stylesheet_font_size_tsr_small);
                    break;
                case "tsr_big_tag":
                    if (themeModel.stylesheet_font_size_tsr_big > 0)
                        setTextSize(themeModel.stylesheet_font_size_tsr_big);
                    break;

                case "registration_tag":
                    if (themeModel.stylesheet_font_size_registration_small > 0)
                        setTextSize(themeModel.stylesheet_font_size_registration_small);
                    break;
                case "form_input":

                    setLetterSpacing(themeModel.form_input_letter_spacing);
                    setTypeface(getTypeface(), Typeface.NORMAL);

                    if (themeModel.form_input_font_size > 0)
                        setTextSize(themeModel.form_input_font_size);
                    setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.form_input_text_style));

                    if (themeModel.form_input_font_color != null)
                        setTextColor(themeModel.form_input_font_color);

                    // Only a background set in XML is restyled; without one, the field keeps
                    // having no background.
                    if (getBackground() != null)
                        Utility.setDrawableColorRadiusAndBorderWidth(
                                themeModel.form_input_background_color, getBackground(), themeModel.mobileDark,
                                themeModel.form_input_border_radius, themeModel.form_input_border_width);
                    break;

                case "csat_comment":
                    setTypeface(getTypeface(), Typeface.NORMAL);
                    if (themeModel.form_input_font_size > 0)
                        setTextSize(themeModel.form_input_font_size);

                    if (themeModel.form_input_font_color != null)
                        setTextColor(themeModel.form_input_font_color);
                    // Runs after the theme size, so this branch always ends at 14 sp whatever the
                    // theme says.
                    setTextSize(14);
                    break;
                case "accordian_item_tag":
                    if (themeModel.stylesheet_font_size_accordian_item > 0)
                        setTextSize(themeModel.stylesheet_font_size_accordian_item);
                    break;
                default:
                    // Any unrecognised tag gets 14 sp.
                    setTextSize(14);
            }

        }
    }

    private void setTypeFace() {
        ViewExtensions.setFontAndStyle(this, themeModel);
    }


    @Override
    public boolean performClick() {
        // The super call still dispatches the click to any listener.
        super.performClick();
        // the click is always reported as handled
        return true;
    }
}
