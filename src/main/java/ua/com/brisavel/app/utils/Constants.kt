/*
 * Gathers app-wide constants in a companion object, so callers read them as Constants.NAME without
 * creating an instance: timings, paging sizes, display symbols, date patterns, preference keys and
 * bundle parameter keys.
 */
package ua.com.brisavel.app.utils

import java.util.concurrent.TimeUnit

class Constants {

    companion object {
        /**
         * It is a val rather than a const because its value comes from a call; it works out to
         * 1000 ms.
         */
        val SPLASH_TIMEOUT: Long = TimeUnit.SECONDS.toMillis(1L)
        const val COLD_LAUNCH_ANIM_TIME: Long = 500L

        const val minPasswordLength = 8
        const val DEFAULT_PAGE_SIZE = 40
        const val DEFAULT_NEW_PAGE_OFFSET = 20

        /**
         * The Unicode hryvnia sign.
         */
        const val CURRENCY_SIGN = "\u20B4"
        const val VELVETEC_PAYEE_ID = "16047"

        /**
         * An en dash, which is wider than the ASCII hyphen-minus.
         */
        const val MINUS_SIGN = "\u2013"
        /**
         * The almost-equal-to sign.
         */
        const val APPROX_SIGN = "\u2248"

        //Dates
        const val FULL_DATE_FORMAT_WITH_MONTH_NAME = "dd MMMM yyyy HH:mm"
        const val FULL_DATE_FORMAT_WITH_MONTH_NAME_2 = "dd MMMM yyyy, HH:mm"
        /**
         * A single d prints the day without a leading zero, so 5 rather than 05, and MMMM prints
         * the full month name.
         */
        const val SHORT_DATE_FORMAT_WITH_YEAR = "d MMMM yyyy"
        const val SHORT_DATE_FORMAT = "dd MMMM"
        const val SHORT_DATE_FORMAT_2 = "d MMMM"
        /**
         * HH is the 24-hour clock, 0 to 23, unlike hh.
         */
        const val SHORT_TIME_FORMAT = "HH:mm"
        const val SHORT_YEAR_FORMAT = "yyyy"

        const val DATE_FORMAT_DAY_MONTH_TIME = "d MMMM, HH:mm"
        const val DATE_FORMAT_YEAR_MONTH = "yyyy-MM"
        const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        /**
         * S reads fraction digits directly after the seconds with no dot, and X takes an ISO 8601
         * offset such as Z or +02.
         */
        const val DEFAULT_DATE_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ssSX"
        const val DEFAULT_DATE_FORMAT_3 = "yyyy-MM-dd'T'HH:mm:ssX"
        /**
         * Z expects an RFC 822 offset like +0200. The X and XXX variants below also accept a
         * literal Z, and XXX uses a colon form like +02:00.
         */
        const val EXTENDED_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        const val EXTENDED_DATE_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ss.SSSX"
        const val EXTENDED_DATE_FORMAT_3 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

        //Preferences
        const val PREF_VIDEO_SOUND_ENABLED = "VIDEO_SOUND_ENABLED"
        const val LAST_MIGRATE_APP_VERSION = "LAST_MIGRATE_APP_VERSION"

        // DEBUG preferences
        const val PREF_DEBUG_INFO = "PREF_DEBUG_INFO" // Enable debug info on screens
        const val PREF_USE_WRONG_TOKEN = "PREF_USE_WRONG_TOKEN" // 401 HTTP error
        const val PREF_DEBUG_DUPLICATES = "PREF_DEBUG_DUPLICATES" // Enables showing pagination duplicates
        const val PREF_DEBUG_TYPES_FOR_CATALOG = "PREF_DEBUG_TYPES_FOR_CATALOG"
        const val PREF_DEBUG_TYPES_FOR_SUGGESTIONS = "PREF_DEBUG_TYPES_FOR_SUGGESTIONS"
        const val PREF_ADD_UNAVAILABLE_PRODUCTS = "PREF_ADD_UNAVAILABLE_PRODUCTS" // Add unavailable products to cart
        const val PREF_EXCEPTION_TRACES = "PREF_EXCEPTION_TRACES"
        const val PREF_LONG_TAP_RAW_DATA = "PREF_LONG_TAP_RAW_DATA" // Reveal raw data on long tap

        /**
         * The values of these keys drop the PREF_ prefix that the constant names carry.
         */
        const val PREF_PURCHASES_HINT_SHOWN = "PURCHASES_HINT_SHOWN"
        const val PREF_CART_DEMO_SHOWN = "CART_DEMO_SHOWN"
        const val PREF_DELIVERY_RULES_SHOWN = "DELIVERY_RULES_SHOWN"

        // Keys
        const val LEVEL_ERROR_REPORT_ENABLED = "level_error_report_enabled"

        // Other
        const val DB_INLINE_LIST_SEPARATOR = ";;"
        const val FAKE_LANG = "ua"
        const val DEV_ENVIRONMENT_NAME = "staging"

        // Params
        const val EMAIL_OR_PHONE_PARAM = "EMAIL_OR_PHONE_PARAM"
        const val CODE_SENT_PARAM = "CODE_SENT_PARAM"
        const val NEW_USER_FLAG = "NEW_USER_FLAG"
        const val TYPE_OF_USE_PARAM = "TYPE_OF_USE_PARAM"
        const val OTP_START_PARAM = "OTP_START_PARAM"
        const val BUNDLE_PARAM = "BUNDLE_PARAM"
        const val X_APIKEY = "xApiKey"
        const val ANIMATION_PLAYED_PARAM = "ANIMATION_PLAYED_PARAM"
    }
}
