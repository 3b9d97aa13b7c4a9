/*
 * Holds a client theme as Gson reads it, one nullable String per JSON key, and turns it into the
 * ThemeModel the views use. restoreFooterImages can first backfill the four footer image fields
 * from a raw JSON string, leaving any field already set alone. toThemeModel then builds a new
 * ThemeModel field by field through three local converters: color for colours, number for sizes,
 * and flag for on/off settings. Sizes that are lengths are also scaled by the screen density,
 * while style names, icons, labels and image references are copied as they are. toThemeModel reads
 * the fields at the moment it is called, so restoreFooterImages must run first for its values to
 * reach the result.
 */
package com.dalteza.fusionapplication.data.model

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * The theme as getClientTheme sends it (and as it is stored): every value is read as text, so
 * colours are "#rrggbb" strings, sizes and flags numbers or words. toThemeModel turns it into the
 * ThemeModel the views use.
 */
class ThemeModelResponseData {
    /**
     * Fields default to null, so a key absent from the JSON stays null here. toThemeModel then
     * turns a missing size into 0f and a missing flag into that flag's own default.
     */
    @SerializedName("accordian_container_border_color") var accordian_container_border_color: String? = null
    @SerializedName("accordian_container_border_radius") var accordian_container_border_radius: String? = null
    /**
     * Border widths and radii are lengths: toThemeModel multiplies them by density, so "2" on a
     * density-3.0 screen becomes 6f.
     */
    @SerializedName("accordian_container_border_width") var accordian_container_border_width: String? = null
    @SerializedName("accordian_header_height") var accordian_header_height: String? = null
    /**
     * Letter-spacing values go through number but are never multiplied by density, so "0.5" stays
     * 0.5f in ThemeModel on any screen.
     */
    @SerializedName("accordian_item_letter_spacing") var accordian_item_letter_spacing: String? = null
    /**
     * Fields ending in _text_style are copied to ThemeModel as raw strings, neither trimmed nor
     * checked.
     */
    @SerializedName("accordian_item_text_style") var accordian_item_text_style: String? = null
    @SerializedName("accordian_padding") var accordian_padding: String? = null
    @SerializedName("accordian_title_letter_spacing") var accordian_title_letter_spacing: String? = null
    @SerializedName("accordian_title_text_colour") var accordian_title_text_colour: String? = null
    @SerializedName("accordian_title_text_style") var accordian_title_text_style: String? = null
    @SerializedName("action_sheet_title_color") var action_sheet_title_color: String? = null
    /**
     * Font sizes such as this one go through number without the density factor, so "18px" becomes
     * 18f whatever the screen.
     */
    @SerializedName("action_sheet_title_size") var action_sheet_title_size: String? = null
    @SerializedName("app_background_color") var app_background_color: String? = null
    @SerializedName("background_color_building") var background_color_building: String? = null
    @SerializedName("background_color_generic") var background_color_generic: String? = null
    @SerializedName("banner_background_color") var banner_background_color: String? = null
    @SerializedName("banner_border_color") var banner_border_color: String? = null
    @SerializedName("banner_header_title_color") var banner_header_title_color: String? = null
    @SerializedName("banner_header_title_size") var banner_header_title_size: String? = null
    /**
     * Heights, like widths, radii, paddings and margins, are scaled by density in toThemeModel, so
     * "120" at density 2.0 becomes 240f.
     */
    @SerializedName("banner_image_height") var banner_image_height: String? = null
    @SerializedName("banner_letter_spacing") var banner_letter_spacing: String? = null
    @SerializedName("banner_side_padding") var banner_side_padding: String? = null
    @SerializedName("banner_text_color") var banner_text_color: String? = null
    @SerializedName("banner_text_style") var banner_text_style: String? = null
    @SerializedName("border_color_card") var border_color_card: String? = null
    @SerializedName("border_radius_card") var border_radius_card: String? = null
    @SerializedName("border_width_card") var border_width_card: String? = null
    @SerializedName("bottom_menu_background_color") var bottom_menu_background_color: String? = null
    /**
     * The bottom_navigation names, icons and custom actions pass through to ThemeModel untouched;
     * toThemeModel neither trims nor validates them.
     */
    @SerializedName("bottom_navigation_concierge_icon") var bottom_navigation_concierge_icon: String? = null
    @SerializedName("bottom_navigation_concierge_name") var bottom_navigation_concierge_name: String? = null
    @SerializedName("bottom_navigation_custom_action_1") var bottom_navigation_custom_action_1: String? = null
    @SerializedName("bottom_navigation_custom_action_2") var bottom_navigation_custom_action_2: String? = null
    @SerializedName("bottom_navigation_custom_icon_1") var bottom_navigation_custom_icon_1: String? = null
    @SerializedName("bottom_navigation_custom_icon_2") var bottom_navigation_custom_icon_2: String? = null
    @SerializedName("bottom_navigation_custom_name_1") var bottom_navigation_custom_name_1: String? = null
    @SerializedName("bottom_navigation_custom_name_2") var bottom_navigation_custom_name_2: String? = null
    @SerializedName("bottom_navigation_home_icon") var bottom_navigation_home_icon: String? = null
    @SerializedName("bottom_navigation_home_name") var bottom_navigation_home_name: String? = null
    @SerializedName("bottom_navigation_menu_icon") var bottom_navigation_menu_icon: String? = null
    @SerializedName("bottom_navigation_menu_name") var bottom_navigation_menu_name: String? = null
    /**
     * This logo height is scaled by density like the other lengths; "80px" at density 2.0 gives
     * 160f.
     */
    @SerializedName("building_directory_logo_height") var building_directory_logo_height: String? = null
    @SerializedName("button_big_color") var button_big_color: String? = null
    @SerializedName("button_big_text_color") var button_big_text_color: String? = null
    @SerializedName("button_small_color") var button_small_color: String? = null
    @SerializedName("button_small_text_color") var button_small_text_color: String? = null
    @SerializedName("card_padding") var card_padding: String? = null
    @SerializedName("card_subtitle_letter_spacing") var card_subtitle_letter_spacing: String? = null
    @SerializedName("card_title_letter_spacing") var card_title_letter_spacing: String? = null
    @SerializedName("card_title_text_style") var card_title_text_style: String? = null
    @SerializedName("font_color_label_generic") var font_color_label_generic: String? = null
    @SerializedName("footer_appmenu_icon_color") var footer_appmenu_icon_color: String? = null
    @SerializedName("footer_appmenu_text_color") var footer_appmenu_text_color: String? = null
    /**
     * These four footer image fields are the only ones restoreFooterImages can fill, and each is
     * copied to ThemeModel verbatim.
     */
    @SerializedName("footer_image_home") var footer_image_home: String? = null
    @SerializedName("footer_image_item1") var footer_image_item1: String? = null
    @SerializedName("footer_image_item2") var footer_image_item2: String? = null
    @SerializedName("footer_image_menu") var footer_image_menu: String? = null
    @SerializedName("form_input_background_color") var form_input_background_color: String? = null
    /**
     * Form input radius and width are scaled by density, while the form input and label font sizes
     * and letter spacings below them are not.
     */
    @SerializedName("form_input_border_radius") var form_input_border_radius: String? = null
    @SerializedName("form_input_border_width") var form_input_border_width: String? = null
    @SerializedName("form_input_font_color") var form_input_font_color: String? = null
    @SerializedName("form_input_font_size") var form_input_font_size: String? = null
    @SerializedName("form_input_letter_spacing") var form_input_letter_spacing: String? = null
    @SerializedName("form_input_text_style") var form_input_text_style: String? = null
    @SerializedName("form_label_font_color") var form_label_font_color: String? = null
    @SerializedName("form_label_font_size") var form_label_font_size: String? = null
    @SerializedName("form_label_letter_spacing") var form_label_letter_spacing: String? = null
    @SerializedName("form_label_text_style") var form_label_text_style: String? = null
    @SerializedName("header_letter_spacing") var header_letter_spacing: String? = null
    @SerializedName("header_text_style") var header_text_style: String? = null
    @SerializedName("label_letter_spacing") var label_letter_spacing: String? = null
    @SerializedName("label_text_style") var label_text_style: String? = null
    @SerializedName("main_app_menu_text_color") var main_app_menu_text_color: String? = null
    @SerializedName("menu_background_color_1") var menu_background_color_1: String? = null
    @SerializedName("menu_background_color_2") var menu_background_color_2: String? = null
    @SerializedName("menu_border_color") var menu_border_color: String? = null
    @SerializedName("menu_border_width") var menu_border_width: String? = null
    @SerializedName("menu_icon_colour") var menu_icon_colour: String? = null
    @SerializedName("menu_letter_spacing") var menu_letter_spacing: String? = null
    @SerializedName("menu_text_style") var menu_text_style: String? = null
    @SerializedName("progress_bar_active_color") var progress_bar_active_color: String? = null
    @SerializedName("progress_bar_background_color") var progress_bar_background_color: String? = null
    @SerializedName("progress_bar_inactive_color") var progress_bar_inactive_color: String? = null
    /**
     * The three app container margins are lengths and get the density factor in toThemeModel.
     */
    @SerializedName("stylesheet_app_container_margin_bottom") var stylesheet_app_container_margin_bottom: String? = null
    @SerializedName("stylesheet_app_container_margin_side") var stylesheet_app_container_margin_side: String? = null
    @SerializedName("stylesheet_app_container_margin_top") var stylesheet_app_container_margin_top: String? = null
    @SerializedName("stylesheet_background_color_notification") var stylesheet_background_color_notification: String? = null
    /**
     * Big and small button radii are scaled by density, but their font sizes are not; "8" and "14"
     * at density 2.0 give 16f and 14f.
     */
    @SerializedName("stylesheet_button_big_border_radius") var stylesheet_button_big_border_radius: String? = null
    @SerializedName("stylesheet_button_big_font_size") var stylesheet_button_big_font_size: String? = null
    @SerializedName("stylesheet_button_small_border_radius") var stylesheet_button_small_border_radius: String? = null
    @SerializedName("stylesheet_button_small_font_size") var stylesheet_button_small_font_size: String? = null
    @SerializedName("stylesheet_card_image_height") var stylesheet_card_image_height: String? = null
    /**
     * Checkbox border width is scaled by density, while the checkbox colours beside it go through
     * color.
     */
    @SerializedName("stylesheet_checkbox_border_color") var stylesheet_checkbox_border_color: String? = null
    @SerializedName("stylesheet_checkbox_border_width") var stylesheet_checkbox_border_width: String? = null
    @SerializedName("stylesheet_checkbox_off_color") var stylesheet_checkbox_off_color: String? = null
    @SerializedName("stylesheet_checkbox_on_color") var stylesheet_checkbox_on_color: String? = null
    @SerializedName("stylesheet_content_font_colour") var stylesheet_content_font_colour: String? = null
    @SerializedName("stylesheet_fab_font_size_small") var stylesheet_fab_font_size_small: String? = null
    @SerializedName("stylesheet_fab_font_style_small_text_style") var stylesheet_fab_font_style_small_text_style: String? = null
    @SerializedName("stylesheet_fab_home_font_color") var stylesheet_fab_home_font_color: String? = null
    @SerializedName("stylesheet_fab_home_font_size") var stylesheet_fab_home_font_size: String? = null
    @SerializedName("stylesheet_fab_home_font_size_small") var stylesheet_fab_home_font_size_small: String? = null
    @SerializedName("stylesheet_fab_home_letter_spacing") var stylesheet_fab_home_letter_spacing: String? = null
    @SerializedName("stylesheet_fab_home_text_style") var stylesheet_fab_home_text_style: String? = null
    @SerializedName("stylesheet_fab_letter_spacing_small") var stylesheet_fab_letter_spacing_small: String? = null
    @SerializedName("stylesheet_font_color_notification") var stylesheet_font_color_notification: String? = null
    /**
     * The font name is copied to ThemeModel as written; nothing here checks it or loads it.
     */
    @SerializedName("stylesheet_font_name") var stylesheet_font_name: String? = null
    @SerializedName("stylesheet_font_size_accordian") var stylesheet_font_size_accordian: String? = null
    @SerializedName("stylesheet_font_size_accordian_item") var stylesheet_font_size_accordian_item: String? = null
    @SerializedName("stylesheet_font_size_app_title") var stylesheet_font_size_app_title: String? = null
    @SerializedName("stylesheet_font_size_banner") var stylesheet_font_size_banner: String? = null
    @SerializedName("stylesheet_font_size_card_subtitle") var stylesheet_font_size_card_subtitle: String? = null
    @SerializedName("stylesheet_font_size_card_text") var stylesheet_font_size_card_text: String? = null
    @SerializedName("stylesheet_font_size_card_title") var stylesheet_font_size_card_title: String? = null
    @SerializedName("stylesheet_font_size_header") var stylesheet_font_size_header: String? = null
    @SerializedName("stylesheet_font_size_label") var stylesheet_font_size_label: String? = null
    @SerializedName("stylesheet_font_size_menu") var stylesheet_font_size_menu: String? = null
    @SerializedName("stylesheet_font_size_notification") var stylesheet_font_size_notification: String? = null
    @SerializedName("stylesheet_font_size_registration_big") var stylesheet_font_size_registration_big: String? = null
    @SerializedName("stylesheet_font_size_registration_small") var stylesheet_font_size_registration_small: String? = null
    @SerializedName("stylesheet_font_size_tsr_big") var stylesheet_font_size_tsr_big: String? = null
    @SerializedName("stylesheet_font_size_tsr_small") var stylesheet_font_size_tsr_small: String? = null
    @SerializedName("stylesheet_header_background") var stylesheet_header_background: String? = null
    /**
     * Read by flag with a false default: "1", "true" or "yes" in any case turn it on, and any
     * other non-blank text, including "0" and "on", turns it off.
     */
    @SerializedName("stylesheet_header_is_light") var stylesheet_header_is_light: String? = null
    @SerializedName("stylesheet_home_banner_text_size") var stylesheet_home_banner_text_size: String? = null
    @SerializedName("stylesheet_home_banner_title_size") var stylesheet_home_banner_title_size: String? = null
    @SerializedName("stylesheet_home_banner_title_style") var stylesheet_home_banner_title_style: String? = null
    /**
     * This corner radius is scaled by density, unlike the home banner and section text sizes
     * around it.
     */
    @SerializedName("stylesheet_home_card_item_corner_radius") var stylesheet_home_card_item_corner_radius: String? = null
    @SerializedName("stylesheet_home_quick_link_text_color") var stylesheet_home_quick_link_text_color: String? = null
    @SerializedName("stylesheet_home_quick_link_text_size") var stylesheet_home_quick_link_text_size: String? = null
    @SerializedName("stylesheet_home_quick_link_text_style") var stylesheet_home_quick_link_text_style: String? = null
    @SerializedName("stylesheet_home_section_item_date_text_size") var stylesheet_home_section_item_date_text_size: String? = null
    @SerializedName("stylesheet_home_section_item_title_text_color") var stylesheet_home_section_item_title_text_color: String? = null
    @SerializedName("stylesheet_home_section_item_title_text_size") var stylesheet_home_section_item_title_text_size: String? = null
    @SerializedName("stylesheet_home_section_item_view_all_text_size") var stylesheet_home_section_item_view_all_text_size: String? = null
    @SerializedName("stylesheet_home_section_title_color") var stylesheet_home_section_title_color: String? = null
    @SerializedName("stylesheet_home_section_title_size") var stylesheet_home_section_title_size: String? = null
    @SerializedName("stylesheet_home_section_title_style") var stylesheet_home_section_title_style: String? = null
    @SerializedName("stylesheet_home_section_view_all_color") var stylesheet_home_section_view_all_color: String? = null
    @SerializedName("stylesheet_home_section_view_all_style") var stylesheet_home_section_view_all_style: String? = null
    /**
     * Unlike the font sizes around it, this size is multiplied by density in toThemeModel.
     */
    @SerializedName("stylesheet_icon_size_menu") var stylesheet_icon_size_menu: String? = null
    @SerializedName("stylesheet_label_border_radius") var stylesheet_label_border_radius: String? = null
    @SerializedName("stylesheet_quick_link_icon_color") var stylesheet_quick_link_icon_color: String? = null
    @SerializedName("stylesheet_radio_off_color") var stylesheet_radio_off_color: String? = null
    @SerializedName("stylesheet_radio_on_color") var stylesheet_radio_on_color: String? = null
    @SerializedName("stylesheet_redeem_button_color") var stylesheet_redeem_button_color: String? = null
    @SerializedName("stylesheet_registration_bottom_color") var stylesheet_registration_bottom_color: String? = null
    @SerializedName("stylesheet_registration_text_color") var stylesheet_registration_text_color: String? = null
    @SerializedName("stylesheet_registration_top_color") var stylesheet_registration_top_color: String? = null
    /**
     * Walkthrough alignment, transform and weight strings are copied verbatim. Of the walkthrough
     * values, only the two top margins are scaled by density; the text and skip sizes are not.
     */
    @SerializedName("stylesheet_walkthrough_body_text_alignment") var stylesheet_walkthrough_body_text_alignment: String? = null
    @SerializedName("stylesheet_walkthrough_body_text_color") var stylesheet_walkthrough_body_text_color: String? = null
    @SerializedName("stylesheet_walkthrough_body_text_margin_top") var stylesheet_walkthrough_body_text_margin_top: String? = null
    @SerializedName("stylesheet_walkthrough_body_text_size") var stylesheet_walkthrough_body_text_size: String? = null
    @SerializedName("stylesheet_walkthrough_body_text_transform") var stylesheet_walkthrough_body_text_transform: String? = null
    @SerializedName("stylesheet_walkthrough_body_text_weight") var stylesheet_walkthrough_body_text_weight: String? = null
    /**
     * Read by flag with a true default, so a missing or blank value gives true.
     */
    @SerializedName("stylesheet_walkthrough_icon_display") var stylesheet_walkthrough_icon_display: String? = null
    @SerializedName("stylesheet_walkthrough_register_button_color") var stylesheet_walkthrough_register_button_color: String? = null
    @SerializedName("stylesheet_walkthrough_register_button_text_color") var stylesheet_walkthrough_register_button_text_color: String? = null
    @SerializedName("stylesheet_walkthrough_register_button_transform") var stylesheet_walkthrough_register_button_transform: String? = null
    @SerializedName("stylesheet_walkthrough_register_button_weight") var stylesheet_walkthrough_register_button_weight: String? = null
    @SerializedName("stylesheet_walkthrough_skip_color") var stylesheet_walkthrough_skip_color: String? = null
    /**
     * Also defaults to true through flag; only a non-blank value other than "1", "true" or "yes"
     * makes it false.
     */
    @SerializedName("stylesheet_walkthrough_skip_display") var stylesheet_walkthrough_skip_display: String? = null
    @SerializedName("stylesheet_walkthrough_skip_size") var stylesheet_walkthrough_skip_size: String? = null
    @SerializedName("stylesheet_walkthrough_skip_transform") var stylesheet_walkthrough_skip_transform: String? = null
    @SerializedName("stylesheet_walkthrough_text_style") var stylesheet_walkthrough_text_style: String? = null
    @SerializedName("stylesheet_walkthrough_title_text_alignment") var stylesheet_walkthrough_title_text_alignment: String? = null
    @SerializedName("stylesheet_walkthrough_title_text_color") var stylesheet_walkthrough_title_text_color: String? = null
    @SerializedName("stylesheet_walkthrough_title_text_margin_top") var stylesheet_walkthrough_title_text_margin_top: String? = null
    @SerializedName("stylesheet_walkthrough_title_text_size") var stylesheet_walkthrough_title_text_size: String? = null
    @SerializedName("stylesheet_walkthrough_title_text_transform") var stylesheet_walkthrough_title_text_transform: String? = null
    @SerializedName("stylesheet_walkthrough_title_text_weight") var stylesheet_walkthrough_title_text_weight: String? = null
    /**
     * These four colours fall back to 0 in toThemeModel when color yields null, so ThemeModel
     * always receives an Int for them.
     */
    @SerializedName("mobileDark") var mobileDark: String? = null
    @SerializedName("mobileLight") var mobileLight: String? = null
    @SerializedName("mobileNegative") var mobileNegative: String? = null
    @SerializedName("mobilePositive") var mobilePositive: String? = null
    /**
     * Both logo references are copied verbatim to ThemeModel.
     */
    @SerializedName("logoSmall") var logoSmall: String? = null
    @SerializedName("logoLargeHeader") var logoLargeHeader: String? = null

