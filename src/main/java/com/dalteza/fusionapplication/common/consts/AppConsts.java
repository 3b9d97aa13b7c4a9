/*
 * Gathers the app's shared constants: server addresses and certificate pins, header and JSON key
 * names, status and request codes, date patterns, menu action identifiers, and the runtime
 * permission sets for each Android level. Nearly every value is public static final. BASE_URL,
 * BASE_URL_API and clientID are plain static fields read from Config when the class loads. Several
 * enums pair a constant with the wire string returned by getKey or getValue, so parsed text can be
 * compared against the enum's string instead of a literal.
 */
package com.dalteza.fusionapplication.common.consts;

import android.Manifest;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class AppConsts {
    //Site Settings API
    public static String BASE_URL = Config.BASE_URL;
    /**
     * This is evaluated once, at class load. API_POSTFIX is a compile-time constant, so this
     * forward reference resolves to "api/" rather than null. Reassigning BASE_URL later does not
     * recompute this field.
     */
    public static String BASE_URL_API = Config.BASE_URL+AppConsts.API_POSTFIX;
    public static String clientID = Config.clientID;
    /**
     * Each pin is "sha256/" followed by a base64 digest of a public key. Listing a main pin,
     * backups and root pins lets a connection still validate after one key is replaced, as long as
     * another listed key stays in the chain.
     */
    public static final String CERTIFICATE_PIN = "sha256/AWrND/LXU9DJGvKP+Nsv+cLbsa+IdrMsGdCf3DyvgRU=";
    public static final String SECOND_BACKUP_PIN = "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=";
    public static final String BACKUP_PIN = "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=";
    public static final String DIGICERT_G2_ROOT_PIN = "sha256/i7WTqTvh0OioIruIfFR4kMPnBqrS2rdiVPl/s2uC/CY=";
    public static final String DIGICERT_CA_ROOT_PIN = "sha256/r/mIkG3eEpVdm+u/ko/cwxzOMo1bk4TyHIlByibiA5E=";
    public static final String BALTIMORE_ROOT_PIN = "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=";
    public static final String SCREEN_TITLE_KEY = "screen_title";
    public static final String SPACES_ID_KEY = "spaces_id";
    public static final int MENU_ITEM_THRESHOLD = 6;
    public static final int BACK_PRESS = 1;
    public static final String API_POSTFIX = "api/";
    /**
     * The pattern is a run of allowed local-part characters, an @, and a domain of letters,
     * digits, dots and hyphens. It ends with one or more dots and a tail of letters or dots;
     * because of \\.+, repeated dots before the tail also match.
     */
    public static final String EMAIL_PATTERN = "[a-zA-Z0-9.!#$%&'*+-/=?^_`{|}~]+@[A-Za-z0-9.-]+\\.+[a-zA-Z.]+";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    /**
     * This is a String, so it must be compared with equals against textual codes, unlike the int
     * STATUS_CODE_ constants.
     */
    public static final String REREGISTRATION_SUCCESS = "1002";
    /**
     * READ_ONLY and AVAILABLE share the value "1", so the text alone cannot say which meaning
     * applies; the constant used at the call site decides.
     */
    public static final String READ_ONLY = "1";
    public static final String AVAILABLE = "1";
    public static final String NOT_AVAILABLE = "0";
    /**
     * Android stores a channel's user settings under its id, so changing one of these strings
     * creates a new channel instead of renaming the old one.
     */
    public static final String DEFAULT_CHANNEL_ID = "default notification channel";
    public static final String MOBILE_ACCESS_CHANNEL_ID = "Mobile access notification channel";
    public static final String GENERAL_CHANNEL_ID = "General notification channel";
    public static final String BADGE_CHANNEL_ID = "badge notification channel";
    public static final int ID_NONE = 0;

    /*API Common keys*/
    public static final String LANGUAGE_HEADER = "Accept-Language";
    /**
     * Accept-Language and Authorization are standard HTTP headers; Api-Version is not, so only a
     * server that reads it acts on it.
     */
    public static final String VERSION_HEADER = "Api-Version";
    public static final String AUTH_HEADER = "Authorization";

    public static final String TSR_INTEGRATION_KEY = "tsr_integration";
    public static final String TSR_INTEGRATION_PULSE = "Response";
    public static final String TSR_INTEGRATION_ANGUS = "Angus";
    public static final String DOCKER = "Docker";
    /**
     * Card brand names are lower case, and "american express" contains a space, so an exact equals
     * matches only that form.
     */
    public static final String AMERICAN_EXPRESS = "american express";
    public static final String VISA = "visa";
    public static final String MASTERCARD = "mastercard";

    /**
     * The value is spelled "centre", so text reading "center" will not match it.
     */
    public static final String TEXT_ALIGNMENT_CENTRE = "centre";
    public static final String TEXT_ALIGNMENT_RIGHT = "right";
    public static final String TEXT_ALIGNMENT_LEFT = "left";
    public static final String FONT_WEIGHT_BOLD = "bold";
    public static final String FONT_WEIGHT_NORMAL = "normal";
    public static final String FONT_WEIGHT_SEMI_BOLD = "semiBold";
    public static final String TEXT_CASE_NORMAL = "normal";
    /**
     * The leading ** is a subdomain wildcard, so one pattern covers each regional host in
     * SERVER_URLS, since they all share this parent domain.
     */
    public static final String HOST_DOMAIN = "**.tenant-portal.example";

    public static final int STATUS_CODE_ORDERING_SOLD_OUT = 1100;
    public static final int STATUS_CODE_ORDER_VALUE_ISSUE = 1140;


    // date format
    public static final String APP_LOCAL_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_SHORT = "yyyy-MM-dd";
    public static final String DATE_FORMAT_LONG = "EEEE, dd MMM yyyy";
    public static final String DATE_FORMAT_LONG_WITH_TIME = "EEE, MMM dd, yyyy hh:mm a";
    /**
     * ZZZ writes the offset without a colon, as in +1000, so text carrying +10:00 needs a
     * different offset letter.
     */
    public static final String DATE_FORMAT_ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssZZZ";
    public static final String DATE_FORMAT_DAY_MONTH = "dd MMM";
    public static final String TWENTY_FOUR_HOUR_TIME = "HH:mm";
    public static final String TWELVE_HOUR_TIME = "hh:mm a";
    public static final String DATE_FORMAT_SHORT_WITH_TIME = "yyyy-MM-dd hh:mm a";
    public static final String DATE_FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";

    /**
     * This is the same pattern as TWENTY_FOUR_HOUR_TIME.
     */
    public static final String TIME_FORMAT = "HH:mm";
    public static final String TIME_WITH_SECONDS_FORMAT = "HH:mm:ss";

    /**
     * Named against MENU_ITEM_THRESHOLD: with a threshold of 6, a count of 7 falls above it (3
     * columns) and a count of 6 falls on it (2 columns).
     */
    public static final int NUM_COLUMN_ABOVE_THRESHOLD = 3;
    public static final int NUM_COLUMN_BELOW_AND_ON_THRESHOLD = 2;
    public static final float STATUS_BAR_HEIGHT_ANDROID_M_AND_LATER = 24.0f;
    public static final long BUTTON_PRESS_THRESHOLD_TIME_IN_MS = 500;

    //error message link type
    public static final String ERROR_MESSAGE_LINK_TYPE = "__EXTERNAL_LINK_TYPE__";
    public static final String LINK_WEB = "web";
    public static final String LINK_DEEPLINK = "deeplink";
    public static final String LINK_EMAIL = "email";
    public static final String LINK_PHONE = "phone";
    public static final String LINK_TO_LIBRARY = "library";


    /**
     * The suffix starts with a space, so appending it to "Terms" gives "Terms *".
     */
    public static final String MANDATORY_POLICY_SUFFIX = " *";

    public static final int MAX_RETRY = 3;


    public static final int STATUS_CODE_MAX_REGO = 1400;
    public static final int STATUS_CODE_DISCONNECTED = 1501;
    public static final int STATUS_CODE_CONNECTION = 1502;
    public static final int STATUS_CODE_GENERAL = 1503;
    public static final int STATUS_CODE_INVALID_AUTH_KEY = 604;
    public static final int STATUS_CODE_RATE_LIMITED = 515;


    //onactivity result response codes
    public static final int BACKGROUND_LOCATION_PERMISSION = 101;
    public static final int FOREGROUND_LOCATION_PERMISSION = 100;
    public static final int CAMERA_PERMISSION = 102;
    public static final int READ_PHONE_STATE_PERMISSION = 103;
    public static final int ACTIVITY_RECOGNITION_PERMISSION = 104;
    public static final int BLUETOOTH_PERMISSION = 105;
    public static final int NOTIFICATION_PERMISSION = 106;
    public static final int SETTINGS_REQUEST = 454;
    public static final int APP_UPDATE_RESPONSE_CODE = 513;

    /**
     * Inserting a constant anywhere but the end shifts every later ordinal, so any stored
     * ordinal() would then name a different client.
     */
    public enum CLIENT {
        HOST,
        CHARTER_HALL, HKL, DEXUS, QV1_PERTH, NORTH_RIVERSIDE, PARK_DISTRICT, ONE_DENISON, CBRE_CONNECT, MAPP,
        HOST_CONNECT, MELBOURNE_QUARTER, NORTH_WACKER, HOST_MENU, CONNELL_PARK, PACIFIC_HIGHWAY, QCONNECT, GO,
        INTERCHANGE, CENTURY_PARK, CBRE_PM, CASTELLANA, SUBSTATION, THE_CAMELLIAS, DUO_TOWER, PEAKSTONE, PARK_AVE,
        RHODES, NASHVILLE, FENCHURCH, EPIC, AMP, MONTE_ROSA, INVESCO, HOSTY, HARBORSIDE, HUDSON_COMMONS, LANGSTON,
        UNCOMMONS, COLLINS, MCGREGOR_SQUARE, HOST_CORE, BCN_FIRA, MIND_VILLAGE, RMC, OYSTER, QUEENSBRIDGE, WTCLISBOA,
        TENANT_X, TAIKOO, WORKPLACE, FLOW_N_GLOW, GLEBE_HILL, FIRST_STREET, CENTRALWORLD, HRC, SCONNECT, KUDOS,GILBERT,
        CALIFORNIA, MARITIME, POLY, EDIFICIO, PICTON, MADISON, LASIERRA, A_N_B_LOGISTICS, PEACHTREE, GDSNY
    }

    /**
     * Each address ends in a slash, so appending API_POSTFIX yields a path ending in app/api/.
     */
    public enum SERVER_URLS {

        US("https://us.tenant-portal.example/app/"),
        EU("https://eu.tenant-portal.example/app/"),
        AU("https://au.tenant-portal.example/app/"),
        SG("https://sg.tenant-portal.example/app/"),
        UK("https://uk.tenant-portal.example/app/"),
        IN("https://india.tenant-portal.example/app/");

        private final String key;

        private SERVER_URLS(String key) {
            this.key = key;

        }

        public String getKey() {
            return this.key;
        }

    }

    /**
     * These are plain compile-time String constants, so a switch on an incoming action string can
     * use them directly as case labels, with unknown strings falling to default.
     */
    public static class MENU_ACTION {
        public static final String DALLANEX_MOBILE_ACCESS = "dallanex_building_access";
        public static final String MOBILE_ACCESS = "mobile_access";
        public static final String CONCIERGE = "concierge";
        public static final String TENANT_REQUESTS = "tenant_requests";
        public static final String NOTICEBOARD = "noticeboard";
        public static final String SPACES = "spaces";
        public static final String QR_READER = "qr_reader";
        public static final String FEEDBACK = "feedback";
        public static final String EVENT_AND_CLASSES = "event_and_classes";
        public static final String COMFY = "comfy";
        public static final String FOOD_AND_BEVERAGE = "food_and_beverage";
        public static final String NEWS = "latest_news";
        public static final String DEEP_LINK = "deeplink";
        public static final String BUILDING_INFO = "building_info";
        public static final String GALLAGHER_MOBILE_ACCESS = "gallagher_building_access";
        public static final String CHUBB_ACCESS = "chubb_access";
        public static final String DOCUMENT_LIBRARY = "document_library";
        public static final String LOADING_BAY = "loading_bay";
        public static final String PRIVILEGE = "privilege";
        public static final String BRAXOS_ELEVATOR_ACCESS = "braxos_elevator_access";
        public static final String TAXI = "taxi_service";
        public static final String TAXI_OLD = "old_taxi_service";
        public static final String SINE = "sine";
        public static final String TSR_NEW = "tsr";
        public static final String QR_SCANNER = "qr_scanner";
        public static final String QR_DISPLAY = "qr_display";
        public static final String WEBVIEW = "webview";
        public static final String URL_REDIRECT = "url_redirect";
        public static final String OFFERS = "offers";
        public static final String MY_QRCODE = "my_qrcode";
        public static final String MY_PROFILE = "my_profile";
        public static final String VMS = "visitor_management";
        public static final String OPENPATH_MOBILE_ACCESS = "openpath_building_access";

    }

    /**
     * KEY_TARGET_ID is "targetid", with no separator, unlike the snake_case keys in API_KEYS.
     */
    public static class API_REQUEST_KEYS {
        public static final String KEY_HANDLER = "handler";
        public static final String KEY_INTEGRATION = "integration";
        public static final String KEY_CODE = "code";
        public static final String KEY_TARGET_ID = "targetid";
        public static final String KEY_ACTION = "action";
    }

    public enum BUILDING_DIRECTORY_KEYS{
        DIRECTORY("Directory"),MAP("Map"),AMENITIES("Amenities"),CONTACTS("Contacts"),FLOOR_PLANS("Floor_Plans");

        private final String common_key;

        private BUILDING_DIRECTORY_KEYS(String key) {
            this.common_key = key;
        }

        public String getKey() {
            return this.common_key;
        }

    }

    public enum AUTH_PROVIDER_TYPES{
        RITUAL("Ritual");

        private final String common_key;

        private AUTH_PROVIDER_TYPES(String key) {
            this.common_key = key;
        }

        public String getKey() {
            return this.common_key;
        }
    }

    /**
     * Key styles are mixed: responseCode is camel case beside status_code, so each must be used
     * exactly as spelled.
     */
    public enum COMMON_API_KEYS {
        STATUS("status"),
        STATUS_CODE("status_code"),
        MESSAGE("msg"),
        ERROR_MESSAGE("error_msg"),
        RESPONSE_CODE("responseCode"),
        DATA("data"),
        APINAME("apiname");

        private final String common_key;

        private COMMON_API_KEYS(String key) {
            this.common_key = key;
        }

        public String getKey() {
            return this.common_key;
        }
    }

    /**
     * Only STATUS_SUCCESS and STATUS_ERROR hold status words. The two INVALID_ values are sentence
     * text for messages, not status values.
     */
    public enum COMMON_API_RESPONSE {
        STATUS_SUCCESS("success"),
        STATUS_ERROR("error"),
        INVALID_SERVER_RESPONSE("Invalid server response"),
        INVALID_SERVER_RESPONSE_DATA("Invalid server response data");

        private final String value;

        private COMMON_API_RESPONSE(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * BUILDING_ID and COMPANY_ID both map to "id", so a reverse lookup from key text to a constant
     * cannot be unique.
     */
    public enum API_KEYS {
        // BUILDING
        BUILDING("building"),
        BUILDING_ID("id"),
        BUILDING_NAME("building_name"),
        BUILDING_ADDRESS("address"),
        BUILDING_CITY("city"),
        BUILDING_STATE("state"),
        BUILDING_POSTCODE("postcode"),
        BUILDING_COUNTRY("country"),
        BUILDING_URI("url_my_building"),
        BUILDING_TENANT_SERVICE("url_tenant_services"),
        BUILDING_LATITUDE("geo_lat"),
        BUILDING_LONGITUDE("geo_lng"),
        BUILDING_TIME_ZONE("timezone"),
        BUILDING_CONTACT_PHOTO("lease_contact_photo"),
        BUILDING_CONTACT_EMAIL("lease_contact_email"),
        BUILDING_CONTACT_PHONE("lease_contact_phone"),
        BUILDING_CONTACT_NAME("lease_contact_name"),
        BUILDING_RECEPTION_EMAIL("reception_email"),
        BUILDING_CREATED("created"),
        BUILDING_MODIFIED("modified"),
        BUILDING_FOOTER_MENU_STYLE("footer_menu_style"),
        BUILDING_LAUNCH_MENU_ON_LOAD("launch_menu_onload"),
        BUILDING_POLLS_ENABLED("enable_polls"),
        BUILDING_HERO_IMAGE("hero_image_url"),

        // VENDOR
        VENDOR_LIST("vendors"),
        DETAILS("details"),
        VENDOR_ID("vendorid"),
        VENDOR_NAME("vendor_name"),
        STRIPE_KEY("stripe_key"),
        CURRENCY("currency"),
        WEBVIEW_URL("webview_url"),
        CURRENCY_SYMBOL("currency_symbol"),
        MENU("menu"),
        STRIPE_PRIVATE_KEY("stripe_privatekey"),
        LOGO("logo"),
        MOBILE_PREFIX("mobile_prefix"),
        MOBILE_MIN("min_digits"),
        MOBILE_MAX("max_digits"),

        // TENANT
        TENANT("tenants"),
        COMPANY_ID("id"),
        PIN_ENABLED("pin_enabled"),
        COMPANY_NAME("name"),
        COMPANY_DISPLAY_NAME("display_name"),
        COMPANY_FLOOR("floor"),

        //TENANT-DOMAIN
        DOMAINS("domains"),

        APP_MENU("appmenu"),
        MENU_TITLE("title"),
        MENU_ACTION("action"),

        // Country Prefix
        ALL_PREFIX("all_available_prefix"),
        COUNTRY_PREFIX("country_prefix_list"),
        APP_AUTH_KEY("app_auth_key");

        private final String key;

        private API_KEYS(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }

    /**
     * Deprecated constants still compile and return their keys; each use draws a warning.
     */
    public enum BUNDLE_ARGUMENT_KEYS{
        @Deprecated
        CATEGORIES_KEY("categories"),
        CATEGORY_KEY("category"),
        ITEM_ID_KEY("itemid"),
         @Deprecated
        PAY_NOW("pay_now"),
        @Deprecated
        PAY_LATER("pay_later"),
        @Deprecated
        TOTAL_COST("total_cost");


        private final String key;

        private BUNDLE_ARGUMENT_KEYS(String key){
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }

    /**
     * READ_MEDIA_IMAGES exists only from API 33, hence the annotation. The arrays below list
     * READ_EXTERNAL_STORAGE in its place.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public static final String[] TAKE_PHOTO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES};

    public static final String[] TAKE_PHOTO_PERMISSIONS_PRE_T = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public static final String[] TAKE_PHOTO_PERMISSIONS_PRE_P = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] FOREGROUND_LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Adds the three Bluetooth runtime permissions, introduced in API 31, to both location
     * permissions.
     */
    public static final String[] FOREGROUND_LOCATION_PERMISSIONS_S = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * This is kept apart from the foreground set because, from Android 11, background location can
     * only be granted after foreground location, in a separate request.
     */
    public static final String[] BACKGROUND_LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    public static final String[] BLUETOOTH_PERMISSIONS_S = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
    };

}
