/*
 * Formats amounts as hryvnia strings and draws the fractional part smaller. It builds on
 * FieldUtils.formatNumber, so grouping is a space and the decimal point is '.'.
 */
package ua.com.brisavel.app.ui.utils

import android.text.SpannableString
import android.text.style.RelativeSizeSpan

import java.util.Locale

import ua.com.brisavel.app.repository.system.language.I18n

fun Double.toMoneyFormat(locale: Locale = I18n.lastKnownLocale): String {
    val formattedInitial = FieldUtils.formatNumber(
        pattern = FieldUtils.PATTERN_MONEY
    ).format(this)
    return toValidMoneyFormat(formattedInitial)
}

fun Double.toMoneyFormatInteger(locale: Locale = I18n.lastKnownLocale): String {
    val formattedInitial = FieldUtils.formatNumber(
        pattern = FieldUtils.PATTERN_MONEY_INTEGER
    ).format(this)
    return toValidMoneyFormat(formattedInitial)
}

/**
 * Adds the integer zero the pattern omits, then swaps the minus for an en dash and a space: -0.5
 * formats as "-.50", then "-0.50", then "– 0.50".
 */
private fun toValidMoneyFormat(value: String): String {
    return if (value.startsWith(".")) {
        "0" + value
    } else if (value.startsWith("-.")) {
        "-0" + value.substring(1)
    } else {
        value
    }.let {
        if (it.startsWith("-")) it.replaceFirst("-", "– ") else it
    }
}

/**
 * Everything from the first '.' to the end, including the currency sign, is drawn at 75% size;
 * text without a dot is returned unstyled.
 */
fun makeMoneyFormatSpannable(s: String): SpannableString {
    val ss = SpannableString(s)
    val isFractionalPartExists = s.contains(".")
    val dotPosition =
        if (s.contains(".")) s.indexOf(".") else 0
    if (isFractionalPartExists) {
        ss.setSpan(RelativeSizeSpan(0.75f), dotPosition, s.length, 0)
    }
    return ss
}

fun Double.toMoneyFormatSpannable(
    locale: Locale = I18n.lastKnownLocale,
    approxSign: Boolean = false,
    minusSign: Boolean = false
): SpannableString {
    // approxSign wins when both flags are set.
    val approxString = if (approxSign) "≈ " else if (minusSign) "– " else ""
    val moneyFormatString = this.toMoneyFormat(locale) + " ₴"
    return makeMoneyFormatSpannable(approxString + moneyFormatString)
}

fun Double?.toMoneyFormatSpannableOrNull(
    locale: Locale = I18n.lastKnownLocale,
    approxSign: Boolean = false,
    minusSign: Boolean = false
): SpannableString? {
    return if (this == null) {
        null
    } else {
        val approxString = if (approxSign) "≈ " else if (minusSign) "– " else ""
        val moneyFormatString = this.toMoneyFormat(locale) + " ₴"
        makeMoneyFormatSpannable(approxString + moneyFormatString)
    }
}

/**
 * Removes plain spaces, including the default grouping separator.
 */
fun String.withoutSpaces(): String = this.replace(" ", "")
