/*
 * Renders a purchase statistics screen from StatsViewModel state: each new state updates the
 * amount, the empty state, the tab colours, the mode icon, the historical values, the month label
 * and the loading overlay. Child fragments read a separate StatsConfigData LiveData, which is
 * republished only when loading, data or mode changes. The view model is created in onAttach, so
 * it already exists when onViewCreated wires the click listeners and observers. The binding exists
 * only between onCreateView and onDestroyView. The fragment passes itself to observeCommands, and
 * its public showMonthSelector opens SelectMonthDialog and sends the chosen month back to the view
 * model.
 */
package ua.com.brisavel.app.ui.main.account.stats

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.AccountStatsFragmentBinding
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.account.stats.data.StatsConfigData
import ua.com.brisavel.app.ui.main.account.stats.dialog.SelectMonthDialog
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.toMoneyFormatInteger
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class StatsFragment: BaseFragment() {

    private var _binding: AccountStatsFragmentBinding? = null
    /**
     * Non-null accessor for the binding; it throws if used before onCreateView or after
     * onDestroyView has cleared _binding.
     */
    private val mBinding get() = _binding!!

    private lateinit var mViewModel: StatsViewModel
    /**
     * The state rendered most recently, used for the identity skip in observeState and the change
     * test in notifyChildFragmentsWithNewData. It is reset in onDestroyView so that a recreated
     * view renders the current state in full.
     */
    private var mLastConsumedState: StatsViewModel.State? = null
    /**
     * Written only by notifyChildFragmentsWithNewData and exposed read-only through statsData().
     */
    private val statsData = MutableLiveData<StatsConfigData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the most recently created fragment in the companion's instance field.
        instance = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccountStatsFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        animIn()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the view model outlives configuration changes. Creating it
        // in onAttach guarantees it exists before initUI runs.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(StatsViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mLastConsumedState = null
        // Dropping the binding releases the view hierarchy; any later mBinding access throws.
        _binding = null
    }

    override fun contentErrorView(): ErrorStateLayoutBinding = mBinding.errorStateView

    private fun initUI() {
        mBinding.backButton.setDebouncedOnClickListener {
            NavigationUtils.back(navigator)
        }
        // Uses an explicit debounce interval of 200 instead of the default.
        mBinding.stateSwitchButton.setDebouncedOnClickListener(200) {
            val state = mViewModel.state().value
            // The event names the mode being left: in CHART it logs the switch to list, and in any
            // other mode, including a null state, it logs the switch to diagram.
            if (state?.mode == StatsViewModel.Mode.CHART)
                logFirebaseEvent("statictics_change_to_list_clicked")
            else
                logFirebaseEvent("statictics_change_to_diagram_clicked")
            mViewModel.switchMode()
        }
        mBinding.monthSurface.setDebouncedOnClickListener {
            logFirebaseEvent("statistics_month_change_clicked")
            mViewModel.onMonthSelectorClicked()
        }
        mBinding.tabMonth.setDebouncedOnClickListener {
            mViewModel.switchPresentation(StatsViewModel.ViewPresentation.MONTH)
        }
        mBinding.tabAllTime.setDebouncedOnClickListener {
            logFirebaseEvent("statictics_all_time_clicked")
            mViewModel.switchPresentation(StatsViewModel.ViewPresentation.ALL_TIME)
        }
        observeState()
        observeCommands()
    }

    private fun animIn() {
        val distancePx = 35.dpToPx()
        // headerGroup lists its views by id, and each id is resolved to its view. Each view starts
        // 35dp above its place and fully transparent before the group is made visible, so it does
        // not flash at rest first.
        mBinding.headerGroup.referencedIds.map {
            mBinding.root.findViewById<View>(it)
        }.forEach { view ->
            view.translationY = -distancePx.toFloat()
            view.alpha = 0f
        }
        mBinding.headerGroup.isVisible = true
        // Each header view then slides down to rest and fades in over 350 ms, after a 50 ms delay.
        mBinding.headerGroup.referencedIds
            .map { mBinding.root.findViewById<View>(it) }
            .forEach { view ->
                view.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .apply {
                        startDelay = 50
                        duration = 350
                    }
                    .start()
            }
    }

    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) {
            // the very same state instance has already been rendered
            if (mLastConsumedState != null && mLastConsumedState === it) return@observe
            applyAmount(it.amount)
            // Must run before mLastConsumedState is updated below, because it compares against the
            // previous state.
            notifyChildFragmentsWithNewData(it)
            showEmptyState(it.isEmptyState, it.viewPresentation)
            updateModeIcon(it.mode)
            updatePresentation(it.viewPresentation, it.needToShowLoading())
            // Historical values are written only for ALL_TIME. In MONTH they are hidden and keep
            // whatever text they had before.
            if (it.viewPresentation == StatsViewModel.ViewPresentation.ALL_TIME) {
                updateHistoricalViews(it.biggestPurchaseAmount, it.firstPurchaseDate)
            }
            updateMonthText(it.getMonthText(requireContext()))
            showLoading(it.needToShowLoading())
            mLastConsumedState = it
        }
    }

    private fun showLoading(loading: Boolean) {
        mBinding.loadingBackground.isVisible = loading
        mBinding.progressBar.isVisible = loading
    }

    /**
     * With ALL_TIME the illustration, title and description are all shown. Any other presentation,
     * including null, shows only the month title, with no illustration or description.
     */
    private fun showEmptyState(show: Boolean, presentation: StatsViewModel.ViewPresentation?) {
        if (show) {
            mBinding.emptyStateBackground.isVisible = true
            if (presentation == StatsViewModel.ViewPresentation.ALL_TIME) {
                mBinding.illEmpty.isVisible = true
                mBinding.emptyTitle.isVisible = true
                mBinding.emptyDescription.isVisible = true

                mBinding.emptyTitle.text = getString(R.string.stats_empty_title_all_time)
            } else {
                mBinding.illEmpty.isVisible = false
                mBinding.emptyTitle.isVisible = true
                mBinding.emptyTitle.text = getString(R.string.stats_empty_text_month)
                mBinding.emptyDescription.isVisible = false
            }
        } else {
            mBinding.emptyStateBackground.isVisible = false
            mBinding.illEmpty.isVisible = false
            mBinding.emptyTitle.isVisible = false
            mBinding.emptyDescription.isVisible = false
        }
    }

    private fun updateHistoricalViews(maxAmount: String?, firstPurchase: String?) {
        mBinding.biggestPurchaseValue.text = maxAmount
        mBinding.firstPurchaseValue.text = firstPurchase
    }

    private fun updateMonthText(text: String?) {
        // A null month text shows as "---".
        mBinding.monthText.text = text ?: "---"
    }

    private fun applyAmount(amount: Double) {
        // Appends the hryvnia sign to the integer money format of the amount.
        mBinding.amountText.text = "${amount.toMoneyFormatInteger()} ₴"
    }

    /**
     * Only MONTH counts as the month view; any other value, including null, is styled as ALL_TIME.
     * In ALL_TIME the historical views stay hidden while loading and appear once it ends.
     */
    private fun updatePresentation(presentation: StatsViewModel.ViewPresentation?, needToShowLoading: Boolean) {
        if (presentation == StatsViewModel.ViewPresentation.MONTH) {
            mBinding.tabMonth.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark))
            mBinding.tabAllTime.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.silver
                )
            )

            // month bar
            mBinding.monthChevron.isVisible = true

            // historical views
            mBinding.firstPurchaseSurface.isVisible = false
            mBinding.firstPurchaseTitle.isVisible = false
            mBinding.firstPurchaseValue.isVisible = false
            mBinding.biggestPurchaseSurface.isVisible = false
            mBinding.biggestPurchaseTitle.isVisible = false
            mBinding.biggestPurchaseValue.isVisible = false
        } else {
            mBinding.tabMonth.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.silver
                )
            )
            mBinding.tabAllTime.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark))

            // month bar
            mBinding.monthChevron.isVisible = false

            // historical views
            if (needToShowLoading) {
                mBinding.firstPurchaseSurface.isVisible = false
                mBinding.firstPurchaseTitle.isVisible = false
                mBinding.firstPurchaseValue.isVisible = false
                mBinding.biggestPurchaseSurface.isVisible = false
                mBinding.biggestPurchaseTitle.isVisible = false
                mBinding.biggestPurchaseValue.isVisible = false
            } else {
                mBinding.firstPurchaseSurface.isVisible = true
                mBinding.firstPurchaseTitle.isVisible = true
                mBinding.firstPurchaseValue.isVisible = true
                mBinding.biggestPurchaseSurface.isVisible = true
                mBinding.biggestPurchaseTitle.isVisible = true
                mBinding.biggestPurchaseValue.isVisible = true
            }
        }
    }

    private fun updateModeIcon(mode: StatsViewModel.Mode?) {
        // The icon shows the mode a tap switches to: in CHART it shows the list icon, and
        // otherwise the chart icon.
        val drawable = ContextCompat.getDrawable(
            requireContext(),
            if (mode == StatsViewModel.Mode.CHART) R.drawable.ic_list_view else R.drawable.ic_chart_view
        )
        mBinding.stateSwitchButton.setImageDrawable(drawable)
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    fun showMonthSelector(initialMonth: Int, initialYear: Int, minYear: Int, minMonth: Int) {
        // The dialog callback supplies year then month, while onMonthSelected takes month then
        // year. Note also that the minimum arguments come as year then month, unlike the initial
        // ones.
        val dialog = SelectMonthDialog.newInstance(initialMonth, initialYear, minYear, minMonth) { year, month ->
            mViewModel.onMonthSelected(month, year)
        }
        // Shown through childFragmentManager, so the dialog belongs to this fragment.
        dialog.show(childFragmentManager, "SelectMonthDialog")
    }

    companion object {
        var instance: StatsFragment? = null
    }

    fun statsData(): LiveData<StatsConfigData> = statsData

    private fun notifyChildFragmentsWithNewData(state: StatsViewModel.State) {
        // Publishes when there is no previous state, or when loading, data or mode differs. A
        // change of viewPresentation alone does not publish, even though it is copied into the
        // payload. For example, MONTH to ALL_TIME with the same data, mode and loading leaves
        // child fragments with the old presentation.
        if (mLastConsumedState == null
            || state.loading != mLastConsumedState?.loading
            || state.data != mLastConsumedState?.data
            || state.mode != mLastConsumedState?.mode
        ) {
            statsData.value = StatsConfigData(state.data, state.mode, state.loading, state.viewPresentation)
        }
    }
}
