/*
 * Radio button styled from the theme according to its tag attribute. The constructor loads the
 * theme and reads the tag, then init applies the text styling once and styles the button for its
 * current checked state. A checked-change listener restyles the button on every toggle. Untagged,
 * native_radio_button and polls buttons get a tinted default button, while any other tag swaps
 * between custom on and off drawables coloured from the theme.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class CustomRadioButton extends AppCompatRadioButton {

    /**
     * Null when the attribute is absent; every tag-based step checks for that before switching.
     */
    private String tag;
    private final ThemeModel themeModel;

    public CustomRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        themeModel = Utility.getCbreConfig(context).getTheme();
        getAttrs(context, attributeSet);
        init();
    }

    private void getAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.tag);
        tag = typedArray.getString(0);
        typedArray.recycle();
    }

    private void init() {
        setTypeFace();
        setTextSize();
        setTextCase();
        setTextColor();
        setLetterSpacing();
        setPadding();
        // The initial style must be applied here because the listener only fires on later changes.
        setRadioButtonStyle(isChecked());

        // This takes the single checked-change listener slot; a caller setting its own listener
        // replaces it, and the button would then stop restyling on toggle.
        setOnCheckedChangeListener((compoundButton, b) -> setRadioButtonStyle(b));
    }

    private void setRadioButtonStyle(Boolean isChecked){
        if(tag == null){
            changeButtonTint();
        } else {
            switch(tag){
                case "native_radio_button":
                case "polls":
                    changeButtonTint();
                    break;
                default:
                    changeButtonDrawable(isChecked);
            }
        }
    }

    public void changeButtonTint() {
        // With no button_big_color, the platform's default tint is left in place.
        if (themeModel.button_big_color != null) {
            // Order matters because the first matching state wins. Checked gives button_big_color
            // even when disabled, unchecked and disabled gives the checkbox_disabled colour, and
            // unchecked and enabled gives button_big_color again.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled},
                    new int[]{-android.R.attr.state_checked},
            };

            int[] colors = new int[]{
                    themeModel.button_big_color,
                    ContextCompat.getColor(getContext(), R.color.checkbox_disabled),
                    themeModel.button_big_color
            };

            CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, colors));
        }
    }


    private void changeButtonDrawable(boolean isChecked){
        if(isChecked){
            // Each toggle reloads the resource and recolours it; the casts require custom_radio_on
            // to be a layer list and custom_radio_off to be a single shape.
            this.setButtonDrawable(R.drawable.custom_radio_on);
            LayerDrawable button = (LayerDrawable) this.getButtonDrawable();
            if(button != null ){
                GradientDrawable shape = (GradientDrawable) button.findDrawableByLayerId(R.id.item_inner_square);
                if(shape != null){
                    // The inner square fill comes from the off colour. The on colour sets its
                    // stroke, at the checkbox border width truncated to int, and also fills the
                    // outer border square.
                    if(themeModel.stylesheet_radio_off_color != null){
                        shape.setColor(themeModel.stylesheet_radio_off_color);
                    }
                    if(themeModel.stylesheet_radio_on_color != null){
                        shape.setStroke((int) themeModel.stylesheet_checkbox_border_width, themeModel.stylesheet_radio_on_color);
                        GradientDrawable outerSquare = (GradientDrawable) button.findDrawableByLayerId(R.id.item_border_square);
                        outerSquare.setColor(themeModel.stylesheet_radio_on_color);
                    }
                }
            }
        } else {
            this.setButtonDrawable(R.drawable.custom_radio_off);
            GradientDrawable button = (GradientDrawable) this.getButtonDrawable();
            if(button != null){
                if(themeModel.stylesheet_radio_on_color != null){
                    button.setStroke((int) themeModel.stylesheet_checkbox_border_width, themeModel.stylesheet_radio_on_color);
                }
            }
        }
    }

    private void setTextSize() {
        if(tag != null){
            switch(tag) {
            case "polls":
            case "form_input":
                // A size of zero or below keeps the XML size; the value is in scaled pixels, since
                // TextView.setTextSize(float) uses sp.
                if (themeModel.form_label_font_size > 0) {
                    this.setTextSize(themeModel.form_label_font_size);
                }
                break;
            }
        }
    }

    private void setTypeFace() {
        ViewExtensions.setFontAndStyle(this, themeModel);
    }

    private void setTextCase() {
        if(tag != null){
            switch(tag){
                case "polls":
                case "form_input":
                    String textStyle = themeModel.form_input_text_style;
                    // Text is upper-cased unless the style equals TEXT_CASE_NORMAL ignoring case,
                    // so a null style also gives all caps.
                    this.setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(textStyle));
                    break;
                case "native_radio_button":
                    this.setAllCaps(false);
                    break;
            }
        }
    }

    private void setTextColor() {
        if(tag != null){
            switch (tag){
                case "form_input":
                    Integer textColor = themeModel.form_input_font_color;
                    if(textColor != null){
                        this.setTextColor(textColor);
                    }
                    break;
            }
        }
    }

    private void setLetterSpacing() {
        if(tag != null){
            switch(tag){
                case "form_input":
                case "polls":{
                    // Applied unconditionally for these tags, so a theme value of 0 means no extra
                    // spacing whatever the XML set.
                    this.setLetterSpacing(themeModel.form_input_letter_spacing);
                    break;
                }
            }
        }

    }

    private void setPadding(){
        if(tag != null){
            switch(tag){
                case "polls":
                case "form_input":{
                    // These are raw pixels, not dp: 30px on the left and zero elsewhere, replacing
                    // any XML padding, so the gap to the button varies with screen density.
                    int paddingStart = 30;
                    int paddingTop = 0;
                    int paddingEnd = 0;
                    int paddingBottom = 0;
                    this.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
                    break;
                }
            }
        }
    }
}
