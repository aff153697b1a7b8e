/*
 * Validates and formats user-entered fields. Phone checks come in two strengths: isPhoneValid only
 * matches length and characters, while isPhoneValidFullCheck asks libphonenumber whether the
 * number is valid under Ukrainian numbering. Number formatting pins the separators regardless of
 * locale.
 */
package ua.com.brisavel.app.ui.utils

import android.text.TextUtils
import android.util.Patterns

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.utils.StringUtils

object FieldUtils {

    const val DATE_FORMAT_SERVER = "yyyy-MM-dd"
    const val DATE_TIME_FORMAT_SERVER = "yyyy-MM-dd HH:mm:ss Z"
    const val DATE_TIME_FORMAT_SERVER_2 = "yyyy-MM-dd'T'HH:mm:ssX"
    const val PHONE_MASK = "#############"
    const val PHONE_MASK_2 = "### ## ### ## ##"
    private const val PASSWORD_LENGTH = 8
    /**
     * Matches exactly 13 characters from the class, such as "+380501234567"; the 12-character
     * variant below fits the same number without the plus.
     */
    private val PHONE_PATTERN = Pattern.compile("[0-9|[+]]{13}")
    private val PHONE_PATTERN_INTERNATIONAL = Pattern.compile("[0-9|[+]]{12}")
    const val DATE_FORMAT_MY_CABINET = "dd MMMM yyyy"
    const val DATE_FORMAT_MY_BALANCE = "dd.MM.yyyy"
    const val PATTERN_MONEY = "###,###.00"
    const val PATTERN_MONEY_INTEGER = "###,###"

    fun isEmailValid(email: String?): Boolean {
        return if (!TextUtils.isEmpty(email)) {
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        } else {
            false
        }
    }

    /**
     * Normalises the input before parsing with region UA: "380501234567" gains a plus,
     * "+380501234567" is kept, "0501234567" becomes "+380501234567", and any other text gets
     * "+380" prepended. Parse errors give false.
     */
    fun isPhoneValidFullCheck(phone: String?): Boolean {
        if (TextUtils.isEmpty(phone)) return false
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            return phoneUtil.isValidNumber(
                phoneUtil.parse(
                    when {
                        phone?.contains("^380".toRegex()) == true -> "+$phone"
                        phone?.contains("^\\+380".toRegex()) == true -> phone
                        phone?.contains("^0".toRegex()) == true -> "+38$phone"
                        else -> "+380$phone"
                    },
                    "UA"
                )
            )
        } catch (e: NumberParseException) {
            return false
        }
    }

    fun removePlusFromPhoneNumber(loginETText: String): String =
        if (loginETText.startsWith("+")) {
            // Drops only the first character, so a single leading plus is removed.
            loginETText.takeLast(loginETText.length - 1)
        } else loginETText

    fun addPlusToPhoneNumber(loginETText: String): String =
        if (!loginETText.startsWith("+")) {
            "+$loginETText"
        } else loginETText

    /**
     * Returns the E.164 form, e.g. "0501234567" becomes "+380501234567"; parse failures propagate
     * to the caller.
     */
    fun getInternationalPhone(phone: String?): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return phoneUtil.format(phoneUtil.parse(phone, "UA"), PhoneNumberUtil.PhoneNumberFormat.E164)
    }

    fun isPhoneValid(phone: String?): Boolean {
        return if (!phone.isNullOrEmpty()) {
            (PHONE_PATTERN_INTERNATIONAL.matcher(phone)).matches() || (PHONE_PATTERN.matcher(phone))
                .matches()
        } else {
            false
        }
    }

    /**
     * Null or empty input fails before the length check; 8 or more characters pass.
     */
    fun isPasswordValid(password: String?): Boolean =
        StringUtils.isNotEmpty(password) && password?.length!! >= PASSWORD_LENGTH

    fun formatDate(date: Date): String {
        return SimpleDateFormat("dd MMMM yyyy", I18n.lastKnownLocale).format(date)
    }

    fun formatNumber(number: String): String {
        return StringUtils.applyMask(number, PHONE_MASK)
    }

    /**
     * An empty string returns true; Character.isDigit also accepts non-ASCII Unicode digits.
     */
    fun containsOnlyDigits(src: String): Boolean {
        var i = 0
        while (i < src.length) {
            if (!Character.isDigit(src[i])) {
                return false
            }
            i++
        }
        return true
    }

    /**
     * Grouping uses the given separator and the decimal point is always '.', whatever the locale.
     * For example, 1234567.5 with PATTERN_MONEY gives "1 234 567.50", while 0.5 gives ".50"
     * because the pattern has no required integer digit.
     */
    fun formatNumber(pattern: String = PATTERN_MONEY_INTEGER, groupingSeparator: Char = ' '): DecimalFormat {
        val symbols = DecimalFormatSymbols(I18n.lastKnownLocale)
        symbols.groupingSeparator = groupingSeparator
        symbols.decimalSeparator = '.'
        return DecimalFormat(pattern, symbols)
    }

}