    /**
     * A stored theme whose footer image keys did not map onto these fields keeps them as plain
     * strings in its JSON; they are read back from there.
     */
    fun restoreFooterImages(json: String?) {
        // Three early exits leave the object unchanged: a null json, text that fails to parse (the
        // exception is swallowed), or JSON whose root is not an object, such as an array.
        val jsonObject: JsonObject = try {
            // The elvis return inside the try leaves the whole function, not just the try block,
            // when json is null.
            JsonParser.parseString(json ?: return).takeIf { it.isJsonObject }?.asJsonObject ?: return
        } catch (e: Exception) {
            return
        }
        // Only JSON primitives are read, and asString turns numbers and booleans into text, so 5
        // gives "5". A missing key, a JSON null, an object or an array all give null.
        fun read(key: String): String? =
            jsonObject.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        // Each field is filled only while it is still null, so a value Gson already mapped is
        // never overwritten. With footer_image_home already "a" and the JSON holding "b", it stays
        // "a".
        if (footer_image_home == null) footer_image_home = read("footer_image_home")
        if (footer_image_item1 == null) footer_image_item1 = read("footer_image_item1")
        if (footer_image_item2 == null) footer_image_item2 = read("footer_image_item2")
        if (footer_image_menu == null) footer_image_menu = read("footer_image_menu")
    }

