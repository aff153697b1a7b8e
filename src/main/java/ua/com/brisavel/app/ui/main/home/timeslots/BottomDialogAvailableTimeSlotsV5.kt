/*
 * Bottom sheet that lists delivery or pickup time slots day by day. The shipment type argument
 * chooses the starting tab. The first view creation and every tab change call loadSlots, which
 * observes the view model's delivery or pickup LiveData and sends the result to the success or
 * error handler. On success the raw days are kept in timeSlots, the date chips are rebuilt, the
 * nearest free slot is summarised on top and a day is selected. selectDay then turns that day's
 * slots into adapter rows. The methods share two pieces of state: delivery, which sets tab colours
 * and row style, and timeSlots, which holds the days.
 */
package ua.com.brisavel.app.ui.main.home.timeslots

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import java.text.SimpleDateFormat
import java.util.Calendar
import org.threeten.bp.LocalDateTime
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.BottomDialogAvailableTimeSlotsV5Binding
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.BaseBottomSheetDialogFragment
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.NearestTimeSlotItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.TimeSlotsAdapter
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.RestDayItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotBaseItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.days.DayItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/**
 * Shows the delivery (to the last order's address) or pickup slots by day, with the nearest free slot on top.
 */
class BottomDialogAvailableTimeSlotsV5 : BaseBottomSheetDialogFragment() {

    companion object {
        private const val ARGS_SHIPMENT_TYPE = "shipment_type"

        fun newInstance(shipmentType: ShipmentType) = BottomDialogAvailableTimeSlotsV5().apply {
            arguments = Bundle().apply { putSerializable(ARGS_SHIPMENT_TYPE, shipmentType) }
        }
    }

    private lateinit var mBinding: BottomDialogAvailableTimeSlotsV5Binding
    private lateinit var mViewModel: TimeSlotsViewModel
    private lateinit var adapter: TimeSlotsAdapter

    /**
     * Marks the current tab; set in onCreate from the argument and changed afterwards only by
     * selectTab.
     */
    private var delivery = true
    private var timeSlots: List<TimeSlots> = listOf()
    /**
     * The LiveData currently being observed, kept so its observer can be removed when the other
     * tab loads.
     */
    private var slotsSource: LiveData<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
        val type = requireArguments().getSerializable(ARGS_SHIPMENT_TYPE) as? ShipmentType
        // Any type other than the three pickup kinds, including a missing or non-ShipmentType
        // argument, opens the delivery tab.
        delivery = type != ShipmentType.PICKUP && type != ShipmentType.EXP_PICKUP && type != ShipmentType.PREORDER_PICKUP
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel = ViewModelProvider(this, viewModelFactory)[TimeSlotsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = BottomDialogAvailableTimeSlotsV5Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TimeSlotsAdapter(requireContext())
        mBinding.rvSlots.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvSlots.adapter = adapter
        mBinding.btnClose.setDebouncedOnClickListener { dismiss() }
        mBinding.confirmButton.setDebouncedOnClickListener { dismiss() }
        // The nav and toolbar copies of each tab label behave the same, so either tab can be
        // picked from both places.
        listOf(mBinding.navFirstText, mBinding.navFirstText2, mBinding.toolbarFirstText, mBinding.toolbarFirstText2)
            .forEach { it.setDebouncedOnClickListener { selectTab(true) } }
        listOf(mBinding.navSecondText, mBinding.navSecondText2, mBinding.toolbarSecondText, mBinding.toolbarSecondText2)
            .forEach { it.setDebouncedOnClickListener { selectTab(false) } }
        showTabs()
        loadSlots()
    }

    private fun selectTab(delivery: Boolean) {
        // Tapping the tab already shown neither redraws nor reloads.
        if (this.delivery == delivery) return
        this.delivery = delivery
        showTabs()
        loadSlots()
    }

