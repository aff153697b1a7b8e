/*
 * Parses timestamps by trying a fixed list of patterns in turn, and reads the current local time
 * with a fallback path. Parse failures give null instead of throwing.
 */
package ua.com.brisavel.app.utils

import ua.com.brisavel.app.repository.system.language.I18n
import org.threeten.bp.DateTimeException
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.TimeZone

object TimeUtil {

    /**
     * Tried first to last, and the first pattern that parses wins, so this order decides the
     * result when more than one would fit.
     */
    private val dateFormats = listOf(
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd'T'HH:mm:ssSX",
        "yyyy-MM-dd'T'HH:mm:ssX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSSX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    )

    fun parseZonedDateTime(inputString: String?): ZonedDateTime? {
        if (inputString == null) return null
        var dateTime: ZonedDateTime? = null
        var order: Int = 0
        // Any exception moves on to the next pattern; null input or no matching pattern returns
        // null.
        while (dateTime == null && order < dateFormats.size) {
            try {
                val format: DateTimeFormatter = DateTimeFormatter.ofPattern(
                    dateFormats[order],
                    I18n.lastKnownLocale
                )
                dateTime = ZonedDateTime.parse(inputString, format)
            } catch (e: Exception) {
                order++
            }
        }
        return dateTime
    }

    fun localDateTimeNow(): LocalDateTime = try {
        LocalDateTime.now()
    } catch (e: DateTimeException) {
        // Builds the time from the epoch clock plus the default zone's offset, which arrives in
        // milliseconds and is cut to seconds; 1500 ms gives epochSecond 1 and nanoOfSecond
        // 500,000,000.
        val currentTimeMillis = System.currentTimeMillis()
        val offset = TimeZone.getDefault().getOffset(currentTimeMillis).div(other = 1000)
        LocalDateTime.ofEpochSecond(/* epochSecond = */
            currentTimeMillis.div(other = 1000),
            /* nanoOfSecond = */
            currentTimeMillis.rem(1000).toInt().times(1_000_000),
            /* offset = */
            ZoneOffset.ofTotalSeconds(
                /* totalSeconds = */ offset
            )
        )
    }
}
