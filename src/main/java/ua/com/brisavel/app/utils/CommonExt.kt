package ua.com.brisavel.app.utils

import android.text.SpannableString
import java.math.BigDecimal
import java.math.RoundingMode

fun Any.logTag(): String = this::class.java.simpleName

/**
 * Two nulls are equal and one null is unequal; otherwise equality means the receiver contains the
 * argument, so "abc" isEqualTo "b" is true.
 */
infix fun SpannableString?.isEqualTo(another: SpannableString?) =
    when {
        this == null && another == null -> true
        this == null -> false
        another == null -> false
        else -> contains(another)
    }

/**
 * Going through toString avoids binary noise, so 2.675 becomes 2.68; HALF_EVEN makes 0.125 become
 * 0.12.
 */
fun Double.round2(): Double = BigDecimal(toString()).setScale(2, RoundingMode.HALF_EVEN).toDouble()

fun Throwable?.orRuntimeException(message: String? = null): Throwable =
    this ?: RuntimeException(message ?: "Unknown exception")

fun Boolean.inverted(): Boolean = !this

/**
 * Checks if the given string is unique among [otherNames],
 * alternatively appending number to it if necessary.
 * If neither the given string [this] nor its alternatives exist in [otherNames],
 * returns the resulting string.
 * If the given string is null, returns random string using current time nanoseconds.
 */
infix fun String?.uniqueNameAmong(otherNames: List<String>): String {
    if (this == null) {
        return System.nanoTime().toString()
    }
    if (!otherNames.contains(this)) {
        return this
    }
    // Numbering starts at 2, so "Cart" among ["Cart", "Cart2"] yields "Cart3"; the suffix is
    // appended with no separator.
    var postfix = 2
    var attempt = this + postfix
    while (otherNames.contains(attempt)) {
        postfix++
        attempt = this + postfix
    }
    return attempt
}
