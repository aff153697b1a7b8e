/*
 * Shows the main filter screen inside the filter dialog: a list of long filters, a group of
 * quick-pick chips, and close, reset and show-result buttons. The view model comes from a factory
 * that returns what FilterDialogFragment.getOrOpenScope().filterHomeViewModel() supplies, rather
 * than building a new one. Taps go to the view model, and its state LiveData drives the loading
 * overlay, button visibility, the list diff and a full rebuild of the chips. One-shot refresh
 * events are passed up to the parent, which must be a FilterDialogFragment or the cast throws.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterHome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentFilterHomeBinding
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmFragment
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterAdapter
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterViewHolder
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterShortUiModel
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterUiModel
import ua.com.brisavel.app.ui.utils.PresentationUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.FlexDividerDecoration

class FilterHomeFragment : BaseMvvmFragment() {
    private lateinit var mBinding: FragmentFilterHomeBinding
    private lateinit var mViewModel: FilterHomeViewModel

    /**
     * Created once per fragment instance and bound to rvFilters in initUI.
     */
    private val mAdapter = FilterAdapter()
    /**
     * Set by a chip tap and cleared by the next Success state, which then scrolls to the chips. A
     * Success state that follows no chip tap leaves the scroll position alone.
     */
    private var scrollToShorts: Boolean = false

    /**
     * Colour ints resolved in initUI. updateChip reads them, so they stay 0 until initUI has run.
     */
    private var colorCount: Int = 0
    private var colorCountSelected: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentFilterHomeBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory ignores modelClass and casts the scope's instance. ViewModelProvider caches
        // the result for this fragment, so create runs only on the first get.
        mViewModel =
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return FilterDialogFragment.getOrOpenScope().filterHomeViewModel() as T
                    }
                }
            )
                .get(FilterHomeViewModel::class.java)


        initUI()
    }

    /**
     * Colours are resolved before the observers are registered, because every Success state calls
     * setShorts, which needs them.
     */
    private fun initUI()= with(mBinding) {
        colorCount = requireContext().getColor(R.color.silver)
        colorCountSelected = requireContext().getColor(R.color.semi_transparent_white)


        mAdapter.contractFilter = object : FilterViewHolder.Contract {
            override fun onItemClick(item: FilterUiModel) {
                mViewModel.onFilterItemClick(item)
            }

            override fun onClearClick(item: FilterUiModel) {
                mViewModel.onClearClick(item)
            }
        }

        rvFilters.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                FlexDividerDecoration(
                    context = requireContext(),
                    color = R.color.pale_grey_two,
                    includeLast = true
                )
            )
        }

        imageClose.setDebouncedOnClickListener {
            mViewModel.onCloseClick()
        }

        tvShowResult.setDebouncedOnClickListener {
            mViewModel.onShowResultClick()
        }
        tvReset.setDebouncedOnClickListener {
            mViewModel.onResetClick()
        }

        // Loading shows the overlay. Error only hides it and shows no message. Initial leaves the
        // views unchanged.
        mViewModel.state().observe(viewLifecycleOwner) {
            when (it) {
                is UiResource.Loading -> {
                    loadingOverlay.visibility = View.VISIBLE
                    progressOnOverlay.visibility = View.VISIBLE
                }
                is UiResource.Error -> {
                    loadingOverlay.visibility = View.GONE
                    progressOnOverlay.visibility = View.GONE
                }
                UiResource.Initial -> {}
                is UiResource.Success -> {
                    loadingOverlay.visibility = View.GONE
                    progressOnOverlay.visibility = View.GONE
                    val state = it.data
                    if (state.isResetButtonVisible){
                        tvReset.visibility = View.VISIBLE
                    } else {
                        tvReset.visibility = View.GONE
                    }
                    if (state.isShowResultButtonVisible){
                        tvShowResult.visibility = View.VISIBLE
                    } else {
                        tvShowResult.visibility = View.GONE
                    }
                    // Long filters are diffed into the list, while the short chips are torn down
                    // and rebuilt on every state.
                    mAdapter.applyDiffUtil(state.longs)
                    setShorts(state.shorts)
                    if (scrollToShorts){
                        scrollToShorts = false
                        // Posting defers the scroll until after layout, so chipGroupShorts.top
                        // reflects the freshly added chips.
                        scrollableContent.post {
                            scrollableContent.scrollTo(0, chipGroupShorts.top)
                        }
                    }


                }
            }
        }

        mViewModel.eventRequestRefresh().observe(viewLifecycleOwner) {
            // getContentIfNotHandled yields the action once, so re-observing after view recreation
            // does not resend it to the parent.
            it.getContentIfNotHandled()?.let { action ->
                (requireParentFragment() as FilterDialogFragment).onChildSendEvent(action)
            }
        }

    }

    private fun setShorts(shorts: List<FilterShortUiModel>): Unit = with(mBinding) {

        // Old chips and their click listeners are dropped on every call.
        chipGroupShorts.removeAllViews()

        // With no shorts, the title is hidden and the group stays empty.
        if (shorts.isEmpty()) {
            mBinding.textShortsTitle.visibility = View.GONE
            return
        } else {
            mBinding.textShortsTitle.visibility = View.VISIBLE
        }

        val inflater = LayoutInflater.from(requireContext())
        for (item in shorts) {

            val chip = inflater.inflate(R.layout.li_chip_filter, chipGroupShorts, false) as Chip
            updateChip(item, item.isSelected, chip)
            chipGroupShorts.addView(chip)

            chip.setDebouncedOnClickListener {
                scrollToShorts = true
                // Previews the toggle before the view model responds. The captured item is not
                // changed here, so repeated taps before a new state keep showing the same inverted
                // value. The next state rebuilds the chip from item.isSelected.
                updateChip(item, !item.isSelected, chip)
                mViewModel.onShortFilterClick(item)
            }
        }

    }

    /**
     * isSelected is passed apart from item.isSelected so a click can preview the toggled look.
     * Disabled items are dimmed to 0.3 alpha and cannot be tapped. The count colour is
     * semi_transparent_white when selected and silver otherwise.
     */
    private fun updateChip(item: FilterShortUiModel, isSelected: Boolean, chip: Chip) {
        if (item.isEnabled) {
            chip.isEnabled = true
            chip.alpha = 1f
        } else {
            chip.isEnabled = false
            chip.alpha = 0.3f
        }
        chip.isChecked = isSelected

        val countColor = if (isSelected) {
            colorCountSelected
        } else {
            colorCount
        }

        chip.text = PresentationUtils.toCountSpannable(item.title, item.count, countColor)

    }
    companion object {
        /**
         * Takes no arguments, since all content comes from the scoped view model.
         */
        fun newInstance(): FilterHomeFragment {
            return FilterHomeFragment()
        }
    }
}
