/*
 * Checkbox that styles itself from the app's theme model. A type string, read from the XML type
 * attribute or passed to the second constructor, picks the styling. On attach, when a theme is
 * present, it installs a checked-change listener. That listener re-applies the box style on every
 * toggle and then passes the event to the optional custom listener; after installing it, the
 * current state is styled. setCheckBoxStyle swaps in a checked or unchecked drawable and recolours
 * its fill, border and tick from the theme.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class CustomCheckBox extends AppCompatCheckBox {
    private String type;
    private ICheckboxClickListener iCheckboxClickListener;
    private final ThemeModel themeModel;

    public CustomCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();
        setTypeFace();
        setProperties(context, attrs);
    }

    /**
     * Programmatic constructor: the type is set directly, and neither the typeface nor the
     * type-specific properties are applied here. setConfig applies the typeface later, on attach.
     */
    public CustomCheckBox(Context context, AttributeSet attrs, String type) {
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();
        this.type = type;
    }

    public void setCustomOnCheckedChangeListener(ICheckboxClickListener iCheckboxClickListener) {
        this.iCheckboxClickListener = iCheckboxClickListener;
    }

    private void setConfig() {
        setTypeFace();
        // Replaces any plain OnCheckedChangeListener set earlier. Callers that need the event
        // should use setCustomOnCheckedChangeListener instead.
        setOnCheckedChangeListener((buttonView, isChecked) -> {
            setCheckBoxStyle(isChecked);
            if (iCheckboxClickListener != null)
                iCheckboxClickListener.onCheckedChanged(buttonView, isChecked);
        });
        // Styles the state the box already has, because the listener fires only on later changes.
        setCheckBoxStyle(isChecked());
    }

    private void setProperties(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.type);
        // Index 0 of the type styleable. It is null when the attribute is absent, and then no type
        // styling is applied here.
        type = a.getString(0);
        a.recycle();
        if (type != null) {

            switch (type) {
                case "native_checkbox_button":
                    setButtonColor();
                    break;
                case "polls":
                    setButtonColor();
                    if(themeModel.form_label_font_size > 0)
                        setTextSize(themeModel.form_label_font_size);
                    setLetterSpacing(themeModel.form_input_letter_spacing);
                    // Left padding is given in raw pixels, not scaled for screen density.
                    setPadding(30,0,0,0);
                    break;
                case "checkbox_setting":
                    if(themeModel.stylesheet_font_size_accordian_item > 0)
                        setTextSize(themeModel.stylesheet_font_size_accordian_item);
                    setLetterSpacing(themeModel.accordian_item_letter_spacing);
                    // Upper case unless the theme's text style equals the normal-case constant,
                    // ignoring case. A null style also gives upper case.
                    setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.accordian_item_text_style));
                    break;
                default:
                    break;
            }
        }
    }

    public void setButtonColor() {
        // No tint is applied when the theme has no big button colour.
        if(themeModel.button_big_color != null){
            setButtonColor(themeModel.button_big_color);
        }
    }

    public void setButtonColor(int buttonColor) {
        // ColorStateList uses the first entry whose states match, so order matters. A checked box
        // keeps buttonColor even when disabled. An unchecked disabled box gets the grey disabled
        // colour. An unchecked enabled box gets buttonColor.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked} // unchecked
        };
        int[] colors = new int[]{
                buttonColor,
                ContextCompat.getColor(getContext(), R.color.checkbox_disabled),
                buttonColor
        };
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, colors));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a theme, no listener is installed and the box keeps its default look.
        if(themeModel == null) return;
        setConfig();
    }

    public void setCheckBoxStyle(boolean checkedState) {
        // Native-style boxes only get the tint and skip the drawable swap below.
        if (type != null && type.equalsIgnoreCase("native_checkbox_button")) {
            setButtonColor();
            return;
        }
        Integer topBorderColor = themeModel.stylesheet_checkbox_border_color;

        // Registration-policy boxes use the registration text colour for the border when the theme
        // has one.
        if ("registration_policy".equalsIgnoreCase(type)) {
            if (themeModel.stylesheet_registration_text_color != null) {
                topBorderColor = themeModel.stylesheet_registration_text_color;
            }
        }

        GradientDrawable buttonDrawable = null;
        Drawable tickDrawable = null;
        Integer topColor = null;

        if (checkedState) {
            setButtonDrawable(R.drawable.check_box_on);
            // The checked drawable is treated as a layer list, with the box shape at index 0 and
            // the tick at index 1 when present. The unchecked drawable is cast straight to a
            // gradient shape.
            LayerDrawable layerDrawable = (LayerDrawable) getButtonDrawable();
            if ("registration_policy".equalsIgnoreCase(type) && themeModel.stylesheet_registration_top_color != null) {
                buttonDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
                topColor = themeModel.stylesheet_registration_top_color;
                if (layerDrawable.getNumberOfLayers() > 1) {
                    tickDrawable = layerDrawable.getDrawable(1);
                }
            } else if (themeModel.stylesheet_checkbox_on_color != null) {
                buttonDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
                topColor = themeModel.stylesheet_checkbox_on_color;
                if (layerDrawable.getNumberOfLayers() > 1) {
                    tickDrawable = layerDrawable.getDrawable(1);
                }
            }
        } else {
            setButtonDrawable(R.drawable.check_box);
            if ("registration_policy".equalsIgnoreCase(type) && themeModel.stylesheet_registration_top_color != null) {
                buttonDrawable = (GradientDrawable) getButtonDrawable();
                topColor = themeModel.stylesheet_registration_top_color;
            } else if (themeModel.stylesheet_checkbox_off_color != null) {
                buttonDrawable = (GradientDrawable) getButtonDrawable();
                topColor = themeModel.stylesheet_checkbox_off_color;
            }
        }

        // If neither a registration top colour nor the matching on or off colour is set,
        // buttonDrawable stays null and the drawable keeps its resource colours.
        if (buttonDrawable != null) {
            if (topColor != null) {
                buttonDrawable.setColor(topColor);
            }
            if (topBorderColor != null) {
                // The width is cast to int, which drops any fraction.
                buttonDrawable.setStroke((int) themeModel.stylesheet_checkbox_border_width, topBorderColor);
            }
            // The tick takes the registration text colour whichever branch above picked it.
            // Without that colour, the tick keeps its resource tint.
            if (tickDrawable != null && themeModel.stylesheet_registration_text_color != null) {
                tickDrawable.setTint(themeModel.stylesheet_registration_text_color);
            }
        }
    }

    private void setTypeFace() {
        ViewExtensions.setFontAndStyle(this, themeModel);
    }

    public interface ICheckboxClickListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }


}
