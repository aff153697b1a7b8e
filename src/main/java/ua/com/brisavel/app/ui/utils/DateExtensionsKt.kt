/*
 * Date formatting helpers that use I18n.lastKnownLocale for locale-dependent text such as month
 * names.
 */
package ua.com.brisavel.app.ui.utils

import java.text.SimpleDateFormat
import java.util.Date

import ua.com.brisavel.app.repository.system.language.I18n

fun String.toDateFormat(patternFrom: String, patternTo: String): String {
    // Parsing throws ParseException when the text does not match patternFrom.
    return SimpleDateFormat(patternFrom, I18n.lastKnownLocale).parse(this).let {
        SimpleDateFormat(patternTo, I18n.lastKnownLocale).format(it!!)
    }
}

fun Date.toDateFormat(patternTo: String): String {
    return SimpleDateFormat(patternTo, I18n.lastKnownLocale).format(this)
}
