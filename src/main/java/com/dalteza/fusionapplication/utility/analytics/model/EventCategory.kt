/*
 * Lists analytics event categories, each holding in key the exact string passed on as the
 * category, as VideoAnalyticHelper does with VIDEO.key.
 */
package com.dalteza.fusionapplication.utility.analytics.model

enum class EventCategory(val key: String) {
    BRAXOS("Braxos"),
    COMFY("Comfy"),
    CONCIERGE("Concierge"),
    DOCUMENTS("Documents"),
    EVENT("Event"),
    FOOD_AND_BEV("FnB"),
    HID("HID"),
    HOME_PAGE("Homepage"),
    LANDMARK("Landmark"),
    MOTHER_APP("Motherapp"),
    MY_BUILDING("My Building"),
    MY_PROFILE("My Profile"),
    NEWS("News"),
    NOTICEBOARD("Noticeboard"),
    OFFERS("Offers"),
    POLLS("Polls"),
    SPACES("Spaces"),
    TSR("TSR"),
    CSAT("CSAT"),
    VIDEO("Video"),
    LOADING_BAY("Loading Bays"),
    /**
     * Same key string as EventName.QUICK_LINK_TAPPED.
     */
    QUICK_LINK_TAPPED("quicklink_tapped"),
    APP_SESSION("AppSession"),
    VMS("VMS")
    
}