    private fun showTabs() {
        val deliveryTitle = getString(R.string.checkout_navigation_delivery)
        val pickupTitle = getString(R.string.checkout_navigation_pickup)
        // Both containers of each tab always get the same title; only the text colours below mark
        // which tab is chosen.
        listOf(mBinding.navFirstContainer, mBinding.toolbarFirstContainer).forEach { it.setCurrentText(deliveryTitle) }
        listOf(mBinding.navSecondContainer, mBinding.toolbarSecondContainer).forEach { it.setCurrentText(pickupTitle) }
        val selected = requireContext().getColor(R.color.dark)
        val other = requireContext().getColor(R.color.silver)
        listOf(mBinding.navFirstText, mBinding.navFirstText2, mBinding.toolbarFirstText, mBinding.toolbarFirstText2)
            .forEach { it.setTextColor(if (delivery) selected else other) }
        listOf(mBinding.navSecondText, mBinding.navSecondText2, mBinding.toolbarSecondText, mBinding.toolbarSecondText2)
            .forEach { it.setTextColor(if (delivery) other else selected) }
    }

    private fun loadSlots() {
        // The overlay stays up until a SUCCESS or ERROR result arrives; any other status leaves it
        // shown.
        showLoading(true)
        val source = if (delivery) mViewModel.loadTimeSlotsDelivery() else mViewModel.loadTimeSlotsPickUp()
        // Detaches the previous tab's source first, so a late answer for the tab just left cannot
        // redraw the current one.
        slotsSource?.removeObservers(viewLifecycleOwner)
        slotsSource = source
        source.observe(viewLifecycleOwner, BottomDialogAvailableTimeSlotsV5SamAndroidxLifecycleObserverClosure0 { resource: Resource<List<TimeSlots>>? ->
            when (resource?.status) {
                // A null data list is treated as a response with no days.
                Status.SUCCESS -> onTimeSlotsLoadedSuccessfully(resource.data.orEmpty())
                Status.ERROR -> onTimeSlotsLoadError(resource.error)
                else -> {}
            }
        })
    }

    private fun onTimeSlotsLoadError(error: Throwable?) {
        showLoading(false)
        // A sign-out error sends the user to login and a missing last order is shown as an empty
        // list. Any other error goes to the base handler, and the dialog then closes.
        when (error) {
            is NeedToLogOutException -> {
                mViewModel.signOut()
                LoginActivity.start(requireActivity())
                dismiss()
            }
            // No delivery address known yet: nothing to show but the hint
            is NoLastOrderException -> onTimeSlotsLoadedSuccessfully(listOf())
            else -> {
                baseHandleError(error)
                dismiss()
            }
        }
    }

    private fun onTimeSlotsLoadedSuccessfully(slots: List<TimeSlots>) {
        showLoading(false)
        timeSlots = slots
        // A day with no slots is a rest day and still counts as available. For example, slots
        // [free, taken] give available=true and restDay=false, [] gives available=true and
        // restDay=true, and [taken] gives available=false.
        val days = slots.map { day ->
            DayItem(date = day.date, available = day.slots.any { it.isAvailable } || day.slots.isEmpty(), restDay = day.slots.isEmpty())
        }.sortedWith(BottomDialogAvailableTimeSlotsV5OnTimeSlotsLoadedSuccessfullyInlinedSortedByClosure())
        // The earliest date among days that have a free slot. minByOrNull compares the raw date
        // strings, which are in the fixed-width date-time form parsed in chipTitle.
        val nearestDay = slots.filter { day -> day.slots.any { it.isAvailable } }.minByOrNull { it.date }
        // first cannot fail here, because nearestDay was filtered to days with a free slot; it
        // takes the first free slot in the day's list order.
        val nearest = nearestDay?.slots?.first { it.isAvailable }

        // Shown only when the response has no days at all; a list made only of rest days still
        // hides it.
        mBinding.noSlotsText.isVisible = days.isEmpty()
        listOf(mBinding.nearestDeliveryLayout, mBinding.nearestDeliveryTitle, mBinding.nearestDeliveryTime, mBinding.nearestDeliveryAddress)
            .forEach { it.isVisible = nearest != null }
        if (nearest != null) {
            // Used only for its title, description and description2 texts. The shipment type
            // becomes plain DELIVERY or PICKUP, whichever pickup kind opened the dialog.
            val item = NearestTimeSlotItem(
                id = "", weight = 0, dateCreated = null,
                beginTime = LocalDateTime.parse(nearest.beginTime), endTime = LocalDateTime.parse(nearest.endTime),
                shipmentType = if (delivery) ShipmentType.DELIVERY else ShipmentType.PICKUP,
                addressString = mViewModel.addressString, isSkeleton = false
            )
            mBinding.nearestDeliveryTitle.text = item.title(requireContext())
            mBinding.nearestDeliveryTime.text = item.description(requireContext())
            mBinding.nearestDeliveryAddress.text = item.description2(requireContext())
        }

        // Chips are rebuilt on every load, so switching tabs does not stack the old tab's dates.
        // Afterwards the nearest day with a free slot is selected, otherwise the first chip in
        // sorted order; when there are no days the slot list is only cleared.
        mBinding.chipGroupDates.removeAllViews()
        days.forEach { day ->
            val chip = layoutInflater.inflate(R.layout.chip_time_slot_date, mBinding.chipGroupDates, false) as Chip
            chip.text = chipTitle(day.date)
            // The tag is how selectDay finds this chip again.
            chip.tag = day.date
            // Only days with a free slot look active: a rest day is available but not activated,
            // and a fully taken day is neither.
            chip.isActivated = day.available && !day.restDay
            chip.setDebouncedOnClickListener { selectDay(day.date) }
            mBinding.chipGroupDates.addView(chip)
        }
        (nearestDay?.date ?: days.firstOrNull()?.date)?.let { selectDay(it) } ?: adapter.clear()
    }

