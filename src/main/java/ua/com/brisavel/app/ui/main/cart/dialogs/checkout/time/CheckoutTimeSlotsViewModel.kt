/*
 * A dialog view model that loads pickup or delivery time slots for the current checkout and tracks
 * which day is shown and which slot is chosen. The slot request depends on the checkout scope's
 * delivery method, express and preorder flags, plus the order number in order-edit mode. The
 * loaded days go into an immutable State in LiveData, and State turns them into day chips, slot
 * rows and a summary text. Day and slot taps replace the State with a copy. Saving writes the
 * chosen slot back into the checkout scope and queues a dismiss command for the dialog.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.days.DayItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.RestDayItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotBaseItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotItem
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.common.Reporter

/**
 * The Reporter records load errors, DataRepository supplies the slot LiveData, and Scopes holds
 * the checkout, app-mode and order-dump scopes that are read and, on save, updated.
 */
class CheckoutTimeSlotsViewModel @Inject constructor(
    private val mReporter: Reporter,
    private val mData: DataRepository,
    private val mScopes: Scopes
) : ViewModel() {
    /**
     * selectedDayDateUI is the day whose chip is being viewed, while selectedDayDate is the day
     * that owns the chosen slot. They differ after the user browses to another day without picking
     * a slot there. deliveryMethod and preorder are copied from the checkout scope once, during
     * init.
     */
    data class State(
        val deliveryMethod: DeliveryMethod? = null,
        val preorder: Boolean = false,

        val isLoading: Boolean = false,

        val timeSlots: List<TimeSlots> = listOf(),
        val selectedDayDateUI: String? = null,
        val selectedDayDate: String? = null,
        val selectedTimeDate: Pair<String, String>? = null,
    ) {

        /**
         * The items are changed in place by toCompleteDayItem, and the same list is returned. At
         * most one item, the first whose date equals selectedDayDateUI, is marked selected.
         */
        @SuppressLint("SimpleDateFormat")
        private fun List<DayItem>.toCompleteDayItems(context: Context): List<DayItem> {
            this.map {
                it.toCompleteDayItem(context)
            }
            // If no loaded day matches selectedDayDateUI, for example when it is null, no chip
            // ends up selected.
            this
                .firstOrNull { it.date == selectedDayDateUI }
                ?.let {
                    it.selected = true
                }
            return this
        }

        /**
         * Sets chipTitle on the receiver and returns it: the localized today or tomorrow label, or
         * else a "dd MMMM" date in I18n.lastKnownLocale followed by ", " and the short weekday
         * name.
         */
        @SuppressLint("SimpleDateFormat")
        private fun DayItem.toCompleteDayItem(context: Context): DayItem {
            val dateFormatChipTitle = SimpleDateFormat("dd MMMM", I18n.lastKnownLocale)
            val jodaCurrentDate = generateCalendarDate(date)
            val chipFinalTitle = when {
                isToday(date) -> {
                    context.getString(R.string.dialog_time_slots_today)
                }
                isTomorrow(date) -> {
                    context.getString(R.string.dialog_time_slots_tomorrow)
                }
                else -> {
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                    // subtracting 1 gives indices 0 to 6. This assumes R.array.dayOfWeekShort
                    // lists seven names starting with Sunday.
                    dateFormatChipTitle.format(
                        jodaCurrentDate.time
                    ) + ", " + context
                        .resources
                        .getStringArray(R.array.dayOfWeekShort)[
                        jodaCurrentDate.get(Calendar.DAY_OF_WEEK) - 1
                    ]
                }
            }
            this.chipTitle = chipFinalTitle
            return this
        }

        /**
         * Builds one DayItem per TimeSlots entry with its rows. A day with no slots is a rest day,
         * counts as available and gets a single RestDayItem. Otherwise it gets one TimeSlotItem
         * per slot, in server order.
         */
        private fun List<TimeSlots>.toMap(): HashMap<DayItem, List<TimeSlotBaseItem>> {
            val map = HashMap<DayItem, List<TimeSlotBaseItem>>()
            this.forEach {
                val baseItems = mutableListOf<TimeSlotBaseItem>()
                // Both scans stop at the first match. For slots [available, unavailable], both
                // flags are true.
                val hasAvailableSlot = it.slots.firstOrNull { s -> s.isAvailable } != null
                val hasUnAvailableSlot = it.slots.firstOrNull { s -> !s.isAvailable } != null
                val isDayRest = it.slots.isEmpty()
                val dayItem = DayItem(
                    date = it.date,
                    selected = false,
                    available = hasAvailableSlot || isDayRest,
                    restDay = isDayRest
                )
                if (it.slots.isNotEmpty()) {
                    it.slots.forEachIndexed { index, slot ->
                        val flag = when {
                            // With that mix, the available slot is flagged AVAILABLE_SEVERAL. If
                            // every slot on the day is available, each one gets AVAILABLE_FULL,
                            // and unavailable slots get NONE.
                            slot.isAvailable && hasUnAvailableSlot -> TimeSlotItem.AdditionalFlag.AVAILABLE_SEVERAL
                            slot.isAvailable && !hasUnAvailableSlot -> TimeSlotItem.AdditionalFlag.AVAILABLE_FULL
                            else -> TimeSlotItem.AdditionalFlag.NONE
                        }
                        // beginTime and endTime must be non-null here, or the !! throws. For
                        // pickup, showOnlyEndTime is true.
                        val timeSlotItem = TimeSlotItem(
                            beginTime = slot.beginTime!!,
                            endTime = slot.endTime!!,
                            showOnlyEndTime = deliveryMethod == DeliveryMethod.PICKUP,
                            available = slot.isAvailable,
                            additionalFlag = flag,
                            selected = false,
                            showTopDivider = index == 0
                        )
                        baseItems += timeSlotItem
                    }
                } else {
                    baseItems += RestDayItem()
                }
                map[dayItem] = baseItems
            }
            return map
        }

        /**
         * Compares day, month and year with the device's current Calendar, so the time of day in
         * the slot string is ignored.
         */
        private fun isToday(date: String): Boolean {
            val jodaCurrentDate = generateCalendarDate(date)
            val now = Calendar.getInstance()
            return jodaCurrentDate.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) &&
                jodaCurrentDate.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                jodaCurrentDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        }

        private fun isTomorrow(date: String): Boolean {
            val jodaCurrentDate = generateCalendarDate(date)
            // Calendar.add rolls over month and year ends, so the last day of a month is followed
            // by day 1 of the next month.
            val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, +1) }
            return jodaCurrentDate.get(Calendar.DAY_OF_MONTH) == tomorrow.get(Calendar.DAY_OF_MONTH) &&
                jodaCurrentDate.get(Calendar.MONTH) == tomorrow.get(Calendar.MONTH) &&
                jodaCurrentDate.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
        }

        @SuppressLint("SimpleDateFormat")
        private fun generateCalendarDate(date: String): Calendar {
            // Slot dates and times must match this pattern exactly. A string that does not parse
            // makes parse throw rather than return null.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", I18n.lastKnownLocale)
            val calendar = Calendar.getInstance()
            calendar.time = dateFormat.parse(date)!!
            return calendar
        }

        /**
         * Rebuilds the rows for the day being viewed, as fresh copies with selection applied.
         * Returns an empty list when no day is viewed or no loaded day has that date.
         */
        fun toSlotsUiList(): List<TimeSlotBaseItem> {
            selectedDayDateUI ?: return emptyList()
            val map = timeSlots.toMap()
            return map.keys
                .firstOrNull { it.date == selectedDayDateUI }
                ?.let { dayItem ->
                    (map[dayItem] ?: emptyList())
                        .mapIndexedNotNull { index, slot ->
                            when (slot) {
                                is TimeSlotItem -> {
                                    // Because beginTime and endTime are full date-time strings,
                                    // matching both against selectedTimeDate marks only the chosen
                                    // slot, even while a different day is being viewed.
                                    // showTopDivider is recomputed from the position in this list.
                                    TimeSlotItem(
                                        beginTime = slot.beginTime,
                                        endTime = slot.endTime,
                                        showOnlyEndTime = slot.showOnlyEndTime,
                                        available = slot.available,
                                        additionalFlag = slot.additionalFlag,
                                        selected = slot.beginTime == selectedTimeDate?.first &&
                                            slot.endTime == selectedTimeDate?.second,
                                        showTopDivider = index == 0
                                    )
                                }
                                is RestDayItem -> {
                                    RestDayItem()
                                }
                                else -> {
                                    null
                                }
                            }
                        }
                } ?: emptyList()
        }

        /**
         * Day chips are sorted by the raw date string. This gives chronological order because the
         * yyyy-MM-dd prefix sorts the same way as the dates.
         */
        fun toDayItemsUiList(context: Context): List<DayItem> {
            return timeSlots
                .toMap().keys
                .sortedBy { it.date }
                .toCompleteDayItems(context)
        }

        /**
         * Both values are needed: a day chip tap alone never sets selectedTimeDate.
         */
        fun isConfirmButtonActivated() =
            selectedDayDate != null && selectedTimeDate != null

        /**
         * Returns a title and a time text for the chosen slot, or null when that slot is not in
         * the loaded days. For a 10:00–12:00 slot, delivery gives "10:00 — 12:00" and pickup gives
         * just "12:00".
         */
        @SuppressLint("SimpleDateFormat")
        fun getSelectedTimeSlotText(context: Context): Pair<String, String>? {
            val selectedSlot = timeSlots
                .firstOrNull {
                    it.date == selectedDayDate
                }
                ?.slots
                ?.firstOrNull {
                    it.beginTime == selectedTimeDate?.first &&
                        it.endTime == selectedTimeDate?.second
                }

            selectedSlot ?: return null

            val dateFormatChipTitle = SimpleDateFormat("dd MMMM", I18n.lastKnownLocale)

            // The title date is taken from the slot's beginTime, and the today or tomorrow label
            // is prefixed with ", " before it.
            var title = dateFormatChipTitle.format(
                generateCalendarDate(selectedSlot.beginTime!!).time
            )
            val slotBeginTimeUI = generateCalendarDate(selectedSlot.beginTime!!).time
            val slotEndTimeUI = generateCalendarDate(selectedSlot.endTime!!).time
            val time = SimpleDateFormat("HH:mm", I18n.lastKnownLocale)

            when {
                isToday(selectedSlot.beginTime!!) -> {
                    title = "${context.getString(R.string.dialog_time_slots_today)}, $title"
                }
                isTomorrow(selectedSlot.beginTime!!) -> {
                    title = "${context.getString(R.string.dialog_time_slots_tomorrow)}, $title"
                }
                else -> { }
            }

            val beginTimeFinal = time.format(slotBeginTimeUI)
            val endTimeFinal = time.format(slotEndTimeUI)

            return Pair(
                title,
                if (deliveryMethod == DeliveryMethod.DELIVERY) "$beginTimeFinal — $endTimeFinal"
                else endTimeFinal
            )
        }
    }

    private val logTag = logTag()

    /**
     * Commands queued here are delivered to the dialog through observeCommands.
     */
    private val mCommands = ViewCommandProcessor<CheckoutTimeSlotsDialog>()
    /**
     * Declared before the init block, so it already holds a default State when init reads
     * mState.value with !!.
     */
    private val mState = MutableLiveData<State>(State())

    /**
     * The delivery method goes into State before loading, because toMap reads it to set
     * showOnlyEndTime.
     */
    init {
        setupDeliveryMethodToState()
        loadSlots()
    }

    fun observeCommands(owner: LifecycleOwner, view: CheckoutTimeSlotsDialog) =
        mCommands.observe(owner, view)

    fun state() = mState as LiveData<State>

    /**
     * These getters read the scopes on every access, while State keeps only the snapshot taken in
     * init.
     */
    val debugAppMode get() = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode
    val debugPreorderFlag get() =
        (mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope).preorderFlag
    val deliveryMethod get() =
        (mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope).deliveryMethod

    /**
     * Only SUCCESS and ERROR are handled; other statuses are ignored. The default selection is the
     * first day that has an available slot, together with its first available slot.
     */
    private fun loadSlots() {
        setLoading(true)
        getSlotsForScope()
            .observeUntilComplete {
                when (it.status) {
                    Status.SUCCESS -> {
                        val dataNotNull = it.data
                        if (dataNotNull != null) {
                            // mState always holds a value, since it starts with State(), so the !!
                            // cannot fail here.
                            val currentState = mState.value!!
                            val checkoutScope =
                                mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope
                            val savedSlot = checkoutScope.timeSlot
                            // If no day has an available slot, the selected day and slot both stay
                            // null and the confirm button stays off.
                            val firstAvailableDay = dataNotNull.firstOrNull { it2 ->
                                it2.slots.firstOrNull { s -> s.isAvailable } != null
                            }
                            var selectedDay: TimeSlots? = firstAvailableDay
                            var selectedSlot: TimeSlot? = firstAvailableDay?.slots?.firstOrNull { s -> s.isAvailable }

                            // the previously saved slot wins while it is still available
                            val selectedDayFinal = dataNotNull.firstOrNull { it2 ->
                                it2.slots.firstOrNull { s -> s.sameAs(savedSlot) } != null
                            }
                            val selectedSlotFinal = selectedDayFinal?.slots?.firstOrNull { s ->
                                s.sameAs(savedSlot)
                            }
                            // The saved slot replaces the default only if sameAs finds it in the
                            // new data and it is still available. Otherwise the first available
                            // slot is used.
                            if (selectedSlotFinal != null && selectedSlotFinal.isAvailable) {
                                selectedDay = selectedDayFinal
                                selectedSlot = selectedSlotFinal
                            }

                            mState.value = currentState.copy(
                                isLoading = false,
                                timeSlots = dataNotNull,
                                selectedDayDate = selectedDay?.date,
                                selectedDayDateUI = selectedDay?.date,
                                selectedTimeDate = selectedSlot?.let { s ->
                                    Pair(s.beginTime!!, s.endTime!!)
                                }
                            )
                        } else {
                            // A successful response with null data closes the dialog.
                            mCommands.enqueue { dismiss() }
                        }
                    }
                    Status.ERROR -> {
                        mReporter.appAction(
                            description = "loadSlots -> ERROR",
                            where = logTag
                        )
                        // The error Resource is passed to the dialog to handle.
                        mCommands.enqueue { onSlotsLoadError(it) }
                    }
                    else -> {
                    }
                }
            }
    }

    /**
     * An order number is sent only in ORDER_EDIT mode. It comes from the order dump scope, which
     * must then hold data or the !! throws.
     */
    private fun getSlotsForScope(): LiveData<Resource<List<TimeSlots>>> {
        val checkoutMode = (mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope)
        val appMode = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope)
        val orderNumber: String? = when (appMode.appMode) {
            Scopes.AppModeScope.AppMode.ORDER_EDIT -> {
                val orderDump =
                    (mScopes.getOrOpenScope(Scopes.ScopeKey.OrderDump) as Scopes.OrderDumpScope).orderDataDump!!
                orderDump.orderNumber
            }
            else -> {
                null
            }
        }

        // There is no else branch, so these two cases must cover every DeliveryMethod value.
        return when (checkoutMode.deliveryMethod) {
            DeliveryMethod.PICKUP -> getTimeSlotsPickUp(orderNumber)
            DeliveryMethod.DELIVERY -> getTimeSlotsDelivery(orderNumber)
        }
    }

    /**
     * For delivery, express mode throws a RuntimeException. Otherwise preorder mode requests slots
     * for preorderFastIds and the zone, and normal mode requests them for the zone and order
     * number. A missing zone is sent as "ERROR".
     */
    private fun getTimeSlotsDelivery(orderNumber: String? = null): LiveData<Resource<List<TimeSlots>>> {
        val checkoutMode = (mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope)
        return if (checkoutMode.expressState) {
            throw RuntimeException("Express mode for delivery is not supported")
        } else {
            when (checkoutMode.preorderFlag) {
                true -> { // preorder
                    mData.getDeliveryTimeSlotsPreOrder(
                        ids = checkoutMode.preorderFastIds ?: emptyList(),
                        deliveryZone = checkoutMode.deliveryZone?.id ?: "ERROR"
                    )
                }
                false -> {
                    mData.getDeliveryTimeSlots(
                        deliveryZone = checkoutMode.deliveryZone?.id ?: "ERROR",
                        orderNumber = orderNumber
                    )
                }
            }
        }
    }

    /**
     * For pickup, express mode has its own request. Preorder uses preorderFastIds, defaulting to
     * an empty list, and normal mode uses the order number.
     */
    private fun getTimeSlotsPickUp(orderNumber: String? = null): LiveData<Resource<List<TimeSlots>>> {
        val checkoutMode = (mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope)
        return if (checkoutMode.expressState) {
            mData.getPickUpTimeSlotsExpress(orderNumber = orderNumber)
        } else {
            when (checkoutMode.preorderFlag) {
                true -> { // preorder
                    mData.getPickUpTimeSlotsPreOrder(
                        ids = checkoutMode.preorderFastIds ?: emptyList()
                    )
                }
                false -> {
                    mData.getPickUpTimeSlots(orderNumber = orderNumber)
                }
            }
        }
    }

    /**
     * Looks the chosen slot up again in the loaded days by selectedDayDate and its begin and end
     * times. If nothing matches, null is stored as the scope's timeSlot.
     */
    private fun saveTimeSlotAndCloseDialog() {
        val currentState = mState.value!!
        val dayDate = currentState.selectedDayDate
        val timeDate = currentState.selectedTimeDate
        val slot = currentState.timeSlots.firstOrNull { it.date == dayDate }?.slots?.firstOrNull {
            it.beginTime == timeDate?.first &&
                it.endTime == timeDate?.second
        }
        val checkoutScope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope
        // The scope is a copied value, so the change only takes effect once updateScope stores it.
        // The timestamp records when the slot was chosen.
        val newCheckoutScope = checkoutScope.copy(
            timeSlot = slot,
            timeSlotTimestamp = System.currentTimeMillis()
        )
        mScopes.updateScope(mScopes.getCheckoutModeScopeKey(), newCheckoutScope)
        mCommands.enqueue { dismiss() }
    }

    /**
     * Changes only the viewed day, so the chosen slot and the confirm button stay as they were.
     */
    fun onDayItemSelected(day: DayItem) {
        val currentState = mState.value!!
        mState.value = currentState.copy(
            selectedDayDateUI = day.date
        )
    }

    /**
     * Picking a slot moves selectedDayDate to the viewed day, so the slot lookup uses the day the
     * slot was shown on.
     */
    fun onSlotItemSelected(slot: TimeSlotItem) {
        val currentState = mState.value!!
        mState.value = currentState.copy(
            selectedDayDate = currentState.selectedDayDateUI, // sync date for slots screen
            selectedTimeDate = Pair(slot.beginTime, slot.endTime)
        )
    }

    fun onSaveClicked() {
        saveTimeSlotAndCloseDialog()
    }

    /**
     * Replaces State with a copy, so observers get a new value each time.
     */
    private fun setLoading(state: Boolean) {
        val currentState = mState.value!!
        mState.value = currentState.copy(isLoading = state)
    }

    /**
     * Reads the delivery method and preorder flag once; later changes to the checkout scope are
     * not copied into State.
     */
    private fun setupDeliveryMethodToState() {
        val currentState = mState.value!!
        val checkoutScope = mScopes.getOrOpenScope(mScopes.getCheckoutModeScopeKey()) as Scopes.CheckoutScope
        mState.value = currentState.copy(
            deliveryMethod = checkoutScope.deliveryMethod,
            preorder = checkoutScope.preorderFlag
        )
    }
}
