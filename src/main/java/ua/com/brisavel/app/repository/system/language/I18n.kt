/*
 * Keeps the app's language choice. It reads a saved code from shared preferences or falls back to
 * the device language, then caches both the code and a matching Locale for the getters below. Call
 * getSavedLang or getSavedLangOrSystemDefault before reading lastKnownLanguage,
 * lastKnownLanguageForRequest or lastKnownLocale; otherwise those getters throw.
 */
package ua.com.brisavel.app.repository.system.language

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

object I18n {
    const val LANG_EN = "en"
    const val LANG_UK = "uk"
    const val LANG_RU = "ru"

    val LOCALE_EN = Locale("en", "US")
    val LOCALE_UK = Locale("uk", "UA")
    val LOCALE_RU = Locale("ru", "RU")

    private var mPrefsInstance: SharedPreferences? = null
    private lateinit var mLastKnownLanguage: String
    private var mLastKnownLocale: Locale? = null

    val lastKnownLanguage: String
        get() = mLastKnownLanguage

    /**
     * Only uk and en are sent, so a stored "ru" becomes "uk" and a "de" becomes "en".
     */
    val lastKnownLanguageForRequest: String
        get() = when (lastKnownLanguage) {
            LANG_UK,
            LANG_RU -> LANG_UK
            else -> LANG_EN
        }

    val lastKnownLocale: Locale
        get() = mLastKnownLocale!!

    /**
     * The first context passed in creates the cached preferences, and later contexts are ignored.
     */
    fun getAppPrefs(context: Context): SharedPreferences {
        if (mPrefsInstance == null) {
            mPrefsInstance = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        }

        return mPrefsInstance!!
    }

    fun getSavedLang(context: Context): String? {
        val savedLocale = getAppPrefs(context)
            .getString("LANGUAGE", null)

        if (savedLocale != null) {
            mLastKnownLanguage = savedLocale
            updateLastKnownLocale(savedLocale)
        }

        return savedLocale
    }

    /**
     * With nothing saved and a device language of "de", this stores "de" as the language and
     * LOCALE_EN as the locale.
     */
    fun getSavedLangOrSystemDefault(context: Context): String {
        val savedLocale = getSavedLang(context)
        if (savedLocale != null) {
            mLastKnownLanguage = savedLocale
            updateLastKnownLocale(savedLocale)
            return savedLocale
        }

        val systemLocale: String = java.util.Locale.getDefault().language
        mLastKnownLanguage = systemLocale
        updateLastKnownLocale(systemLocale)
        return systemLocale
    }

    private fun updateLastKnownLocale(lang: String) {
        if (mLastKnownLocale?.language == lang) {
            return
        }

        mLastKnownLocale = lang.toLocale()
    }
}