    private fun selectDay(date: String) {
        // Unchecks every chip before checking the chosen one, so only one date is marked.
        mBinding.chipGroupDates.clearCheck()
        mBinding.chipGroupDates.findViewWithTag<Chip>(date)?.isChecked = true
        // An unknown date returns after the chip step and leaves the slot list as it was.
        val day = timeSlots.firstOrNull { it.date == date } ?: return
        // Computed once per day. If any slot is taken, each free slot of that day gets
        // AVAILABLE_SEVERAL instead of AVAILABLE_FULL; for example, [free, taken] gives SEVERAL
        // and NONE, while [free, free] gives FULL twice.
        val hasUnavailable = day.slots.any { !it.isAvailable }
        // An empty day shows a single rest-day row. Pickup rows show only the end time, and only
        // the first row draws a top divider.
        val items: List<TimeSlotBaseItem> = if (day.slots.isEmpty()) listOf(RestDayItem()) else day.slots.mapIndexed { index, slot ->
            TimeSlotItem(
                beginTime = slot.beginTime!!,
                endTime = slot.endTime!!,
                showOnlyEndTime = !delivery,
                available = slot.isAvailable,
                additionalFlag = when {
                    !slot.isAvailable -> TimeSlotItem.AdditionalFlag.NONE
                    hasUnavailable -> TimeSlotItem.AdditionalFlag.AVAILABLE_SEVERAL
                    else -> TimeSlotItem.AdditionalFlag.AVAILABLE_FULL
                },
                selected = false,
                showTopDivider = index == 0
            )
        }
        // Clears before setting, so the previous day's rows are not kept.
        adapter.clear()
        adapter.setupData(items)
    }

    // "Today", "Tomorrow" or "05 March, Tue"
    private fun chipTitle(date: String): String {
        // Parses with the app's last known locale and the device's default time zone; the text
        // must match the pattern or parsing fails.
        val day = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale).parse(date)!! }
        val today = Calendar.getInstance()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        // Compares only year and day of year, so any time on the same calendar day matches. The
        // tomorrow check also works across a year end, because add rolls the year over.
        fun Calendar.sameDay(other: Calendar) = get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
        // Outside today and tomorrow the title is the day and month name plus a short weekday.
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives index 0 for Sunday in
        // the short day-name array.
        return when {
            day.sameDay(today) -> getString(R.string.dialog_time_slots_today)
            day.sameDay(tomorrow) -> getString(R.string.dialog_time_slots_tomorrow)
            else -> SimpleDateFormat("dd MMMM", I18n.lastKnownLocale).format(day.time) + ", " +
                resources.getStringArray(R.array.dayOfWeekShort)[day.get(Calendar.DAY_OF_WEEK) - 1]
        }
    }

    private fun showLoading(show: Boolean) {
        mBinding.layoutLoading.isVisible = show
    }
}
