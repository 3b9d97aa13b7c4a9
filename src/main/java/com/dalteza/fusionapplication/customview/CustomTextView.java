/*
 * Styles a text view from the app's theme configuration, based on a tag string that the layout
 * supplies as an attribute. At inflation the constructor loads the theme model and reads the tag.
 * It then runs the large tag switch in setTextStyling, and for a non-null tag a second pass of
 * per-property helpers; the layout's font attribute is applied last. Changes that need layout
 * params, such as margins, height, gravity and the notification badge background, wait until
 * onAttachedToWindow. The stored tag and theme model are shared by every step, and setEnabled and
 * scrollTo also branch on that stored tag.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

/**
 * This class is to define a common TextView for all the screen.
 * User can set their specific font on this TextView.
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * Theme values that every styling step reads. Loaded from the app config in the constructor
     * and replaced only by resyncThemeModel.
     */
    private ThemeModel themeModel;
    /**
     * Styling key read once from the layout's tag attribute; null when the layout sets none.
     * onAttachedToWindow, setEnabled, scrollTo and the per-property helpers all switch on this
     * field, and resyncThemeModel never changes it.
     */
    private String tag;

    public CustomTextView(Context context) {
        // Delegates with null attributes, so no tag or font is read from a layout and no tag
        // styling is applied.
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded before both styling calls below, because each of them reads the theme model.
        this.themeModel = Utility.getCbreConfig(context).getTheme();
        setTextStyling(context, attrs);
        // Runs after the tag styling, so the typeface that ViewExtensions.setFontAndStyle sets
        // comes after any bold or weight applied by the tag switch.
        setTypeFace(context, attrs);
    }

    /**
     * Resync custom textview with an updated theme model.
     *
     * @param themeModel updated theme model
     * @param textTag    custom textview tag.
     */
    public void resyncThemeModel(@NonNull ThemeModel themeModel, @Nullable String textTag) {
        this.themeModel = themeModel;
        // Only the given tag's branch of the main switch runs. The stored tag, the per-property
        // helpers and the attach-time layout changes are left as they were, and a null textTag
        // changes nothing but the model.
        setTextStyling(textTag);
    }

    /**
     * Set text color
     */
    private void setTextColor() {
        // Switching on a null String throws, so this may only be called once tag is known to be
        // non-null, as the inflation path ensures. A null theme colour leaves the colour already
        // set in place.
        switch (tag) {
            case "form_label":
                if (themeModel.form_label_font_color != null) {
                    setTextColor(themeModel.form_label_font_color);
                }
                break;

            case "form_input":
                if (themeModel.form_input_font_color != null) {
                    setTextColor(themeModel.form_input_font_color);
                }
                break;

            case "type_fab_text_underlined":
                // The main switch does not list this tag, so this is its only theme colour; it is
                // applied without a null check.
                setTextColor(themeModel.mobileLight);
                break;

            default:
                break;
        }

    }

    /**
     * sets the text size.
     */
    private void setTextSize() {
        // TextView.setTextSize(float) takes scaled pixels (sp). Zero or negative theme sizes are
        // skipped for the form tags, so the size already set stays.
        switch (tag) {
            case "form_label":
                if (themeModel.form_label_font_size > 0) {
                    setTextSize(themeModel.form_label_font_size);
                }
                break;

            case "form_input":
                if (themeModel.form_input_font_size > 0) {
                    setTextSize(themeModel.form_input_font_size);
                }
                break;

            case "type_fab_text_underlined":
                // For this tag the main switch has just applied its 14sp default. Any non-zero
                // theme size replaces that default.
                if (0 != themeModel.stylesheet_fab_home_font_size_small) {
                    setTextSize(themeModel.stylesheet_fab_home_font_size_small);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets the text case for form labels and inputs; form labels are also made bold.
     */
    private void setTextCase() {
        // A null style, or any style other than the normal-case constant, turns all caps on,
        // because equalsIgnoreCase returns false for null.
        switch (tag) {
            case "form_label":
                // Keeps the current typeface family and only adds the bold style.
                setTypeface(getTypeface(), Typeface.BOLD);
                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.form_label_text_style));
                break;

            case "form_input":
                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.form_input_text_style));
                break;

            default:
                break;
        }
    }

    /**
     * Setting the letter spacing.
     */
    private void setLetterSpacing() {
        // Values are in ems, as TextView.setLetterSpacing expects. Unlike size and colour there is
        // no guard, so a zero theme value removes any spacing.
        switch (tag) {
            case "form_label":
                setLetterSpacing(themeModel.form_label_letter_spacing);
                break;

            case "form_input":
                setLetterSpacing(themeModel.form_input_letter_spacing);
                break;

            case "type_fab_text_underlined":
                setLetterSpacing(themeModel.stylesheet_fab_letter_spacing_small);
                break;

            default:
                break;
        }
    }

    /**
     * Reads the tag from the layout, then applies the main switch, and for a non-null tag the
     * per-property helpers. For form_label and form_input the helpers reapply what the switch
     * already set. For type_fab_text_underlined, which the switch does not list, they replace the
     * 14sp default with the theme size, colour and spacing.
     */
    private void setTextStyling(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tag);
        tag = typedArray.getString(0);
        // The array is returned to the pool straight after the single read, since the string is
        // already held in the field.
        typedArray.recycle();

        setTextStyling(tag);

        if (null != tag) {
            setTextSize();
            setTextColor();
            setLetterSpacing();
            setTextCase();
        }
    }

    /**
     * Set text styling.
     * 1. Font size
     * 2. font color
     * 3. Text alignment
     * For buttons it will set the appropriate background
     */
    public void setTextStyling(@Nullable String textTag) {

        // A null tag leaves the XML styling untouched. Any other tag that is not listed falls to
        // the default branch and gets 14sp.
        if (null == textTag) {
            return;
        }

        switch (textTag) {

            case "type_home_quick_link_text":
                // Unlike most branches below, this size is applied whatever its value.
                setTextSize(themeModel.stylesheet_home_quick_link_text_size);

                if (null != themeModel.stylesheet_home_quick_link_text_color) {
                    setTextColor(themeModel.stylesheet_home_quick_link_text_color);
                }

                // Caps are on only when the style equals uppercase, ignoring case. A null or other
                // style turns them off, the reverse of the normal-constant checks used for labels
                // and cards.
                setAllCaps("uppercase".equalsIgnoreCase(themeModel.stylesheet_home_quick_link_text_style));
                break;

            case "type_home_section_title":

                if (themeModel.stylesheet_home_section_title_size > 0) {
                    setTextSize(themeModel.stylesheet_home_section_title_size);
                }
                if (null != themeModel.stylesheet_home_section_title_color) {
                    setTextColor(themeModel.stylesheet_home_section_title_color);
                }

                setAllCaps("uppercase".equalsIgnoreCase(themeModel.stylesheet_home_section_title_style));
                setTypeface(getTypeface(), Typeface.BOLD);
                break;

            case "type_home_banner_title":

                setTextSize(themeModel.stylesheet_home_banner_title_size);

                setAllCaps("uppercase".equalsIgnoreCase(themeModel.stylesheet_home_banner_title_style));
                break;

            case "type_home_section_item_title":
                setTextSize(themeModel.stylesheet_home_section_item_title_text_size);

                if (null != themeModel.stylesheet_home_section_item_title_text_color) {
                    setTextColor(themeModel.stylesheet_home_section_item_title_text_color);
                }

                break;

            case "type_home_banner_text":
                setTextSize(themeModel.stylesheet_home_banner_text_size);
                break;

            case "type_home_section_item_date":
                setTextSize(themeModel.stylesheet_home_section_item_date_text_size);
                break;

            // View all section tag.
            case "type_home_section_view_all":
                if (themeModel.stylesheet_home_section_item_view_all_text_size > 0) {
                    setTextSize(themeModel.stylesheet_home_section_item_view_all_text_size);
                }
                // View all color.
                if (null != themeModel.stylesheet_home_section_view_all_color) {
                    setTextColor(themeModel.stylesheet_home_section_view_all_color);
                    // The same colour also goes to ViewExtensions.setDrawableColor, and only when
                    // it is non-null.
                    ViewExtensions.setDrawableColor(this, themeModel.stylesheet_home_section_view_all_color);
                }
                // View all text style.
                setAllCaps("uppercase".equalsIgnoreCase(themeModel.stylesheet_home_section_view_all_style));
                break;

            case "tsr_big_tag":
                if (themeModel.stylesheet_font_size_tsr_big > 0) {
                    setTextSize(themeModel.stylesheet_font_size_tsr_big);
                }
                break;

            case "tsr_small_tag":
                if (themeModel.stylesheet_font_size_tsr_small > 0) {
                    setTextSize(themeModel.stylesheet_font_size_tsr_small);
                }
                break;

            case "button_big_positive":
                if (themeModel.stylesheet_button_big_font_size > 0) {
                    setTextSize(themeModel.stylesheet_button_big_font_size);
                }
                // mobilePositive fills the current background with the big-button radius.
                // setDrawableColorAndRadius does nothing when that colour is null.
                setDrawableColorAndRadius(themeModel.mobilePositive, themeModel.stylesheet_button_big_border_radius);
                break;

            case "button_small_positive":
                if (themeModel.stylesheet_button_small_font_size > 0) {
                    setTextSize(themeModel.stylesheet_button_small_font_size);
                }
                setDrawableColorAndRadius(themeModel.mobilePositive, themeModel.stylesheet_button_small_border_radius);
                break;

            case "button_small_negative":
                if (themeModel.stylesheet_button_small_font_size > 0) {
                    setTextSize(themeModel.stylesheet_button_small_font_size);
                }
                setDrawableColorAndRadius(themeModel.mobileNegative, themeModel.stylesheet_button_small_border_radius);
                break;

            case "button_registration_tag":
                if (themeModel.stylesheet_font_size_registration_small > 0) {
                    setTextSize(themeModel.stylesheet_font_size_registration_small);
                }
                if (null != themeModel.stylesheet_registration_text_color) {
                    setTextColor(themeModel.stylesheet_registration_text_color);
                } else {
                    // Without a theme colour the text falls back to the white resource colour, the
                    // same fallback that setEnabled and setRegistrationBackground use.
                    setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                // Recolours the view's current background with the registration fill, border
                // colour, radius and border width.
                setRegistrationBackground();
                break;

            case "registration_tag":
                if (themeModel.stylesheet_font_size_registration_small > 0) {
                    setTextSize(themeModel.stylesheet_font_size_registration_small);
                }
                if (null != themeModel.stylesheet_registration_text_color) {
                    setTextColor(themeModel.stylesheet_registration_text_color);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                break;

            case "registration_header_tag":
                if (themeModel.stylesheet_font_size_registration_big > 0) {
                    setTextSize(themeModel.stylesheet_font_size_registration_big);
                }
                if (null != themeModel.stylesheet_registration_text_color) {
                    setTextColor(themeModel.stylesheet_registration_text_color);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                break;

            case "registration_asterisk_explanation":
                if (themeModel.stylesheet_font_size_registration_small > 0) {
                    // Two sp smaller than the other registration text: a theme size of 14 gives
                    // 12sp.
                    setTextSize(themeModel.stylesheet_font_size_registration_small - 2);
                }
                if (null != themeModel.stylesheet_registration_text_color) {
                    setTextColor(themeModel.stylesheet_registration_text_color);
                }
                break;

            case "label_generic":
                if (themeModel.stylesheet_font_size_label > 0) {
                    setTextSize(themeModel.stylesheet_font_size_label);
                }

                if (themeModel.background_color_generic != null) {
                    setDrawableColorAndRadius(themeModel.background_color_generic, themeModel.stylesheet_label_border_radius);
                } else {
                    // With no generic colour it still passes 0, a non-null Integer. The background
                    // is then filled with colour 0, which is fully transparent in ARGB, rather
                    // than left alone.
                    setDrawableColorAndRadius(0, themeModel.stylesheet_label_border_radius);
                }
                if (themeModel.font_color_label_generic != null) {
                    setTextColor(themeModel.font_color_label_generic);
                }

                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.label_text_style));
                setLetterSpacing(themeModel.label_letter_spacing);
                break;

            case "menu_tag":
                if (themeModel.stylesheet_font_size_menu > 0) {
                    setTextSize(themeModel.stylesheet_font_size_menu);
                }
                // The comparison is case-sensitive, and caps are only ever switched on here, never
                // off, so a view already in caps stays that way.
                if (themeModel.menu_text_style != null && themeModel.menu_text_style.equals("uppercase")) {
                    setAllCaps(true);
                }
                if (themeModel.menu_letter_spacing > 0) {
                    setLetterSpacing(themeModel.menu_letter_spacing);
                }
                break;

            case "panel_header_tag":
                if (themeModel.stylesheet_font_size_header > 0) {
                    setTextSize(themeModel.stylesheet_font_size_header);
                }
                setLetterSpacing(themeModel.header_letter_spacing);
                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.header_text_style));
                // Draws a black shadow with a 1px blur radius, offset 2px right and 2px down.
                setShadowLayer(1.0F, 2.0F, 2.0F, Color.BLACK);
                break;

            case "app_title_tag":
                if (themeModel.stylesheet_font_size_app_title > 0) {
                    setTextSize(themeModel.stylesheet_font_size_app_title);
                }
                break;

            case "accordian_tag":
                if (themeModel.stylesheet_font_size_accordian > 0) {
                    setTextSize(themeModel.stylesheet_font_size_accordian);
                }
                setLetterSpacing(themeModel.accordian_title_letter_spacing);

                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.accordian_title_text_style));
                if (themeModel.accordian_title_text_colour != null) {
                    setTextColor(themeModel.accordian_title_text_colour);
                }
                break;

            case "accordian_item_tag":
                if (themeModel.stylesheet_font_size_accordian_item > 0) {
                    setTextSize(themeModel.stylesheet_font_size_accordian_item);
                }
                setLetterSpacing(themeModel.accordian_item_letter_spacing);

                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.accordian_item_text_style));

                break;

            case "body_text_type":
                // The element's own transform wins when it passes the validity check. Otherwise
                // the shared walkthrough style decides caps.
                if (JavaUtil.isValidStr(themeModel.stylesheet_walkthrough_body_text_transform)) {
                    setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.stylesheet_walkthrough_body_text_transform));
                } else {
                    setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.stylesheet_walkthrough_text_style));
                }
                if (themeModel.stylesheet_walkthrough_body_text_size > 0) {
                    setTextSize(themeModel.stylesheet_walkthrough_body_text_size);
                }

                if (themeModel.stylesheet_walkthrough_body_text_color != null) {
                    setTextColor(themeModel.stylesheet_walkthrough_body_text_color);
                }

                // Maps the theme's alignment string; a missing or unknown value centres the text.
                setTextAlignment(getThemeModelTextAlignment(themeModel.stylesheet_walkthrough_body_text_alignment));

                // At inflation the constructor's font step runs after this, so the layout's font
                // attribute is applied after this weight.
                AppUtil.setThemeModelFont(this, themeModel, themeModel.stylesheet_walkthrough_body_text_weight);
                break;

            case "title_text_type":
                if (JavaUtil.isValidStr(themeModel.stylesheet_walkthrough_title_text_transform)) {
                    setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.stylesheet_walkthrough_title_text_transform));
                } else {
                    setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.stylesheet_walkthrough_text_style));
                }
                if (themeModel.stylesheet_walkthrough_title_text_size > 0) {
                    setTextSize(themeModel.stylesheet_walkthrough_title_text_size);
                }

                if (themeModel.stylesheet_walkthrough_title_text_color != null) {
                    setTextColor(themeModel.stylesheet_walkthrough_title_text_color);
                }

                setTextAlignment(getThemeModelTextAlignment(themeModel.stylesheet_walkthrough_title_text_alignment));

                AppUtil.setThemeModelFont(this, themeModel, themeModel.stylesheet_walkthrough_title_text_weight);
                break;

            case "skip_text_type":
                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.stylesheet_walkthrough_skip_transform));
                if (themeModel.stylesheet_walkthrough_skip_size > 0) {
                    setTextSize(themeModel.stylesheet_walkthrough_skip_size);
                }
                if (themeModel.stylesheet_walkthrough_skip_color != null) {
                    setTextColor(themeModel.stylesheet_walkthrough_skip_color);
                }
                break;

            case "banner_tag":
                if (themeModel.stylesheet_font_size_banner > 0) {
                    setTextSize(themeModel.stylesheet_font_size_banner);
                }

                setLetterSpacing(themeModel.banner_letter_spacing);
                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.banner_text_style));
                if (themeModel.banner_text_color != null) {
                    setTextColor(themeModel.banner_text_color);
                }
                break;

            case "banner_header_title":
                if (themeModel.banner_header_title_size > 0) {
                    setTextSize(themeModel.banner_header_title_size);
                }
                setLetterSpacing(themeModel.banner_letter_spacing);
                if (themeModel.banner_header_title_color != null) {
                    setTextColor(themeModel.banner_header_title_color);
                }
                break;

            case "action_sheet_title":
                if (themeModel.action_sheet_title_size > 0) {
                    setTextSize(themeModel.action_sheet_title_size);
                }
                // Reuses banner_letter_spacing, as banner_header_title does.
                setLetterSpacing(themeModel.banner_letter_spacing);
                if (themeModel.action_sheet_title_color != null) {
                    setTextColor(themeModel.action_sheet_title_color);
                }
                break;

            case "notification_tag":
                if (themeModel.stylesheet_font_size_notification > 0) {
                    setTextSize(themeModel.stylesheet_font_size_notification);
                }

                if (themeModel.stylesheet_font_color_notification != null) {
                    setTextColor(themeModel.stylesheet_font_color_notification);
                }
                break;

            case "card_title_tag":
                if (themeModel.stylesheet_font_size_card_title > 0) {
                    setTextSize(themeModel.stylesheet_font_size_card_title);
                }

                setLetterSpacing(themeModel.card_title_letter_spacing);

                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.card_title_text_style));
                break;

            case "card_subtitle_tag":
                if (themeModel.stylesheet_font_size_card_subtitle > 0) {
                    setTextSize(themeModel.stylesheet_font_size_card_subtitle);
                }
                setLetterSpacing(themeModel.card_subtitle_letter_spacing);
                break;

            case "card_text_tag":
                if (themeModel.stylesheet_font_size_card_text > 0) {
                    setTextSize(themeModel.stylesheet_font_size_card_text);
                }
                break;

            case "form_label":
                setLetterSpacing(themeModel.form_label_letter_spacing);
                setTypeface(getTypeface(), Typeface.BOLD);
                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.form_label_text_style));
                if (themeModel.form_label_font_size > 0) {
                    setTextSize(themeModel.form_label_font_size);
                }

                if (themeModel.form_label_font_color != null) {
                    setTextColor(themeModel.form_label_font_color);
                }
                break;

            case "form_input":
                setLetterSpacing(themeModel.form_input_letter_spacing);
                // Forces the normal style on the current family, which undoes any bold left by an
                // earlier styling pass.
                setTypeface(getTypeface(), Typeface.NORMAL);

                if (themeModel.form_input_font_size > 0) {
                    setTextSize(themeModel.form_input_font_size);
                }

                setAllCaps(!AppConsts.TEXT_CASE_NORMAL.equalsIgnoreCase(themeModel.form_input_text_style));
                if (themeModel.form_input_font_color != null) {
                    setTextColor(themeModel.form_input_font_color);
                }

                Drawable drawable = getBackground();
                // The current background is recoloured in place with the input fill, mobileDark as
                // border colour, and the theme's radius and border width.
                Utility.setDrawableColorRadiusAndBorderWidth(themeModel.form_input_background_color, drawable, themeModel.mobileDark, themeModel.form_input_border_radius, themeModel.form_input_border_width);
                break;

            case "csat_header_label":
                setTextColor(themeModel.mobileDark);
                break;

            default:
                // Fallback for any non-null tag not listed here. This includes tags handled only
                // by the helpers or onAttachedToWindow, such as type_fab_text_underlined and
                // label_mobile_dark.
                setTextSize(14);
                break;
        }

    }

    /**
     * Set top margin of the custom text view.
     *
     * @param marginTop margin top.
     */
    private void setTopMargin(int marginTop) {
        // The cast needs the parent to supply MarginLayoutParams, and the params exist only once
        // the view is in a parent, which is why this is called from onAttachedToWindow. The other
        // three margins are kept.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, marginTop, layoutParams.rightMargin, layoutParams.bottomMargin);
        // Setting the params back requests a new layout, so the new margin takes effect.
        setLayoutParams(layoutParams);
    }

    /**
     * Convert the theme model text alignment type
     * to android alignment.
     *
     * @param themeModelAlignment alignment from theme model.
     * @return The alignment for given type.
     * default: center.
     * view start: left
     * view end: right
     * alignment center: centre
     */
    private int getThemeModelTextAlignment(@Nullable String themeModelAlignment) {
        // Only a string that passes the validity check is switched on, and the constants are
        // compared case-sensitively. VIEW_START and VIEW_END follow layout direction, so the left
        // constant aligns text to the right in a right-to-left locale.
        if (JavaUtil.isValidStr(themeModelAlignment)) {
            switch (themeModelAlignment) {
                case AppConsts.TEXT_ALIGNMENT_LEFT:
                    return TEXT_ALIGNMENT_VIEW_START;
                case AppConsts.TEXT_ALIGNMENT_RIGHT:
                    return TEXT_ALIGNMENT_VIEW_END;
                case AppConsts.TEXT_ALIGNMENT_CENTRE:
                    return TEXT_ALIGNMENT_CENTER;
            }
        }

        // Missing or unmatched values centre the text.
        return TEXT_ALIGNMENT_CENTER;
    }

    /**
     * Called when the view is attached to a window.
     */
    @Override
    protected void onAttachedToWindow() {
        // Runs on every attach, so a view that is detached and attached again gets these layout
        // changes again.
        super.onAttachedToWindow();

        if (themeModel == null) {
            return;
        }

        // A null tag would make the switch below throw.
        if (tag == null) {
            return;
        }

        switch (tag) {
            case "body_text_type":
                if (themeModel.stylesheet_walkthrough_body_text_margin_top > 0) {
                    // The float margin is truncated to whole pixels, so 12.8 becomes 12, and it is
                    // used as pixels with no conversion.
                    setTopMargin((int) themeModel.stylesheet_walkthrough_body_text_margin_top);
                }
                break;

            case "title_text_type":
                if (themeModel.stylesheet_walkthrough_title_text_margin_top > 0) {
                    setTopMargin((int) themeModel.stylesheet_walkthrough_title_text_margin_top);
                }
                break;

            case "accordian_tag":
                if (themeModel.accordian_header_height > 0) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Changes the height on the existing params object. The padding sets
                    // card_padding on the left only and zeroes the other three sides, replacing
                    // any XML padding.
                    layoutParams.height = (int) themeModel.accordian_header_height;
                    setPadding((int) themeModel.card_padding, 0, 0, 0);
                }

                // Vertical centring applies even when no header height is configured.
                setGravity(Gravity.CENTER_VERTICAL);
                break;

            case "accordian_item_tag":
                setGravity(Gravity.CENTER_VERTICAL);
                break;

            case "label_mobile_dark":
                // Applies card_padding, truncated to int pixels, as a margin on all four sides.
                // The cast needs MarginLayoutParams from the parent.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
                int padding = (int) (themeModel.card_padding);
                mlp.setMargins(padding, padding, padding, padding);
                setLayoutParams(mlp);
                break;

            case "notification_tag":
                // The badge resource must be a GradientDrawable for the cast. It only becomes the
                // background if the theme has a notification background colour.
                GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.badge_circle);
                setBackgroundDrawableColor(drawable);
                break;
        }

    }

    /**
     * Sets the notification background color based on theme
     *
     * @param shapeDrawable drawable
     */
    private void setBackgroundDrawableColor(GradientDrawable shapeDrawable) {
        // With no theme colour the drawable is dropped and the existing background stays.
        if (null != themeModel.stylesheet_background_color_notification) {
            shapeDrawable.setColor(themeModel.stylesheet_background_color_notification);
            setBackground(shapeDrawable);
        }
    }

    /**
     * Set Drawable Color and corner radius
     *
     * @param drawableColor Drawable color
     * @param radius        corner radius
     */
    private void setDrawableColorAndRadius(Integer drawableColor, float radius) {
        // A null colour skips recolouring entirely. The cast requires the layout's background to
        // be a GradientDrawable, otherwise a ClassCastException is thrown.
        if (drawableColor != null) {

            GradientDrawable drawable = (GradientDrawable) getBackground();
            Utility.setDrawableColorAndRadius(drawable, drawableColor, radius);
        }
    }

    /**
     * Set custom type face for for custom text view.
     *
     * @param context context of the view.
     * @param attrs   attribute set.
     */
    private void setTypeFace(Context context, AttributeSet attrs) {
        // Reads the font from this view's own styleable. The value is null when the layout sets
        // none.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String customFont = typedArray.getString(0);
        setCustomTypeFace(customFont);
        typedArray.recycle();
    }

    /**
     * Set custom font style for custom text view
     *
     * @param fontStyle font style
     */
    public void setCustomTypeFace(@Nullable String fontStyle) {
        // Uses the current theme model, so a call made after resyncThemeModel picks up the new
        // theme.
        ViewExtensions.setFontAndStyle(this, themeModel, fontStyle);
    }

    /**
     * Disable or enable the back ground drawable according of the tv and set the registration
     * background with the appropriate color and border/
     *
     * @param enabled whether the view is enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        Context mContext = getContext();
        // Only the registration button tag changes appearance here; every other tag goes straight
        // to the superclass. The tag is checked before themeModel is read.
        if (mContext != null && JavaUtil.isValidStr(tag) && tag.equals("button_registration_tag")) {
            if (enabled) {
                // Installs a fresh bordered rectangle, which setRegistrationBackground then
                // recolours. This order matters because that method reads getBackground().
                setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_with_border));
                setTextColor(themeModel.stylesheet_registration_text_color != null ? themeModel.stylesheet_registration_text_color : ContextCompat.getColor(mContext, android.R.color.white));
            } else {
                // Disabled state: the greyed rectangle with grey text, later recoloured with the
                // theme fill and border by setRegistrationBackground.
                setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_with_border_grayed));
                setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            }
            setRegistrationBackground();
        }

        // Always reached, so the enabled state changes for every tag.
        super.setEnabled(enabled);
    }

    /**
     * sets the background for registration buttons.
     */
    private void setRegistrationBackground() {
        // The fill uses the registration top colour, else mobileLight. The border uses the
        // registration text colour, else white. The radius comes from the big-button setting, and
        // the border width is Utility.getPixelFromDp(1, ...).
        int drawableColor = themeModel.stylesheet_registration_top_color != null ? themeModel.stylesheet_registration_top_color : themeModel.mobileLight;
        Utility.setDrawableColorRadiusAndBorderWidth(drawableColor, getBackground(), themeModel.stylesheet_registration_text_color != null ? themeModel.stylesheet_registration_text_color : ContextCompat.getColor(getContext(), R.color.white), themeModel.stylesheet_button_big_border_radius, Utility.getPixelFromDp(1, getContext()));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Only the app title tag honours scroll requests. For any other tag, null included, the
        // call is ignored and the text keeps its current scroll offset.
        if ("app_title_tag".equals(tag)) {
            super.scrollTo(x, y);
        }
    }
}
