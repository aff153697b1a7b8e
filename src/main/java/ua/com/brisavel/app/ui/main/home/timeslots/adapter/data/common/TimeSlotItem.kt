/*
 * Holds the display data for one time-slot row. Because selected and showTopDivider are vars, they
 * can change after the item is in the list.
 */
package ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common

data class TimeSlotItem(
    val beginTime: String,
    val endTime: String,
    val showOnlyEndTime: Boolean,
    val available: Boolean,
    val additionalFlag: AdditionalFlag,
    var selected: Boolean,
    var showTopDivider: Boolean = false
): TimeSlotBaseItem {

    enum class AdditionalFlag() {
        NONE,
        AVAILABLE_FULL,
        AVAILABLE_SEVERAL
    }
}
