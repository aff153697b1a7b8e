/*
 * Orders map entries newest first by a date found in idGroupDates for each entry's key.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import kotlin.comparisons.compareValues

class ForYouViewModelStateToListLambdaInlinedSortedByDescendingClosure32x1<T>(private val idGroupDates: List<Pair<Any?, Any?>>) : Comparator<T> {

    override fun compare(p0: T, p1: T): Int {
        // Reading p1 first reverses the order: dates 100 for p0 and 200 for p1 put p1 first. A key
        // with no pair throws NoSuchElementException, and a null date sorts last.
        val dateA = idGroupDates.first {
            it.first == (p1 as Map.Entry<*, *>).key
        }.second as Long?

        val dateB = idGroupDates.first {
            it.first == (p0 as Map.Entry<*, *>).key
        }.second as Long?
        return compareValues(dateA, dateB)
    }

}
