/*
 * Comparator that orders HomeBaseItems newest first by dateCreated, an offset date-time string
 * parsed to epoch milliseconds.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import kotlin.comparisons.compareValues
import org.threeten.bp.OffsetDateTime
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.HomeBaseItem

class ForYouViewModelStateToListLambdaLambdaInlinedCompareByDescendingClosure32x29x1<T> : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {

        // Reading p1 first reverses the order. A null, empty or unparsable date becomes 0, so that
        // item sorts after every item with a valid date after 1970.
        val dateACreated: Long = (p1 as HomeBaseItem).dateCreated?.takeIf { it.isNotEmpty() }?.let {
            try {
                val f = OffsetDateTime.parse(it).toInstant().toEpochMilli()
                f
            } catch (e: Exception) {
                0L
            }
        } ?: 0L
        val dateBCreated: Long = (p0 as HomeBaseItem).dateCreated?.takeIf { it.isNotEmpty() }?.let {
            try {
                val f = OffsetDateTime.parse(it).toInstant().toEpochMilli()
                f
            } catch (e: Exception) {
                0L
            }
        } ?: 0L

        // Example: p0 at 1000 ms and p1 at 2000 ms give a positive result, which puts p1 first.
        return compareValues(dateACreated, dateBCreated)
    }

}
