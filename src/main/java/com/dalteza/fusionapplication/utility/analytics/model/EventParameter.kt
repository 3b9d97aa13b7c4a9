/*
 * Lists the parameter names used as Bundle keys in analytics events, with the exact key string in
 * key. VideoAnalyticHelper, for example, puts VIDEO_PLAYBACK_LOCATION ("Location") and
 * VIDEO_PERCENTAGE_WATCHED ("Percentage") into the bundle it sends. Bundle keys are
 * case-sensitive, so "Video_id" and "video_url" must be written exactly as given.
 */
package com.dalteza.fusionapplication.utility.analytics.model

enum class EventParameter(val key: String) {
    ANSWER_SUBMITTED("answer_submitted"),
    ARTICLE_ID("article_id"),
    ARTICLE_NAME("article_name"),
    BUILDING_ID("building_ID"),
    CARD_TYPE("card_type"),
    CATEGORY("category"),
    CATEGORY_ID("category_ID"),
    CONCIERGE_SERVICES("concierge_services"),
    DATE("date"),
    DIRECTION("direction"),
    ERROR("error"),
    EVENT("event"),
    EVENT_ID("event_id"),
    EVENT_NAME("event_name"),
    HID_SETTINGS_CHANGED_TAPPED_SETTINGS_STATUS("settingStatus"),
    HID_SETTINGS_CHANGED_TAPPED_SETTINGS_TITLE("settingTitle"),
    HID_TROUBLE_REGISTERING_TAPPED_FIRST_CARD("firstCard "),
    HID_VIEW_GUIDE_TAPPED_CARD_NUMBER("cardNumber"),
    IS_PHOTO_INCLUDED("isPhotoIncluded"),
    IS_TENANT_RECHARGE("isTenantRecharge"),
    ITEM_ID("item_id"),
    LINK_TYPE("link_type"),
    LINK_URL("link_url"),
    LOCATION_NAME("location_name"),
    MENU_HOMPAGE("?menu:hompage"),
    NEWS("news"),
    /**
     * NEW_ORIGIN ("origin") and ORIGIN ("?origin") are distinct keys and write different Bundle
     * entries.
     */
    NEW_ORIGIN("origin"),
    NOTICE_BOARD("notice_board"),
    NOTICE_TITLE("notice_title"),
    NPS_SCORE("nps_score"),
    OFFER_ID("offer_ID"),
    ORIGIN("?origin"),
    PAID("?paid"),
    POLL_ID("poll_id"),
    POLL_NAME("poll_name"),
    PRODUCT_ID("product_id"),
    PRODUCT_NAME("product_name"),
    RE_ORDER("?re_order"),
    SERVICE_TITLE("service_title"),
    SPACE_ID("space_id"),
    SPACE_NAME("space_name"),
    STATUS("status"),
    SUB_CATEGORY_ID("sub_category_ID"),
    TSR_ID("tsr_id"),
    USER_NAME("user_name"),
    VENDOR("vendor"),
    VENDOR_ID("vendor_id"),
    VENDOR_NAME("vendor_name"),
    CSAT_ID("CSAT_id"),
    CSAT_NAME("CSAT_name"),
    /**
     * Has the same key as ANSWER_SUBMITTED, so putting both into one bundle leaves only the last
     * value written.
     */
    CSAT_ANSWER_SUBMITTED("answer_submitted"),
    VIDEO_ID("Video_id"),
    VIDEO_NAME("Video_name"),
    VIDEO_URL("video_url"),
    /**
     * Read by VideoAnalyticHelper for VIDEO_PERCENTAGE_TRACKING, stored with putInt; a null
     * percentage becomes 0.
     */
    VIDEO_PERCENTAGE_WATCHED("Percentage"),
    /**
     * Read by VideoAnalyticHelper for VIDEO_PLAYED, stored with putString and possibly null.
     */
    VIDEO_PLAYBACK_LOCATION("Location"),
    LOADING_BAY_ID("loading_bay_id"),
    LOADING_BAY_NAME("loading_bay_name"),
    LOADING_BAY_REQUIRES_APPROVAL("requires_approval"),
    QUICK_LINK_ACTION("quicklink_action"),
    QUICK_LINK_POSITION("quicklink_position"),
    TENANT_ID("tenant_id")


}
