/*
 * Used as a sort key for day items. It casts both arguments to DayItem, so a null or non-DayItem
 * argument throws.
 */
package ua.com.brisavel.app.ui.main.home.timeslots

import java.util.Comparator
import kotlin.comparisons.compareValues
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.days.DayItem

// Orders day items by their date.
class BottomDialogAvailableTimeSlotsV5OnTimeSlotsLoadedSuccessfullyInlinedSortedByClosure<T> : Comparator<T?> {
    /**
     * compareValues puts a null date before any non-null one.
     */
    override fun compare(lItem: T?, rItem: T?): Int = compareValues(
        (lItem as DayItem).date,
        (rItem as DayItem).date
    )
}
