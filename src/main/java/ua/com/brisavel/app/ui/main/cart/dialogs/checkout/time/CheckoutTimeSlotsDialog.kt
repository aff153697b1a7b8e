/*
 * Shows a checkout dialog where the user picks a day and a time slot, and redraws itself from each
 * state that CheckoutTimeSlotsViewModel emits. The view model is obtained in onAttach;
 * onViewCreated then reads a debug preference and calls initUI, which builds the slot adapter and
 * the buttons and starts observing commands and state. Each new state object refreshes the day
 * chips (until a non-empty day list has been shown), the slot list, the title, the preorder info,
 * the selected-slot text and the loading overlay. Day-chip and slot taps go to the view model,
 * which answers with new state. A CartFragment parent is notified on dismissal.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.CartV5BottomTimeSlotDialogBinding
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlots
import ua.com.brisavel.app.ui.main.cart.CartFragment
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.base.BaseCheckoutDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.adapter.CheckoutTimeSlotsAdapter
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.days.DayItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotBaseItem
import ua.com.brisavel.app.ui.main.home.timeslots.adapter.data.common.TimeSlotItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CheckoutTimeSlotsDialog : BaseCheckoutDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView; mBinding's !! throws outside that
     * window.
     */
    private var _binding: CartV5BottomTimeSlotDialogBinding? = null
    private val mBinding get() = _binding!!

    /**
     * Holds the last rendered state; the observer skips a state that is this very same object.
     */
    private var mLastConsumedState: CheckoutTimeSlotsViewModel.State? = null
    /**
     * Set once a non-empty day list has been drawn; after that, chips change only through
     * selectDay.
     */
    private var daysAlreadySetUp = false

    private lateinit var mViewModel: CheckoutTimeSlotsViewModel
    private lateinit var adapter: CheckoutTimeSlotsAdapter

    /**
     * Read from PREF_DEBUG_INFO and controls the two debug hint views.
     */
    private var showDebugInfo = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = CartV5BottomTimeSlotDialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initUI, because initUI uses it to set the hint visibility.
        showDebugInfo = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("PREF_DEBUG_INFO", false)

        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is made in onAttach because initUI reads mViewModel.deliveryMethod before
        // any state has arrived.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CheckoutTimeSlotsViewModel::class.java)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? CartFragment)?.notifyDialogDismissed(this, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding destroyed views.
        _binding = null
    }

    private fun initUI() {
        mBinding.appModeHint.visibility = if (showDebugInfo) View.VISIBLE else View.GONE
        mBinding.preorderDebugHint.visibility = if (showDebugInfo) View.VISIBLE else View.GONE

        mBinding.saveBtn.setDebouncedOnClickListener {
            // isActivated is set from the state by setConfirmButtonActivated, so taps before a
            // valid choice do nothing; the save is sent to the view model before the dialog
            // closes.
            if (mBinding.saveBtn.isActivated) {
                mViewModel.onSaveClicked()
                dismiss()
            }
        }

        // isPickup is fixed when the adapter is created; a later change of state.deliveryMethod
        // does not rebuild the adapter.
        adapter = CheckoutTimeSlotsAdapter(
            requireContext(),
            isPickup = mViewModel.deliveryMethod == DeliveryMethod.PICKUP
        ) { onSlotSelected(it) }
        mBinding.rvSlots.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.rvSlots.adapter = adapter

        mBinding.btnClose.setDebouncedOnClickListener { dismiss() }

        // Both observers are tied to viewLifecycleOwner; the dialog itself is passed so the view
        // model can call methods such as onSlotsLoadError.
        observeCommands()
        observeState()
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun observeState() {
        mViewModel.state()
            .observe(viewLifecycleOwner) { state ->
                if (mLastConsumedState != null && mLastConsumedState === state) return@observe
                mLastConsumedState = state

                val days = state.toDayItemsUiList(requireContext())
                val slots = state.toSlotsUiList()
                // Days and slots are rebuilt from every state, but setupDays may ignore its list.
                setupDays(days)
                showSlots(slots)

                setConfirmButtonActivated(state.isConfirmButtonActivated())
                setupDialogDeliveryMethod(state.deliveryMethod)
                updatePreorderInfoView(state.deliveryMethod, state.preorder)
                updateSelectedSlotText(state.getSelectedTimeSlotText(requireContext()))
                showLoading(state.isLoading)

                updateDebugInfo()
            }
    }

    private fun updateDebugInfo() {
        if (!showDebugInfo) return

        // Filled only when debug info is on; the views were hidden in initUI otherwise.
        mBinding.appModeHint.text = "APP MODE: ${mViewModel.debugAppMode}"
        mBinding.preorderDebugHint.text = "PREORDER: ${mViewModel.debugPreorderFlag}"
    }

    private fun setConfirmButtonActivated(activated: Boolean) {
        mBinding.saveBtn.isActivated = activated
    }

    private fun showLoading(show: Boolean) {
        mBinding.loadingBackground.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setupDialogDeliveryMethod(deliveryMethod: DeliveryMethod?) {
        if (deliveryMethod == null) {
            // With no delivery method yet, a placeholder title is shown.
            mBinding.title.text = "..."
            return
        }

        mBinding.title.text = when (deliveryMethod) {
            // Only the first character is lowercased, e.g. "Pickup time" becomes "pickup time".
            DeliveryMethod.PICKUP -> getString(R.string.checkout_row_time_pickup_title).replaceFirstChar {
                it.lowercase()
            }

            DeliveryMethod.DELIVERY -> getString(R.string.checkout_row_time_title).replaceFirstChar {
                it.lowercase()
            }
        }
    }

    private fun updatePreorderInfoView(deliveryMethod: DeliveryMethod?, preorder: Boolean) {
        // The surface, icon and text are shown or hidden together; the text depends on the
        // delivery method, with "..." when it is null.
        if (preorder) {
            mBinding.infoSurface.visibility = View.VISIBLE
            mBinding.ivInfo.visibility = View.VISIBLE
            mBinding.info.visibility = View.VISIBLE

            mBinding.info.text = when (deliveryMethod) {
                null -> "..."
                DeliveryMethod.PICKUP -> getString(R.string.preorder_timeslot_pickup_info)
                DeliveryMethod.DELIVERY -> getString(R.string.preorder_timeslot_delivery_info)
            }
        } else {
            mBinding.infoSurface.visibility = View.GONE
            mBinding.ivInfo.visibility = View.GONE
            mBinding.info.visibility = View.GONE
        }
    }

    private fun updateSelectedSlotText(info: Pair<String, String>?) {
        // The pair holds the title first and the description second; null hides the whole block.
        if (info == null) {
            mBinding.selectedSlotLayout.visibility = View.GONE
            return
        }

        mBinding.selectedSlotLayout.visibility = View.VISIBLE
        mBinding.selectedSlotTitle.text = info.first
        mBinding.selectedSlotDescription.text = info.second
    }

    private fun setupDays(days: List<DayItem>) {
        if (daysAlreadySetUp) {
            return
        }

        // An empty list leaves the flag false, so the next state with days still builds the chips.
        if (days.isNotEmpty()) {
            daysAlreadySetUp = true
        }

        // Old chips are removed so that an earlier empty or partial pass leaves nothing behind.
        mBinding.chipGroupDates.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())

        days.forEach { dayItem ->
            val chip = inflater.inflate(
                R.layout.chip_time_slot_date,
                mBinding.chipGroupDates,
                false
            ) as Chip

            // The chip is tagged with its date here, which selectDay later uses to find it.
            updateChip(dayItem, chip)
            mBinding.chipGroupDates.addView(chip)

            chip.setDebouncedOnClickListener {
                selectDay(dayItem)
            }
        }

        // scroll to checked chip if found
        mBinding.chipGroupDates.post {
            // Posted so that it runs after the chips are laid out and their left and top are
            // known; subtracting the padding lines the chip's content up with the scroll edge.
            try {
                val checkedChip = mBinding.chipGroupDates.children.filterIsInstance<Chip>()
                    .find { it.isChecked }

                checkedChip?.let {
                    mBinding.chipScrollView.smoothScrollTo(it.left - it.paddingLeft, it.top)
                }
            } catch (e: Exception) {
                Log.e(logTag, "Can not scroll to checked chip", e)
            }
        }
    }

    /**
     * blockUnavailable defaults to false and neither caller passes it, so unavailable chips stay
     * enabled and are only deactivated. Available rest days stay enabled but are not activated.
     */
    private fun updateChip(dayItem: DayItem, chip: Chip, blockUnavailable: Boolean = false) {
        chip.text = dayItem.chipTitle
        chip.tag = dayItem.date

        when {
            dayItem.available -> {
                chip.isEnabled = true
                chip.isActivated = !dayItem.restDay
            }

            else -> {
                if (blockUnavailable) chip.isEnabled = false
                chip.isActivated = false
            }
        }

        // The checked mark always follows dayItem.selected, whatever the availability.
        chip.isChecked = dayItem.selected
    }

    private fun selectDay(day: DayItem?) {
        if (day == null) {
            handleCriticalError("selectDay -> dayItem is null")
            return
        }

        // This changes the shared DayItem object; the other days' selected flags are not touched
        // here.
        day.selected = true

        // update chip's UI
        val chip = mBinding.chipGroupDates.findViewWithTag<Chip>(day.date)
        // clearCheck unchecks every chip, then updateChip re-checks the tapped one because
        // selected is now true.
        mBinding.chipGroupDates.clearCheck()
        // The !! throws if no chip carries this date tag.
        updateChip(day, chip!!)

        // The view model gets the day after the chip UI has been updated locally; its next state
        // will not rebuild the chips.
        mViewModel.onDayItemSelected(day)
    }

    private fun onSlotSelected(slot: TimeSlotItem) {
        mViewModel.onSlotItemSelected(slot)
    }

    private fun showSlots(slots: List<TimeSlotBaseItem>) {
        // The adapter is emptied and refilled with the full list on every state.
        adapter.clear()
        adapter.setupData(slots)

        // scroll to selected slot if found
        mBinding.rvSlots.post {
            try {
                // The index counts every item, including entries that are not TimeSlotItem, so it
                // matches adapter positions.
                val position = slots.indexOfFirst {
                    it is TimeSlotItem && it.selected
                }

                // With no selected slot but at least one TimeSlotItem, the list scrolls to the
                // top; a list with no TimeSlotItem is not scrolled.
                if (position != -1) {
                    mBinding.rvSlots.smoothScrollToPosition(position)
                } else if (slots.any { it is TimeSlotItem }) {
                    // otherwise scroll to the first item
                    mBinding.rvSlots.smoothScrollToPosition(0)
                }
            } catch (e: Exception) {
                Log.e(logTag, "Can not scroll slots to selected position", e)
            }
        }
    }

    // Called by the view model when the slots could not be loaded
    fun onSlotsLoadError(resource: Resource<List<TimeSlots>>) {
        // The error goes to the base handler first, and then the dialog closes.
        baseHandleError(resource.error)
        dismiss()
    }

    private fun handleCriticalError(errMsg: String = "Error occurred") {
        // The alert cannot be cancelled; its OK button dismisses this dialog.
        showCriticalErrorAlert()
        Log.e(logTag, errMsg)
    }

    private fun showCriticalErrorAlert() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.error_general)
            .setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            .setCancelable(false)
            .create().show()
    }
}
