/*
 * Stateless helpers for the card form: brand detection from the leading digits, Luhn and expiry
 * validation, display formatting and masking. Also a visual transformation that spaces the number
 * in the field without changing the stored digits. The brand chosen by getCardBrand supplies the
 * length used for validation, formatting and the transformation, and every brand currently has 16.
 */
package com.velvetec.ecomsdk.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.velvetec.ecomsdk.R
import java.util.Calendar

/**
 * Card number and expiry checks and formatting for the card fields; expiry dates are "MMYY"
 * digits.
 */
internal object CardUtils {

    fun getCardBrand(cardNumber: String): CardBrand {
        // A number shorter than four characters, or with non-digits among them, gives 0, which is
        // outside the Mastercard range.
        val prefix4 = cardNumber.take(4).toIntOrNull() ?: 0
        return when {
            cardNumber.startsWith("4") -> CardBrand.Visa
            // Checked only after Visa. A two-digit prefix 51..55 or a four-digit prefix 2221..2720
            // counts: "2221..." matches, "2220..." does not.
            cardNumber.take(2).toIntOrNull() in 51..55 || prefix4 in 2221..2720 -> CardBrand.MasterCard
            cardNumber.startsWith("9") -> CardBrand.Prostir
            else -> CardBrand.Unknown
        }
    }

    fun getCardBrandIconId(cardBrand: CardBrand): Int? = when (cardBrand) {
        CardBrand.Visa -> R.drawable.ic_visa
        CardBrand.MasterCard -> R.drawable.ic_mastercard
        CardBrand.Prostir -> R.drawable.ic_prostir
        CardBrand.Unknown -> null
    }

    // Full length for its brand and a valid Luhn check digit
    fun isValidCardNumber(cardNumber: String): Boolean {
        // Rejected before the checksum when the length is wrong or any character is not a digit; a
        // 15-digit number fails here whatever its brand.
        if (cardNumber.length != getCardBrand(cardNumber).cardLength || !cardNumber.all { it.isDigit() }) return false
        val sum = cardNumber.reversed().mapIndexed { i, c ->
            val d = c - '0'
            // Every second digit from the right is doubled, with 9 taken off results above 9. For
            // "4111111111111111" the sum is 8 + 14 + 8 = 30, so it passes.
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }

    fun isValidMonth(month: String): Boolean = month.toIntOrNull() in 1..12

    fun isValidExpDate(expDate: String): Boolean {
        if (expDate.length != 4 || !expDate.all { it.isDigit() } || !isValidMonth(expDate.substring(0, 2))) return false
        // The two-digit year is read as 20YY, so "1229" becomes month 12 of 2029.
        return isValidExpDate(expDate.substring(0, 2).toInt(), 2000 + expDate.substring(2, 4).toInt())
    }

    // A card stays valid through the last day of its expiry month
    fun isValidExpDate(month: Int, year: Int): Boolean {
        if (month !in 1..12) return false
        val now = Calendar.getInstance()
        // Only years below 100 are widened: 29 and 2029 both become 2029.
        val fullYear = if (year < 100) 2000 + year else year
        val currentYear = now.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence the +1. In June (MONTH 5), a card dated 06 of the
        // current year passes and 05 does not.
        return fullYear > currentYear || (fullYear == currentYear && month >= now.get(Calendar.MONTH) + 1)
    }

    // Month and year of a scanned card as "MMYY"
    fun formatExpirationDateInput(month: Int, year: String): String =
        month.toString().padStart(2, '0') + year.takeLast(2).padStart(2, '0')

    // Digits in groups of four, e.g. "4111 1111 1111 1111"
    fun formatCardNumber(cardNumber: String, cardBrand: CardBrand): String =
        cardNumber.take(cardBrand.cardLength).chunked(4).joinToString(" ")

    // Hides all but the first six and the last four characters
    fun cardMaskFormatCard(cardNumber: String): String =
        if (cardNumber.length <= 10) cardNumber
        else cardNumber.take(6) + "*".repeat(cardNumber.length - 10) + cardNumber.takeLast(4)

    /**
     * Only the first cardLength characters are shown. Extra input stays in the field's text but is
     * neither displayed nor reachable through the offset mapping.
     */
    fun getCardNumberVisualTransformation(cardBrand: CardBrand) = VisualTransformation { text ->
        val digits = text.text.take(cardBrand.cardLength)
        TransformedText(AnnotatedString(formatCardNumber(digits, cardBrand)), object : OffsetMapping {
            // Adds one space for each full group of four before the cursor: offset 4 stays 4, 5
            // maps to 6 and 16 maps to 19.
            override fun originalToTransformed(offset: Int): Int =
                offset.coerceAtMost(digits.length).let { it + (it - 1).coerceAtLeast(0) / 4 }

            // Every fifth transformed position is a space, so 6 maps back to 5 and 19 back to 16.
            // The result is clamped to the digit count.
            override fun transformedToOriginal(offset: Int): Int =
                (offset - offset / 5).coerceIn(0, digits.length)
        })
    }
}
