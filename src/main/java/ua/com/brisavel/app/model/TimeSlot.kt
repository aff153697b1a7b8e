/*
 * Describes a time range as text plus an availability flag.
 */
package ua.com.brisavel.app.model

import java.io.Serializable

class TimeSlot(
    val beginTime: String?,
    val endTime: String?,
    val isAvailable: Boolean
) : Serializable {
    /**
     * Matches only when both times and availability are equal; a null argument never matches.
     */
    fun sameAs(another: TimeSlot?): Boolean {
        if (another == null)
            return false
        if (beginTime != another.beginTime)
            return false
        if (endTime != another.endTime)
            return false
        return isAvailable == another.isAvailable
    }
}
