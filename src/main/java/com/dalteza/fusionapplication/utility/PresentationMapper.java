/*
 * Maps names from the data layer to drawable ids and Typefaces. Each lookup asks FlavorMapper
 * first and uses its answer when it is non-zero or non-null. Otherwise it falls back to the switch
 * tables here. mapBottomMenuFileToIcon handles the bottom-menu names itself and hands every other
 * name to mapIconNameToResource. getTypeFace lowercases the family name and then picks a font by
 * family and weight.
 */
package com.dalteza.fusionapplication.utility;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.dalteza.fusionapplication.R;

/**
 * Mapper class for maintained all the final and common mapping from application data model to presentation layer.
 */

public class PresentationMapper {

    /**
     * Since only bottom menu is going to use Icon's like "Home", "Menu", "Concierge"
     * so we have mapping here in the presentation layer
     * @param name name of icon passed
     * @return int - value of R.drawable.*
     */
    public static int mapBottomMenuFileToIcon(String name) {
        if(name == null) {
            // Null gives 0 here, whereas mapIconNameToResource would give the news icon for null.
            return 0;
        }
        // Matching is exact and case-sensitive.
        switch (name) {
            case "homeIcon":
                return R.drawable.ic_navigation_home;
            case "cup":
                return R.drawable.ic_navigation_coffee;
            case "event_and_classes":
                return R.drawable.ic_event;
            case "menu":
                return R.drawable.ic_navigation_hamburger;
            // Bottom-menu names take precedence, so "concierge" and "event_and_classes" never
            // reach their different drawables in mapIconNameToResource along this path.
            case "concierge":
                return R.drawable.ic_navigation_concierge;
            default:
                // Any other name, for example "feedback", is resolved by the general table and
                // gives R.drawable.feedback.
                return mapIconNameToResource(name);
        }
    }

    @DrawableRes
    public static int mapIconNameToResource(@Nullable String iconName) {
        if(iconName == null) {
            return R.drawable.news_icon;
        }

        // A non-zero drawable id from FlavorMapper overrides the table below.
        int resource = FlavorMapper.mapMenuIcon(iconName);
        if(resource != 0) {
            return resource;
        }

        switch(iconName) {
            case "concierge":
                return R.drawable.building_services;
            case "food_and_beverage":
                return R.drawable.food;
            // The default label sits among the cases, so "latest_news" and every unmatched name
            // give the news icon.
            case "latest_news":
            default:
                return R.drawable.news_icon;
            case "apps_we_like":
                return R.drawable.app;
            case "tenant_requests":
            case "it_service_request":
                return R.drawable.service_request;
            case "spaces":
                return R.drawable.meeting_room;
            case "building_info":
                return R.drawable.building_info;
            case "feedback":
                return R.drawable.feedback;
            case "event_and_classes":
                return R.drawable.yoga;
            case "noticeboard":
                return R.drawable.notice_board;
            case "my_profile":
                return R.drawable.profile;
            case "globe":
                return R.drawable.ic_planet_earth;
            case "document_library":
                return R.drawable.document;
            case "icon_key":
                return R.drawable.ic_key;
            case "qr_reader":
                return R.drawable.qr_code_scan;
            case "my_qrcode":
                return R.drawable.qr_code;
        }
    }

    @Nullable
    public static Typeface getTypeFace(@NonNull Context context, @NonNull String name, @NonNull FontWeight weight) {
        // Lowercasing first lets "Lato" and "lato" pick the same family. FlavorMapper also
        // receives the lowercased name.
        name = name.toLowerCase();

        Typeface flavorMappedFont = FlavorMapper.getTypeFace(context, name, weight);
        if(flavorMappedFont != null) {
            return flavorMappedFont;
        }

        // an unmatched weight falls through to the next family
        switch(name) {
            case "karla":
                // Karla has no separate semi-bold font, so SEMI_BOLD shares the bold file.
                switch (weight) {
                    case REGULAR:
                        return ResourcesCompat.getFont(context, R.font.karla_regular);
                    case BOLD:
                    case SEMI_BOLD:
                        return ResourcesCompat.getFont(context, R.font.karla_bold);
                }
            case "lato":
                switch(weight) {
                    case REGULAR:
                        return ResourcesCompat.getFont(context, R.font.lato_regular);
                    case BOLD:
                        return ResourcesCompat.getFont(context, R.font.lato_bold);
                    case SEMI_BOLD:
                        return ResourcesCompat.getFont(context, R.font.lato_semi_bold);
                }
            case "montserrat":
                switch(weight) {
                    case REGULAR:
                        return ResourcesCompat.getFont(context, R.font.montserrat_regular);
                    case BOLD:
                        return ResourcesCompat.getFont(context, R.font.montserrat_bold);
                    case SEMI_BOLD:
                        return ResourcesCompat.getFont(context, R.font.montserrat_semi_bold);
                }
            case "opensans":
                switch(weight) {
                    case REGULAR:
                        return ResourcesCompat.getFont(context, R.font.opensans_regular);
                    case BOLD:
                        return ResourcesCompat.getFont(context, R.font.opensans_bold);
                    case SEMI_BOLD:
                        return ResourcesCompat.getFont(context, R.font.opensans_semi_bold);
                }
            case "poppins":
                switch(weight) {
                    case REGULAR:
                        return ResourcesCompat.getFont(context, R.font.poppins_regular);
                    case BOLD:
                        return ResourcesCompat.getFont(context, R.font.poppins_bold);
                    case SEMI_BOLD:
                        return ResourcesCompat.getFont(context, R.font.poppins_semi_bold);
                }
            case "roboto":
                switch(weight) {
                    case REGULAR:
                        return ResourcesCompat.getFont(context, R.font.roboto_regular);
                    case BOLD:
                        return ResourcesCompat.getFont(context, R.font.roboto_bold);
                    case SEMI_BOLD:
                        // Roboto's SEMI_BOLD maps to the medium font.
                        return ResourcesCompat.getFont(context, R.font.roboto_medium);
                }
            case "sourcesanspro":
            // Unknown family names use Source Sans Pro.
            default:
                switch(weight) {
                    case REGULAR:
                        return ResourcesCompat.getFont(context, R.font.source_sans_pro_regular);
                    case BOLD:
                        return ResourcesCompat.getFont(context, R.font.source_sans_pro_bold);
                    case SEMI_BOLD:
                        return ResourcesCompat.getFont(context, R.font.source_sans_pro_semi_bold);
                    default:
                        // A weight matching none of the listed cases falls through every family's
                        // switch down to here and yields null.
                        return null;
                }
        }
    }
}
