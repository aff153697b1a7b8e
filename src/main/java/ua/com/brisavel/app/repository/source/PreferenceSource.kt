/*
 * Keeps app settings and one-off UI flags in an injected SharedPreferences, with some keys shared
 * across users and some scoped to the signed-in user. Per-user keys are built by getKey, which
 * appends the current user id from CognitoService to a base key, so the same call reads or writes
 * a different entry after the user changes. Each write opens its own editor and calls apply(), so
 * later reads see the new value at once while the disk write happens in the background. The
 * nullable-Boolean setters unwrap with !!, so passing null throws instead of storing a value.
 * clearAllExceptPrivate removes the keys named in allSharedPrefs, in both bare and per-user form,
 * and keeps the unformatted login value.
 */
package ua.com.brisavel.app.repository.source

import android.content.SharedPreferences
import ua.com.brisavel.app.api.cognito.CognitoService
import ua.com.brisavel.app.repository.system.language.toLocale
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single instance is shared by every injection site, so all callers see the same preferences and
 * the same CognitoService for building per-user keys.
 */
@Singleton
class PreferenceSource @Inject constructor(
        private val mPrefs: SharedPreferences,
        private val mCognito: CognitoService,
) {

    /**
     * Reads the per-user key; for a user id 42 this is "auth_42", so a user who never signed in on
     * this device reads false.
     */
    fun isAuthUser() = getBoolean(AUTH, false)

    fun flagAuthUser() = putBoolean(AUTH, true)

    /**
     * Reads the bare key that flagIsflagIsToShowOtpFragment writes through putBooleanWithOutUser,
     * so the flag is shared by every user on the device.
     */
    fun isOtpScreenWasShown() = mPrefs.getBoolean(OTP_SCREEN_WAS_SHOWN, false)

    fun flagIsflagIsToShowOtpFragment() = putBooleanWithOutUser(OTP_SCREEN_WAS_SHOWN, true)

    /**
     * Removes the OTP flag and the global PREFERENCES flag through separate editors, so
     * getLoginShowPreferences reads false afterwards.
     */
    fun removeIsToShowOtpFragment() {
        mPrefs.edit().remove(OTP_SCREEN_WAS_SHOWN).apply()
        mPrefs.edit().remove(PREFERENCES).apply()
    }

    /**
     * Scoped to the current user and falls back to an empty string when nothing is stored; passing
     * null to the setter removes the entry.
     */
    fun getUserEmailFromCognito() = mPrefs.getString(getKey(EMAIL_OF_USER_FROM_COGNITO), "")

    fun setUserEmailFromCognito(email: String?) =
            mPrefs.edit().putString(getKey(EMAIL_OF_USER_FROM_COGNITO), email).apply()

    fun getLoginUserEmail() = mPrefs.getString(LOGIN_USER_EMAIL, "")

    fun setLoginUserEmail(email: String?) =
            mPrefs.edit().putString(LOGIN_USER_EMAIL, email).apply()

    fun getLoginUserPhone() = mPrefs.getString(LOGIN_USER_PHONE, "")

    fun setLoginUserPhone(email: String?) =
            mPrefs.edit().putString(LOGIN_USER_PHONE, email).apply()

    fun getLastSavedDeliveryPhone() = mPrefs.getString(LAST_SAVED_DELIVERY_PHONE, "")

    fun setLastSavedDeliveryPhone(phone: String?) =
            mPrefs.edit().putString(LAST_SAVED_DELIVERY_PHONE, phone).apply()

    fun getLoginUserPhoneOrEmailUnFormated() =
            mPrefs.getString(LOGIN_USER_PHONE_OR_EMAIL_UNFORMATED, "")

    fun setLoginUserPhoneOrEmailUnFormated(phoneOrEmailUnFormated: String?) =
            mPrefs.edit().putString(LOGIN_USER_PHONE_OR_EMAIL_UNFORMATED,
                    phoneOrEmailUnFormated).apply()

    fun getLoginSmartLock() = mPrefs.getString(LOGIN_SMART_LOCK, "")

    fun setLoginSmartLock(login: String?) =
            mPrefs.edit().putString(LOGIN_SMART_LOCK, login).apply()

    fun getLoginUserPhoneOrEmail() = mPrefs.getString(LOGIN_USER_PHONE_OR_EMAIL, "")

    fun setLoginUserPhoneOrEmail(phoneOrEmail: String?) =
            mPrefs.edit().putString(LOGIN_USER_PHONE_OR_EMAIL, phoneOrEmail).apply()

    fun getLoginUserGuid() = mPrefs.getString(LOGIN_USER_GUID, "")

    fun setLoginUserGuid(loginGuid: String?) =
            mPrefs.edit().putString(LOGIN_USER_GUID, loginGuid).apply()

    /**
     * SharedPreferences.getBoolean never returns null, so the nullable return type always holds a
     * value, false by default.
     */
    fun getLoginShowPreferences(): Boolean? = mPrefs.getBoolean(PREFERENCES, false)

    /**
     * The !! throws NullPointerException when null is passed, and the same holds for each
     * nullable-Boolean setter below.
     */
    fun setLoginShowPreferences(loginGuid: Boolean?) =
            mPrefs.edit().putBoolean(PREFERENCES, loginGuid!!).apply()

    /**
     * Defaults to null rather than an empty string, which lets getLocale return null when no
     * language has been chosen.
     */
    fun getLanguage() = mPrefs.getString(LANGUAGE, null)

    fun setLanguage(value: String?) = mPrefs.edit().putString(LANGUAGE, value).apply()

    fun isRequestPush(): Boolean? = mPrefs.getBoolean(IS_REQUEST_PUSH, false)

    fun setRequestPush(value: Boolean?) = mPrefs.edit().putBoolean(IS_REQUEST_PUSH, value!!).apply()

    fun getUserGuid() = mPrefs.getString(getKey(GUID), "")

    fun setUserGuid(guid: String?) = mPrefs.edit().putString(getKey(GUID), guid).apply()

    fun getPriceFilterMax(): Int? = mPrefs.getInt(PRICE_FILTER_MAX, 0)

    /**
     * A null input is stored as 0, so a cleared filter and one never set both read back as 0.
     */
    fun setPriceFilterMax(value: Int?) = mPrefs.edit().putInt(PRICE_FILTER_MAX, value ?: 0).apply()

    fun getPriceFilterMin(): Int? = mPrefs.getInt(PRICE_FILTER_MIN, 0)

    fun setPriceFilterMin(value: Int?) = mPrefs.edit().putInt(PRICE_FILTER_MIN, value ?: 0).apply()

    /**
     * The key is a literal that is missing from allSharedPrefs, so clearAllExceptPrivate keeps it
     * and only clearAll removes it.
     */
    fun getLastMigrateVersion() = mPrefs.getString("LAST_MIGRATE_APP_VERSION", null)

    fun setLastMigrateVersion(@Suppress("SameParameterValue") value: String?) =
            mPrefs.edit().putString("LAST_MIGRATE_APP_VERSION", value).apply()

    fun getWishListHint(): Boolean? = mPrefs.getBoolean(WISH_LIST_HINT_SHOWN, false)

    fun setWishListHint(shown: Boolean?) =
            mPrefs.edit().putBoolean(WISH_LIST_HINT_SHOWN, shown!!).apply()

    fun getCartDemoShown(): Boolean? = mPrefs.getBoolean(CART_DEMO_SHOWN, false)

    fun setCartDemoShown(shown: Boolean?) =
            mPrefs.edit().putBoolean(CART_DEMO_SHOWN, shown!!).apply()

    fun getTelegramWarningShown(): Boolean? = mPrefs.getBoolean(TELEGRAM_WARNING_SHOWN, false)

    fun setTelegramWarningShown(shown: Boolean?) =
            mPrefs.edit().putBoolean(TELEGRAM_WARNING_SHOWN, shown!!).apply()

    fun getEditOrderCatalogHintShown(): Boolean? = mPrefs.getBoolean(EDIT_ORDER_CATALOG_HINT_SHOWN, false)

    fun setEditOrderCatalogHintShown(shown: Boolean?) =
            mPrefs.edit().putBoolean(EDIT_ORDER_CATALOG_HINT_SHOWN, shown!!).apply()

    fun getMainCatalogHintShown(): Boolean? = mPrefs.getBoolean(MAIN_CATALOG_HINT_SHOWN, false)

    fun setMainCatalogHintShown(shown: Boolean?) =
            mPrefs.edit().putBoolean(MAIN_CATALOG_HINT_SHOWN, shown!!).apply()

    fun getNewUserFlag(): Boolean? = mPrefs.getBoolean(NEW_USER_FLAG, false)

    fun setNewUserFlag(shown: Boolean?) =
            mPrefs.edit().putBoolean(NEW_USER_FLAG, shown!!).apply()

    fun getGeoRequestDeniedPermanently(): Boolean? = mPrefs.getBoolean(GEO_REQUEST_ATTEMPTS, false)

    fun setGeoRequestDeniedPermanently(flag: Boolean?) =
            mPrefs.edit().putBoolean(GEO_REQUEST_ATTEMPTS, flag!!).apply()

    fun getOneTimeSplashAnimationShown() =
            mPrefs.getBoolean(ONE_TIME_SPLASH_ANIMATION_SHOWN, false)

    fun setOneTimeSplashAnimationShown(shown: Boolean) =
            mPrefs.edit().putBoolean(ONE_TIME_SPLASH_ANIMATION_SHOWN, shown).apply()

    fun hasUserData() = getBoolean(USER_DATA, false)

    fun flagUserData() = putBoolean(USER_DATA, true)

    /**
     * Unlike the other flags this one defaults to true, so a missing entry reads as having order
     * history.
     */
    fun getHasOrdersHistory() = mPrefs.getBoolean(HAS_ORDERS_HISTORY, true)

    fun setHasOrdersHistory(shown: Boolean) =
            mPrefs.edit().putBoolean(HAS_ORDERS_HISTORY, shown).apply()

    /**
     * Wipes every key in the file, including the unformatted login, the migrate version and every
     * user's scoped entries.
     */
    fun clearAll() = mPrefs.edit().clear().apply()

    /**
     * For each listed key both the bare form and the current user's form are removed; with AUTH
     * and user id 42 that is "auth_" and "auth_42". Entries scoped to other user ids, and keys
     * outside the list such as LOGIN_SMART_LOCK, the price filters and most hint flags, stay in
     * place.
     */
    fun clearAllExceptPrivate() {
        for (key in allSharedPrefs) {
            if (key != LOGIN_USER_PHONE_OR_EMAIL_UNFORMATED) {
                mPrefs.edit().remove(key).apply()
                mPrefs.edit().remove(getKey(key)).apply()
            }
        }
    }

    /**
     * Returns null when no language string has been saved.
     */
    fun getLocale(): Locale? = getLanguage()?.toLocale()

    // Property forms of the accessors above, for callers that use them as properties.
    var cartDemoShown: Boolean? @JvmName("cartDemoShown") get() = getCartDemoShown() @JvmName("cartDemoShown") set(v) = setCartDemoShown(v)
    var editOrderCatalogHintShown: Boolean? @JvmName("editOrderCatalogHintShown") get() = getEditOrderCatalogHintShown() @JvmName("editOrderCatalogHintShown") set(v) = setEditOrderCatalogHintShown(v)
    var hasOrdersHistory: Boolean @JvmName("hasOrdersHistory") get() = getHasOrdersHistory() @JvmName("hasOrdersHistory") set(v) = setHasOrdersHistory(v)
    var lastSavedDeliveryPhone: String? @JvmName("lastSavedDeliveryPhone") get() = getLastSavedDeliveryPhone() @JvmName("lastSavedDeliveryPhone") set(v) = setLastSavedDeliveryPhone(v)
    var loginUserPhoneOrEmailUnFormated: String? @JvmName("loginUserPhoneOrEmailUnFormated") get() = getLoginUserPhoneOrEmailUnFormated() @JvmName("loginUserPhoneOrEmailUnFormated") set(v) = setLoginUserPhoneOrEmailUnFormated(v)
    var mainCatalogHintShown: Boolean? @JvmName("mainCatalogHintShown") get() = getMainCatalogHintShown() @JvmName("mainCatalogHintShown") set(v) = setMainCatalogHintShown(v)
    var newUserFlag: Boolean? @JvmName("newUserFlag") get() = getNewUserFlag() @JvmName("newUserFlag") set(v) = setNewUserFlag(v)
    /**
     * Delegates to the setters, so the price properties inherit the null-to-0 mapping and the
     * Boolean properties inherit the !! check.
     */
    var priceFilterMax: Int? @JvmName("priceFilterMax") get() = getPriceFilterMax() @JvmName("priceFilterMax") set(v) = setPriceFilterMax(v)
    var priceFilterMin: Int? @JvmName("priceFilterMin") get() = getPriceFilterMin() @JvmName("priceFilterMin") set(v) = setPriceFilterMin(v)
    var userEmailFromCognito: String? @JvmName("userEmailFromCognito") get() = getUserEmailFromCognito() @JvmName("userEmailFromCognito") set(v) = setUserEmailFromCognito(v)
    var userGuid: String? @JvmName("userGuid") get() = getUserGuid() @JvmName("userGuid") set(v) = setUserGuid(v)
    var wishListHint: Boolean? @JvmName("wishListHint") get() = getWishListHint() @JvmName("wishListHint") set(v) = setWishListHint(v)

    /**
     * Calls getCurrentUser() on every use, so the key follows whoever is signed in at that moment:
     * "guid_" with user id 42 becomes "guid_42".
     */
    private fun getKey(key: String) = key + mCognito.getCurrentUser().userId

    private fun putBoolean(key: String, value: Boolean) {
        val userKey = getKey(key)
        mPrefs.edit().putBoolean(userKey, value).apply()
    }

    /**
     * Returns defValue when no entry exists for the current user's key.
     */
    private fun getBoolean(key: String, defValue: Boolean): Boolean {
        val userKey = getKey(key)
        return mPrefs.getBoolean(userKey, defValue)
    }

    /**
     * Writes the key without the user suffix, so the value survives a change of signed-in user.
     */
    private fun putBooleanWithOutUser(key: String, value: Boolean) {
        mPrefs.edit().putBoolean(key, value).apply()
    }

    companion object {

        const val PREFS_FILE = "prefs"

        /**
         * Base keys ending in an underscore keep the appended user id apart from the base name in
         * per-user keys.
         */
        const val GUID = "guid_"

        const val PREFERENCES = "preferences_"

        const val AUTH = "auth_"

        const val USER_DATA = "user_data_"

        const val OTP_SCREEN_WAS_SHOWN = "OTP_SCREEN_WAS_SHOWN"

        const val EMAIL_OF_USER_FROM_COGNITO = "EMAIL_OF_USER_FROM_COGNITO_"

        const val LOGIN_USER_EMAIL = "LOGIN_USER_EMAIL"

        const val LOGIN_USER_PHONE = "LOGIN_USER_PHONE"

        const val LAST_SAVED_DELIVERY_PHONE = "LAST_SAVED_DELIVERY_PHONE"

        const val LOGIN_USER_PHONE_OR_EMAIL = "LOGIN_USER_PHONE_OR_EMAIL"

        const val LOGIN_SMART_LOCK = "LOGIN_SMART_LOCK"

        const val LOGIN_USER_GUID = "LOGIN_USER_GUID"

        const val LOGIN_USER_PHONE_OR_EMAIL_UNFORMATED =
                "LOGIN_USER_PHONE_OR_EMAIL_UNFORMATED"

        const val LANGUAGE = "LANGUAGE"

        const val IS_REQUEST_PUSH = "is_request_push"

        const val LANG_DIALOG_SHOWN = "LANG_DLG_SHOWN"

        const val PRICE_FILTER_MIN = "PRICE_FILTER_MIN"

        const val PRICE_FILTER_MAX = "PRICE_FILTER_MAX"

        const val WISH_LIST_HINT_SHOWN = "WISH_LIST_HINT_SHOWN"

        const val EDIT_ORDER_CATALOG_HINT_SHOWN = "EDIT_ORDER_CATALOG_HINT_SHOWN"

        const val MAIN_CATALOG_HINT_SHOWN = "MAIN_CATALOG_HINT_SHOWN"

        const val CART_DEMO_SHOWN = "CART_DEMO_SHOWN"

        const val NEW_USER_FLAG = "new_user_flag"

        const val TELEGRAM_WARNING_SHOWN = "TELEGRAM_WARNING_SHOWN"

        const val GEO_REQUEST_ATTEMPTS = "GEO_REQUEST_ATTEMPTS"

        const val ONE_TIME_SPLASH_ANIMATION_SHOWN = "ONE_TIME_SPLASH_ANIMATION_SHOWN"

        const val HAS_ORDERS_HISTORY = "HAS_ORDERS_HISTORY"

        /**
         * Drives clearAllExceptPrivate, so adding a key here makes it removed by that call.
         * LOGIN_USER_PHONE_OR_EMAIL_UNFORMATED is listed but skipped by that method's check.
         */
        private val allSharedPrefs: MutableList<String> = mutableListOf(
                GUID,
                PREFERENCES,
                AUTH,
                USER_DATA,
                OTP_SCREEN_WAS_SHOWN,
                EMAIL_OF_USER_FROM_COGNITO,
                LOGIN_USER_EMAIL,
                LOGIN_USER_PHONE,
                LOGIN_USER_PHONE_OR_EMAIL,
                LOGIN_USER_GUID,
                LOGIN_USER_PHONE_OR_EMAIL_UNFORMATED,
                LANGUAGE,
                IS_REQUEST_PUSH,
                LANG_DIALOG_SHOWN,
                WISH_LIST_HINT_SHOWN,
                HAS_ORDERS_HISTORY
        )

    }

}
