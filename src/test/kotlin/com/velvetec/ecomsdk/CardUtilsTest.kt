/*
 * Unit tests of CardUtils. They cover card-number checks and brand detection, expiry checks
 * against the current year, and masking followed by formatting.
 */
package com.velvetec.ecomsdk

import com.velvetec.ecomsdk.util.CardBrand
import com.velvetec.ecomsdk.util.CardUtils
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CardUtilsTest {
    @Test fun cardNumberNeedsFullLengthAndLuhnCheckDigit() {
        assertTrue(CardUtils.isValidCardNumber("4111111111111111"))
        // This number differs from the accepted one only in its last digit, so the check digit
        // must be verified. The next line drops one digit, so length is checked too.
        assertFalse(CardUtils.isValidCardNumber("4111111111111112"))
        assertFalse(CardUtils.isValidCardNumber("411111111111111"))
        assertEquals(CardBrand.MasterCard, CardUtils.getCardBrand("2221000000000009"))
    }

    @Test fun expiredCardIsRejected() {
        // Two-digit current year. December of this year must pass, December of last year must
        // fail, and month 13 fails in any year.
        val year = Calendar.getInstance().get(Calendar.YEAR) % 100
        assertTrue(CardUtils.isValidExpDate("12%02d".format(year)))
        assertFalse(CardUtils.isValidExpDate("12%02d".format(year - 1)))
        assertFalse(CardUtils.isValidExpDate("1330"))
    }

    @Test fun maskKeepsBinAndLastFour() {
        assertEquals("4111 11** **** 1111", CardUtils.formatCardNumber(CardUtils.cardMaskFormatCard("4111111111111111"), CardBrand.Visa))
    }
}
