package ua.com.brisavel.app.utils

import java.text.DateFormat
import java.text.ParseException
import java.util.Date

object DateUtils {
    /** The date text parsed by format, or null when it is missing or unparseable. */
    fun tryParse(format: DateFormat, text: String?): Date? = try {
        text?.let { format.parse(it) }
    } catch (e: ParseException) {
        null
    }
}
