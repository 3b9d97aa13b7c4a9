package com.dalteza.fusionapplication.data.model

import android.graphics.Color

fun colorStringProperty(
    conversion: (String.() -> Int?)? = null,
    value: String?
): Int? {
    return try {
        var color: String = value ?: return null
        // A missing '#' is added before parsing.
        if (!color.startsWith("#")) color = "#$color"
        // A null from conversion falls back to Color.parseColor; bad input returns null.
        conversion?.invoke(color) ?: Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        return null
    }
}

/**
 * The theme as the views read it, built by ThemeModelResponseData.toThemeModel: colours are colour
 * ints (null when the server gave none or an unreadable one), sizes are floats (dimensions already
 * in pixels, text sizes and letter spacing as given), flags are booleans and the rest is text.
 */
class ThemeModel {
    @JvmField var accordian_container_border_color: Int? = null
    @JvmField var accordian_container_border_radius: Float = 0f
    @JvmField var accordian_container_border_width: Float = 0f
    @JvmField var accordian_header_height: Float = 0f
    @JvmField var accordian_item_letter_spacing: Float = 0f
    @JvmField var accordian_item_text_style: String? = null
    @JvmField var accordian_padding: Float = 0f
    @JvmField var accordian_title_letter_spacing: Float = 0f
    @JvmField var accordian_title_text_colour: Int? = null
    @JvmField var accordian_title_text_style: String? = null
    @JvmField var action_sheet_title_color: Int? = null
    @JvmField var action_sheet_title_size: Float = 0f
    @JvmField var app_background_color: Int? = null
    @JvmField var background_color_building: Int? = null
    @JvmField var background_color_generic: Int? = null
    @JvmField var banner_background_color: Int? = null
    @JvmField var banner_border_color: Int? = null
    @JvmField var banner_header_title_color: Int? = null
    @JvmField var banner_header_title_size: Float = 0f
    @JvmField var banner_image_height: Float = 0f
    @JvmField var banner_letter_spacing: Float = 0f
    @JvmField var banner_side_padding: Float = 0f
    @JvmField var banner_text_color: Int? = null
    @JvmField var banner_text_style: String? = null
    @JvmField var border_color_card: Int? = null
    @JvmField var border_radius_card: Float = 0f
    @JvmField var border_width_card: Float = 0f
    @JvmField var bottom_menu_background_color: Int? = null
    @JvmField var bottom_navigation_concierge_icon: String? = null
    @JvmField var bottom_navigation_concierge_name: String? = null
    @JvmField var bottom_navigation_custom_action_1: String? = null
    @JvmField var bottom_navigation_custom_action_2: String? = null
    @JvmField var bottom_navigation_custom_icon_1: String? = null
    @JvmField var bottom_navigation_custom_icon_2: String? = null
    @JvmField var bottom_navigation_custom_name_1: String? = null
    @JvmField var bottom_navigation_custom_name_2: String? = null
    @JvmField var bottom_navigation_home_icon: String? = null
    @JvmField var bottom_navigation_home_name: String? = null
    @JvmField var bottom_navigation_menu_icon: String? = null
    @JvmField var bottom_navigation_menu_name: String? = null
    @JvmField var building_directory_logo_height: Float = 0f
    @JvmField var button_big_color: Int? = null
    @JvmField var button_big_text_color: Int? = null
    @JvmField var button_small_color: Int? = null
    @JvmField var button_small_text_color: Int? = null
    @JvmField var card_padding: Float = 0f
    @JvmField var card_subtitle_letter_spacing: Float = 0f
    @JvmField var card_title_letter_spacing: Float = 0f
    @JvmField var card_title_text_style: String? = null
    @JvmField var font_color_label_generic: Int? = null
    @JvmField var footer_appmenu_icon_color: Int? = null
    @JvmField var footer_appmenu_text_color: Int? = null
    @JvmField var footer_image_home: String? = null
    @JvmField var footer_image_item1: String? = null
    @JvmField var footer_image_item2: String? = null
    @JvmField var footer_image_menu: String? = null
    @JvmField var form_input_background_color: Int? = null
    @JvmField var form_input_border_radius: Float = 0f
    @JvmField var form_input_border_width: Float = 0f
    @JvmField var form_input_font_color: Int? = null
    @JvmField var form_input_font_size: Float = 0f
    @JvmField var form_input_letter_spacing: Float = 0f
    @JvmField var form_input_text_style: String? = null
    @JvmField var form_label_font_color: Int? = null
    @JvmField var form_label_font_size: Float = 0f
    @JvmField var form_label_letter_spacing: Float = 0f
    @JvmField var form_label_text_style: String? = null
    @JvmField var header_letter_spacing: Float = 0f
    @JvmField var header_text_style: String? = null
    @JvmField var label_letter_spacing: Float = 0f
    @JvmField var label_text_style: String? = null
    @JvmField var main_app_menu_text_color: Int? = null
    @JvmField var menu_background_color_1: Int? = null
    @JvmField var menu_background_color_2: Int? = null
    @JvmField var menu_border_color: Int? = null
    @JvmField var menu_border_width: Float = 0f
    @JvmField var menu_icon_colour: Int? = null
    @JvmField var menu_letter_spacing: Float = 0f
    @JvmField var menu_text_style: String? = null
    @JvmField var progress_bar_active_color: Int? = null
    @JvmField var progress_bar_background_color: Int? = null
    @JvmField var progress_bar_inactive_color: Int? = null
    @JvmField var stylesheet_app_container_margin_bottom: Float = 0f
    @JvmField var stylesheet_app_container_margin_side: Float = 0f
    @JvmField var stylesheet_app_container_margin_top: Float = 0f
    @JvmField var stylesheet_background_color_notification: Int? = null
    @JvmField var stylesheet_button_big_border_radius: Float = 0f
    @JvmField var stylesheet_button_big_font_size: Float = 0f
    @JvmField var stylesheet_button_small_border_radius: Float = 0f
    @JvmField var stylesheet_button_small_font_size: Float = 0f
    @JvmField var stylesheet_card_image_height: Float = 0f
    @JvmField var stylesheet_checkbox_border_color: Int? = null
    @JvmField var stylesheet_checkbox_border_width: Float = 0f
    @JvmField var stylesheet_checkbox_off_color: Int? = null
    @JvmField var stylesheet_checkbox_on_color: Int? = null
    @JvmField var stylesheet_content_font_colour: Int? = null
    @JvmField var stylesheet_fab_font_size_small: Float = 0f
    @JvmField var stylesheet_fab_font_style_small_text_style: String? = null
    @JvmField var stylesheet_fab_home_font_color: Int? = null
    @JvmField var stylesheet_fab_home_font_size: Float = 0f
    @JvmField var stylesheet_fab_home_font_size_small: Float = 0f
    @JvmField var stylesheet_fab_home_letter_spacing: Float = 0f
    @JvmField var stylesheet_fab_home_text_style: String? = null
    @JvmField var stylesheet_fab_letter_spacing_small: Float = 0f
    @JvmField var stylesheet_font_color_notification: Int? = null
    @JvmField var stylesheet_font_name: String? = null
    @JvmField var stylesheet_font_size_accordian: Float = 0f
    @JvmField var stylesheet_font_size_accordian_item: Float = 0f
    @JvmField var stylesheet_font_size_app_title: Float = 0f
    @JvmField var stylesheet_font_size_banner: Float = 0f
    @JvmField var stylesheet_font_size_card_subtitle: Float = 0f
    @JvmField var stylesheet_font_size_card_text: Float = 0f
    @JvmField var stylesheet_font_size_card_title: Float = 0f
    @JvmField var stylesheet_font_size_header: Float = 0f
    @JvmField var stylesheet_font_size_label: Float = 0f
    @JvmField var stylesheet_font_size_menu: Float = 0f
    @JvmField var stylesheet_font_size_notification: Float = 0f
    @JvmField var stylesheet_font_size_registration_big: Float = 0f
    @JvmField var stylesheet_font_size_registration_small: Float = 0f
    @JvmField var stylesheet_font_size_tsr_big: Float = 0f
    @JvmField var stylesheet_font_size_tsr_small: Float = 0f
    @JvmField var stylesheet_header_background: Int? = null
    @JvmField var stylesheet_header_is_light: Boolean = false
    @JvmField var stylesheet_home_banner_text_size: Float = 0f
    @JvmField var stylesheet_home_banner_title_size: Float = 0f
    @JvmField var stylesheet_home_banner_title_style: String? = null
    @JvmField var stylesheet_home_card_item_corner_radius: Float = 0f
    @JvmField var stylesheet_home_quick_link_text_color: Int? = null
    @JvmField var stylesheet_home_quick_link_text_size: Float = 0f
    @JvmField var stylesheet_home_quick_link_text_style: String? = null
    @JvmField var stylesheet_home_section_item_date_text_size: Float = 0f
    @JvmField var stylesheet_home_section_item_title_text_color: Int? = null
    @JvmField var stylesheet_home_section_item_title_text_size: Float = 0f
    @JvmField var stylesheet_home_section_item_view_all_text_size: Float = 0f
    @JvmField var stylesheet_home_section_title_color: Int? = null
    @JvmField var stylesheet_home_section_title_size: Float = 0f
    @JvmField var stylesheet_home_section_title_style: String? = null
    @JvmField var stylesheet_home_section_view_all_color: Int? = null
    @JvmField var stylesheet_home_section_view_all_style: String? = null
    @JvmField var stylesheet_icon_size_menu: Float = 0f
    @JvmField var stylesheet_label_border_radius: Float = 0f
    @JvmField var stylesheet_quick_link_icon_color: Int? = null
    @JvmField var stylesheet_radio_off_color: Int? = null
    @JvmField var stylesheet_radio_on_color: Int? = null
    @JvmField var stylesheet_redeem_button_color: Int? = null
    @JvmField var stylesheet_registration_bottom_color: Int? = null
    @JvmField var stylesheet_registration_text_color: Int? = null
    @JvmField var stylesheet_registration_top_color: Int? = null
    @JvmField var stylesheet_walkthrough_body_text_alignment: String? = null
    @JvmField var stylesheet_walkthrough_body_text_color: Int? = null
    @JvmField var stylesheet_walkthrough_body_text_margin_top: Float = 0f
    @JvmField var stylesheet_walkthrough_body_text_size: Float = 0f
    @JvmField var stylesheet_walkthrough_body_text_transform: String? = null
    @JvmField var stylesheet_walkthrough_body_text_weight: String? = null
    @JvmField var stylesheet_walkthrough_icon_display: Boolean = false
    @JvmField var stylesheet_walkthrough_register_button_color: Int? = null
    @JvmField var stylesheet_walkthrough_register_button_text_color: Int? = null
    @JvmField var stylesheet_walkthrough_register_button_transform: String? = null
    @JvmField var stylesheet_walkthrough_register_button_weight: String? = null
    @JvmField var stylesheet_walkthrough_skip_color: Int? = null
    @JvmField var stylesheet_walkthrough_skip_display: Boolean = false
    @JvmField var stylesheet_walkthrough_skip_size: Float = 0f
    @JvmField var stylesheet_walkthrough_skip_transform: String? = null
    @JvmField var stylesheet_walkthrough_text_style: String? = null
    @JvmField var stylesheet_walkthrough_title_text_alignment: String? = null
    @JvmField var stylesheet_walkthrough_title_text_color: Int? = null
    @JvmField var stylesheet_walkthrough_title_text_margin_top: Float = 0f
    @JvmField var stylesheet_walkthrough_title_text_size: Float = 0f
    @JvmField var stylesheet_walkthrough_title_text_transform: String? = null
    @JvmField var stylesheet_walkthrough_title_text_weight: String? = null
    @JvmField var mobileDark: Int = 0
    @JvmField var mobileLight: Int = 0
    @JvmField var mobileNegative: Int = 0
    @JvmField var mobilePositive: Int = 0
    @JvmField var logoSmall: String? = null
    @JvmField var logoLargeHeader: String? = null
}
