/*
 * Context and String extensions that apply a chosen Locale to resources and map language codes
 * onto the two supported locales.
 */
@file:JvmName("I18nKt")

package ua.com.brisavel.app.repository.system.language

import android.content.Context
import java.util.Locale

fun Context.changeLocale(locale: Locale) {
    val config = this.resources.configuration
    config.setLocale(locale)
    // The returned context is discarded, so the edited configuration is applied to the resources
    // directly.
    this.applicationContext.createConfigurationContext(config)
    @Suppress("DEPRECATION")
    this.resources.updateConfiguration(config, this.resources.displayMetrics)
    @Suppress("DEPRECATION")
    this.applicationContext.resources.updateConfiguration(config, this.applicationContext.resources.displayMetrics)
}

fun Locale.toKey(): String = this.language

/**
 * Both "uk" and "ru" give LOCALE_UK, and any other code, such as "de", gives LOCALE_EN.
 */
fun String.toLocale(): Locale {
    return when (this) {
        I18n.LANG_UK,
        I18n.LANG_RU -> I18n.LOCALE_UK
        else -> I18n.LOCALE_EN
    }
}