    /**
     * @param isAdjustedThemeColor true when the colours were stored already as colour ints
     * (a theme saved in the model's own form); otherwise they are "#rrggbb" texts.
     */
    fun toThemeModel(context: Context, isAdjustedThemeColor: Boolean): ThemeModel {
        // density is the display's scale factor from DisplayMetrics and is applied below to length
        // fields only; at 3.0 a radius of "4" becomes 12f.
        val density = context.resources.displayMetrics.density
        // Blank or whitespace-only text reaches colorStringProperty as null after trimming. When
        // isAdjustedThemeColor is true, the conversion drops one leading "#" and parses the rest
        // as a decimal Int, so "#-1" gives -1 and "#ff0000" gives null. Otherwise no conversion is
        // passed.
        fun color(value: String?): Int? = colorStringProperty(
            conversion = if (isAdjustedThemeColor) ({ removePrefix("#").toIntOrNull() }) else null,
            value = value?.trim()?.takeIf { it.isNotEmpty() })
        // Trims, drops one trailing "px" and parses a Float; anything else yields 0f. " 12px "
        // gives 12f and "1.5" gives 1.5f, but "12dp", "12PX" or "abc" give 0f, since the suffix
        // match is case-sensitive.
        fun number(value: String?): Float =
            value?.trim()?.removeSuffix("px")?.toFloatOrNull() ?: 0f
        // Case-insensitive after trimming: null or blank returns the caller's default, and "1",
        // "true" and "yes" return true. Every other value, such as "0", "no" or "on", returns
        // false, whatever the default.
        fun flag(value: String?, default: Boolean): Boolean = when (value?.trim()?.lowercase()) {
            null, "" -> default
            "1", "true", "yes" -> true
            else -> false
        }
        // Each call builds a fresh ThemeModel from the current field values without changing this
        // object, so two calls give two separate results.
        return ThemeModel().also {
            it.accordian_container_border_color = color(accordian_container_border_color)
            // A missing or unparsable radius stays 0f after scaling, since 0f times density is 0f.
            it.accordian_container_border_radius = number(accordian_container_border_radius) * density
            it.accordian_container_border_width = number(accordian_container_border_width) * density
            it.accordian_header_height = number(accordian_header_height) * density
            // Letter spacing is left unscaled, unlike the border and padding lengths on either
            // side of it.
            it.accordian_item_letter_spacing = number(accordian_item_letter_spacing)
            it.accordian_item_text_style = accordian_item_text_style
            it.accordian_padding = number(accordian_padding) * density
            it.accordian_title_letter_spacing = number(accordian_title_letter_spacing)
            it.accordian_title_text_colour = color(accordian_title_text_colour)
            it.accordian_title_text_style = accordian_title_text_style
            it.action_sheet_title_color = color(action_sheet_title_color)
            it.action_sheet_title_size = number(action_sheet_title_size)
            it.app_background_color = color(app_background_color)
            it.background_color_building = color(background_color_building)
            it.background_color_generic = color(background_color_generic)
            it.banner_background_color = color(banner_background_color)
            it.banner_border_color = color(banner_border_color)
            it.banner_header_title_color = color(banner_header_title_color)
            it.banner_header_title_size = number(banner_header_title_size)
            it.banner_image_height = number(banner_image_height) * density
            it.banner_letter_spacing = number(banner_letter_spacing)
            it.banner_side_padding = number(banner_side_padding) * density
            it.banner_text_color = color(banner_text_color)
            it.banner_text_style = banner_text_style
            it.border_color_card = color(border_color_card)
            it.border_radius_card = number(border_radius_card) * density
            it.border_width_card = number(border_width_card) * density
            it.bottom_menu_background_color = color(bottom_menu_background_color)
            it.bottom_navigation_concierge_icon = bottom_navigation_concierge_icon
            it.bottom_navigation_concierge_name = bottom_navigation_concierge_name
            it.bottom_navigation_custom_action_1 = bottom_navigation_custom_action_1
            it.bottom_navigation_custom_action_2 = bottom_navigation_custom_action_2
            it.bottom_navigation_custom_icon_1 = bottom_navigation_custom_icon_1
            it.bottom_navigation_custom_icon_2 = bottom_navigation_custom_icon_2
            it.bottom_navigation_custom_name_1 = bottom_navigation_custom_name_1
            it.bottom_navigation_custom_name_2 = bottom_navigation_custom_name_2
            it.bottom_navigation_home_icon = bottom_navigation_home_icon
            it.bottom_navigation_home_name = bottom_navigation_home_name
            it.bottom_navigation_menu_icon = bottom_navigation_menu_icon
            it.bottom_navigation_menu_name = bottom_navigation_menu_name
            // The logo height is scaled by density; "80px" at density 2.0 gives 160f.
            it.building_directory_logo_height = number(building_directory_logo_height) * density
            it.button_big_color = color(button_big_color)
            it.button_big_text_color = color(button_big_text_color)
            it.button_small_color = color(button_small_color)
            it.button_small_text_color = color(button_small_text_color)
            it.card_padding = number(card_padding) * density
            it.card_subtitle_letter_spacing = number(card_subtitle_letter_spacing)
            it.card_title_letter_spacing = number(card_title_letter_spacing)
            it.card_title_text_style = card_title_text_style
            it.font_color_label_generic = color(font_color_label_generic)
            it.footer_appmenu_icon_color = color(footer_appmenu_icon_color)
            it.footer_appmenu_text_color = color(footer_appmenu_text_color)
            // Footer image references are copied as they stand, including any values
            // restoreFooterImages filled in before this call.
            it.footer_image_home = footer_image_home
            it.footer_image_item1 = footer_image_item1
            it.footer_image_item2 = footer_image_item2
            it.footer_image_menu = footer_image_menu
            it.form_input_background_color = color(form_input_background_color)
            it.form_input_border_radius = number(form_input_border_radius) * density
            it.form_input_border_width = number(form_input_border_width) * density
            it.form_input_font_color = color(form_input_font_color)
            it.form_input_font_size = number(form_input_font_size)
            it.form_input_letter_spacing = number(form_input_letter_spacing)
            it.form_input_text_style = form_input_text_style
            it.form_label_font_color = color(form_label_font_color)
            it.form_label_font_size = number(form_label_font_size)
            it.form_label_letter_spacing = number(form_label_letter_spacing)
            it.form_label_text_style = form_label_text_style
            it.header_letter_spacing = number(header_letter_spacing)
            it.header_text_style = header_text_style
            it.label_letter_spacing = number(label_letter_spacing)
            it.label_text_style = label_text_style
            it.main_app_menu_text_color = color(main_app_menu_text_color)
            it.menu_background_color_1 = color(menu_background_color_1)
            it.menu_background_color_2 = color(menu_background_color_2)
            it.menu_border_color = color(menu_border_color)
            it.menu_border_width = number(menu_border_width) * density
            it.menu_icon_colour = color(menu_icon_colour)
            it.menu_letter_spacing = number(menu_letter_spacing)
            it.menu_text_style = menu_text_style
            it.progress_bar_active_color = color(progress_bar_active_color)
            it.progress_bar_background_color = color(progress_bar_background_color)
            it.progress_bar_inactive_color = color(progress_bar_inactive_color)
            // All three app container margins are lengths and get the density factor; a "16"
            // margin at density 1.5 gives 24f.
            it.stylesheet_app_container_margin_bottom = number(stylesheet_app_container_margin_bottom) * density
            it.stylesheet_app_container_margin_side = number(stylesheet_app_container_margin_side) * density
            it.stylesheet_app_container_margin_top = number(stylesheet_app_container_margin_top) * density
            it.stylesheet_background_color_notification = color(stylesheet_background_color_notification)
            it.stylesheet_button_big_border_radius = number(stylesheet_button_big_border_radius) * density
            it.stylesheet_button_big_font_size = number(stylesheet_button_big_font_size)
            it.stylesheet_button_small_border_radius = number(stylesheet_button_small_border_radius) * density
            it.stylesheet_button_small_font_size = number(stylesheet_button_small_font_size)
            it.stylesheet_card_image_height = number(stylesheet_card_image_height) * density
            it.stylesheet_checkbox_border_color = color(stylesheet_checkbox_border_color)
            it.stylesheet_checkbox_border_width = number(stylesheet_checkbox_border_width) * density
            it.stylesheet_checkbox_off_color = color(stylesheet_checkbox_off_color)
            it.stylesheet_checkbox_on_color = color(stylesheet_checkbox_on_color)
            it.stylesheet_content_font_colour = color(stylesheet_content_font_colour)
            it.stylesheet_fab_font_size_small = number(stylesheet_fab_font_size_small)
            it.stylesheet_fab_font_style_small_text_style = stylesheet_fab_font_style_small_text_style
            it.stylesheet_fab_home_font_color = color(stylesheet_fab_home_font_color)
            it.stylesheet_fab_home_font_size = number(stylesheet_fab_home_font_size)
            it.stylesheet_fab_home_font_size_small = number(stylesheet_fab_home_font_size_small)
            it.stylesheet_fab_home_letter_spacing = number(stylesheet_fab_home_letter_spacing)
            it.stylesheet_fab_home_text_style = stylesheet_fab_home_text_style
            it.stylesheet_fab_letter_spacing_small = number(stylesheet_fab_letter_spacing_small)
            it.stylesheet_font_color_notification = color(stylesheet_font_color_notification)
            it.stylesheet_font_name = stylesheet_font_name
            it.stylesheet_font_size_accordian = number(stylesheet_font_size_accordian)
            it.stylesheet_font_size_accordian_item = number(stylesheet_font_size_accordian_item)
            it.stylesheet_font_size_app_title = number(stylesheet_font_size_app_title)
            it.stylesheet_font_size_banner = number(stylesheet_font_size_banner)
            it.stylesheet_font_size_card_subtitle = number(stylesheet_font_size_card_subtitle)
            it.stylesheet_font_size_card_text = number(stylesheet_font_size_card_text)
            it.stylesheet_font_size_card_title = number(stylesheet_font_size_card_title)
            it.stylesheet_font_size_header = number(stylesheet_font_size_header)
            it.stylesheet_font_size_label = number(stylesheet_font_size_label)
            it.stylesheet_font_size_menu = number(stylesheet_font_size_menu)
            it.stylesheet_font_size_notification = number(stylesheet_font_size_notification)
            it.stylesheet_font_size_registration_big = number(stylesheet_font_size_registration_big)
            it.stylesheet_font_size_registration_small = number(stylesheet_font_size_registration_small)
            it.stylesheet_font_size_tsr_big = number(stylesheet_font_size_tsr_big)
            it.stylesheet_font_size_tsr_small = number(stylesheet_font_size_tsr_small)
            it.stylesheet_header_background = color(stylesheet_header_background)
            // The header counts as light only for "1", "true" or "yes"; a missing or blank value
            // defaults to false.
            it.stylesheet_header_is_light = flag(stylesheet_header_is_light, false)
            it.stylesheet_home_banner_text_size = number(stylesheet_home_banner_text_size)
            it.stylesheet_home_banner_title_size = number(stylesheet_home_banner_title_size)
            it.stylesheet_home_banner_title_style = stylesheet_home_banner_title_style
            it.stylesheet_home_card_item_corner_radius = number(stylesheet_home_card_item_corner_radius) * density
            it.stylesheet_home_quick_link_text_color = color(stylesheet_home_quick_link_text_color)
            it.stylesheet_home_quick_link_text_size = number(stylesheet_home_quick_link_text_size)
            it.stylesheet_home_quick_link_text_style = stylesheet_home_quick_link_text_style
            it.stylesheet_home_section_item_date_text_size = number(stylesheet_home_section_item_date_text_size)
            it.stylesheet_home_section_item_title_text_color = color(stylesheet_home_section_item_title_text_color)
            it.stylesheet_home_section_item_title_text_size = number(stylesheet_home_section_item_title_text_size)
            it.stylesheet_home_section_item_view_all_text_size = number(stylesheet_home_section_item_view_all_text_size)
            it.stylesheet_home_section_title_color = color(stylesheet_home_section_title_color)
            it.stylesheet_home_section_title_size = number(stylesheet_home_section_title_size)
            it.stylesheet_home_section_title_style = stylesheet_home_section_title_style
            it.stylesheet_home_section_view_all_color = color(stylesheet_home_section_view_all_color)
            it.stylesheet_home_section_view_all_style = stylesheet_home_section_view_all_style
            // The menu icon size is scaled by density even though the menu font size just above is
            // not.
            it.stylesheet_icon_size_menu = number(stylesheet_icon_size_menu) * density
            it.stylesheet_label_border_radius = number(stylesheet_label_border_radius) * density
            it.stylesheet_quick_link_icon_color = color(stylesheet_quick_link_icon_color)
            it.stylesheet_radio_off_color = color(stylesheet_radio_off_color)
            it.stylesheet_radio_on_color = color(stylesheet_radio_on_color)
            it.stylesheet_redeem_button_color = color(stylesheet_redeem_button_color)
            it.stylesheet_registration_bottom_color = color(stylesheet_registration_bottom_color)
            it.stylesheet_registration_text_color = color(stylesheet_registration_text_color)
            it.stylesheet_registration_top_color = color(stylesheet_registration_top_color)
            it.stylesheet_walkthrough_body_text_alignment = stylesheet_walkthrough_body_text_alignment
            it.stylesheet_walkthrough_body_text_color = color(stylesheet_walkthrough_body_text_color)
            it.stylesheet_walkthrough_body_text_margin_top = number(stylesheet_walkthrough_body_text_margin_top) * density
            it.stylesheet_walkthrough_body_text_size = number(stylesheet_walkthrough_body_text_size)
            it.stylesheet_walkthrough_body_text_transform = stylesheet_walkthrough_body_text_transform
            it.stylesheet_walkthrough_body_text_weight = stylesheet_walkthrough_body_text_weight
            // Walkthrough icon and skip display default to true, so only a non-blank value other
            // than "1", "true" or "yes", such as "0" or "false", turns them off.
            it.stylesheet_walkthrough_icon_display = flag(stylesheet_walkthrough_icon_display, true)
            it.stylesheet_walkthrough_register_button_color = color(stylesheet_walkthrough_register_button_color)
            it.stylesheet_walkthrough_register_button_text_color = color(stylesheet_walkthrough_register_button_text_color)
            it.stylesheet_walkthrough_register_button_transform = stylesheet_walkthrough_register_button_transform
            it.stylesheet_walkthrough_register_button_weight = stylesheet_walkthrough_register_button_weight
            it.stylesheet_walkthrough_skip_color = color(stylesheet_walkthrough_skip_color)
            it.stylesheet_walkthrough_skip_display = flag(stylesheet_walkthrough_skip_display, true)
            it.stylesheet_walkthrough_skip_size = number(stylesheet_walkthrough_skip_size)
            it.stylesheet_walkthrough_skip_transform = stylesheet_walkthrough_skip_transform
            it.stylesheet_walkthrough_text_style = stylesheet_walkthrough_text_style
            it.stylesheet_walkthrough_title_text_alignment = stylesheet_walkthrough_title_text_alignment
            it.stylesheet_walkthrough_title_text_color = color(stylesheet_walkthrough_title_text_color)
            it.stylesheet_walkthrough_title_text_margin_top = number(stylesheet_walkthrough_title_text_margin_top) * density
            it.stylesheet_walkthrough_title_text_size = number(stylesheet_walkthrough_title_text_size)
            it.stylesheet_walkthrough_title_text_transform = stylesheet_walkthrough_title_text_transform
            it.stylesheet_walkthrough_title_text_weight = stylesheet_walkthrough_title_text_weight
            // color may yield null for a missing or unreadable value. These four fields then take
            // 0 instead, while the other colours keep whatever color returns.
            it.mobileDark = color(mobileDark) ?: 0
            it.mobileLight = color(mobileLight) ?: 0
            it.mobileNegative = color(mobileNegative) ?: 0
            it.mobilePositive = color(mobilePositive) ?: 0
            // The two logo references are copied verbatim as the last step of building the
            // ThemeModel.
            it.logoSmall = logoSmall
            it.logoLargeHeader = logoLargeHeader
        }
    }
}
