/*
 * Models the home-feed card for the nearest delivery or pickup time slot, and turns beginTime and
 * endTime into localized texts through title, description and description2. The title depends on
 * how many days lie between today and the begin date, and on whether the shipment type is one of
 * the delivery types. Dates and times are formatted with I18n.lastKnownLocale. getSkeletonModel
 * builds a placeholder with no times. isSame treats any two instances as the same item, while
 * isSameContent compares the times, the skeleton flag, the shipment type and the address.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data

import android.content.Context
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter
import ua.com.brisavel.app.utils.TimeUtil

class NearestTimeSlotItem(
        override val id: String,
        override val weight: Int,
        override val dateCreated: String?,
        val beginTime: LocalDateTime? = null,
        val endTime: LocalDateTime? = null,
        val shipmentType: ShipmentType,
        val addressString: String? = null,
        val isSkeleton: Boolean
) : HomeBaseItem(id, weight, dateCreated) {

    companion object{
        /**
         * The placeholder has a null beginTime, so title must not be called on it; only the
         * formatting helpers tolerate null times.
         */
        fun getSkeletonModel() = NearestTimeSlotItem(
            id = "",
            weight = -1,
            dateCreated = null,
            beginTime = null,
            endTime = null,
            isSkeleton = true,
            shipmentType = ShipmentType.DELIVERY,
            addressString = null
        )
    }

    override val viewType: Int get() = ForYouContentAdapter.ViewType.TIME_SLOT.value

    fun title(context: Context): String {
        val today = TimeUtil.localDateTimeNow().toLocalDate()
        // title requires a non-null beginTime and throws here without one, unlike dateFrom and
        // timeFrom, which return "".
        val beginDate = beginTime!!.toLocalDate()

        if (today.isEqual(beginDate)) {
            return if (isOfDeliveryType()) {
                context.getString(R.string.home_nearest_slot_today)
            } else {
                context.getString(R.string.home_nearest_pickup_slot_today)
            }
        } else if (ChronoUnit.DAYS.between(today, beginDate) == 1L) {
            return if (isOfDeliveryType()) {
                context.getString(R.string.home_nearest_slot_tomorrow)
            } else {
                context.getString(R.string.home_nearest_pickup_slot_tomorrow)
            }
        } else if (ChronoUnit.DAYS.between(today, beginDate) > 1) {
            return if (isOfDeliveryType()) {
                context.getString(
                        R.string.home_nearest_slot_after_tomorrow,
                        dateFrom()
                )
            } else {
                context.getString(
                        R.string.home_nearest_pickup_slot_after_tomorrow,
                        dateFrom()
                )
            }
        }
        // This is reached only when the begin date is before today, because the day count is
        // negative; the title is then empty.
        return ""
    }

    fun description(context: Context): String {
        // The range is formatted as HH:mm on both ends, for example 09:00 and 11:30; a null end
        // becomes "" inside the string.
        return context.getString(R.string.home_nearest_time_from_time_to, timeFrom(), timeTo())
    }

    fun description2(context: Context): String {
        // Delivery types show the address, or "..." while it is null; every other type shows a
        // fixed hint instead.
        return when (shipmentType) {
            ShipmentType.DELIVERY,
            ShipmentType.EXP_DELIVERY -> {
                addressString ?: "..."
            }
            else -> {
                context.getString(R.string.home_main_delivery_timeslot_hint)
            }
        }
    }

    fun isOfDeliveryType() =
        shipmentType == ShipmentType.DELIVERY || shipmentType == ShipmentType.EXP_DELIVERY

    private fun dateFrom(): String {
        if (beginTime == null) return ""
        // "dd MMMM" gives a two-digit day followed by the full month name in the last known
        // locale.
        val formatter = DateTimeFormatter.ofPattern("dd MMMM", I18n.lastKnownLocale)
        return beginTime.format(formatter)
    }

    private fun timeFrom(): String {
        if (beginTime == null) return ""
        val formatter = DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale)
        return beginTime.format(formatter)
    }

    private fun timeTo(): String {
        if (endTime == null) return ""
        val formatter = DateTimeFormatter.ofPattern("HH:mm", I18n.lastKnownLocale)
        return endTime.format(formatter)
    }

    /**
     * Ids are ignored, so any other NearestTimeSlotItem counts as the same item.
     */
    override fun isSame(another: RecyclerViewItem): Boolean {
        return another is NearestTimeSlotItem
    }

    /**
     * id, weight and dateCreated are not compared, so a change to them alone counts as unchanged
     * content.
     */
    override fun isSameContent(another: RecyclerViewItem): Boolean {
        if (another !is NearestTimeSlotItem) return false
        if (this.beginTime != another.beginTime) return false
        if (this.endTime != another.endTime) return false
        if (this.isSkeleton != another.isSkeleton) return false
        if(this.shipmentType != another.shipmentType) return false
        if(this.addressString != another.addressString) return false
        return true
    }
}
