/*
 * Holds string helpers for blank checks, capitalisation, joining, filling a '#' mask and printing
 * an iterator. isEmpty and isNotEmpty rest on isBlank, and capitalize rests on isNotEmpty, so
 * whitespace-only text counts as empty in all of them.
 */
package ua.com.brisavel.app.utils

import android.text.TextUtils
import ua.com.brisavel.app.repository.system.language.I18n

object StringUtils {

    /**
     * Whitespace-only or null input returns "" rather than the input; only the first character is
     * upper-cased and the rest is kept as is.
     */
    fun capitalize(value: String?): String = if (isNotEmpty(value)) {
        Character.toUpperCase(value!![0]).toString() + value.substring(1)
    } else ""

    /**
     * Lower-cases the whole string, then title-cases the first character in the last known locale,
     * e.g. "hELLO" becomes "Hello".
     */
    fun String.lowerCaseAndCapitalize(): String {
        var s: String = this.lowercase()
        if (s.isNotEmpty()) {
            s = StringBuilder()
                .append(
                    s[0]
                        .takeIf { it.isLowerCase() }
                        ?.titlecase(I18n.lastKnownLocale) ?: s[0]
                )
                .append(s.substring(startIndex = 1))
                .toString()
        }
        return s
    }

    fun isEmpty(value: String?): Boolean = if (value != null) isBlank(value) else true
    fun isNotEmpty(value: String?): Boolean = !isEmpty(value)

    /**
     * Returns true for null, empty, or text made only of characters up to ' ', such as spaces,
     * tabs and control characters.
     */
    fun isBlank(value: String?): Boolean {
        val condition: Boolean = TextUtils.isEmpty(value as CharSequence?)
        if (!condition) {
            // Trims characters <= ' ' from both ends and checks what is left
            val strLen: Int = value!!.length
            var lastIndex: Int = strLen - 1
            var startTrimming = true
            var startIndex = 0
            // Moves startIndex past leading matches, then lastIndex back over trailing ones; for "
            // a " it stops at startIndex 2 and lastIndex 2, leaving "a", so the result is false.
            while (startIndex <= lastIndex) {
                val index: Int = if (startTrimming) startIndex else lastIndex
                val match: Boolean = value[index] <= ' '
                if (startTrimming) {
                    if (!match) startTrimming = false else startIndex += 1
                } else {
                    if (!match) break else lastIndex -= 1
                }
            }
            return value.subSequence(startIndex, lastIndex + 1).toString().isEmpty()
        } else return true
    }

    fun join(elements: Array<String>, delimiter: String): String = buildString {
        // Appends every element but the last, each followed by the delimiter; an empty array gives
        // a count of -1, so repeat runs zero times.
        repeat(elements.size - 1) {
            append(elements[it])
            append(delimiter)
        }
        if (elements.isNotEmpty()) {
            append(elements.last())
        }
    }

    /**
     * Copies mask characters literally and puts the next text character in place of each '#'. Once
     * the text runs out, the remaining '#' are dropped, and any extra text is ignored; text "1234"
     * with mask "##-##-#" gives "12-34-".
     */
    fun applyMask(text: String, mask: String): String {
        val maxLength: Int = text.length
        var cursor = 0
        return buildString {
            for (char: Char in mask) {
                if (char == '#') {
                    if (cursor < maxLength) {
                        append(text[cursor])
                        cursor++
                    }
                } else {
                    append(char)
                }
            }
        }
    }

    /**
     * Consumes the iterator and formats it as "[a, b]"; an empty iterator gives "[]".
     */
    fun <T> toString(it: Iterator<T>): String {
        val strBuilder: StringBuilder = StringBuilder("[")
        while (it.hasNext()) {
            strBuilder.append(it.next())
            if (it.hasNext()) strBuilder.append(", ")
        }
        return strBuilder.append(']').toString()
    }
}
