/*
 * Shows the options of one filter in its own screen inside the filter dialog. newInstance stores a
 * FilterUiModel in the arguments, and onViewCreated reads it back and passes it to a view model
 * taken from the dialog's scope. initUI then wires the buttons, the list and two observers. The
 * state observer draws the overlay, buttons, title and options, and refresh events go to the
 * parent dialog. The fragment must be a child of FilterDialogFragment, because the event path
 * casts its parent to that type.
 */
package ua.com.brisavel.app.ui.main.catalog.filter.filterLongItem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentFilterLongItemBinding
import ua.com.brisavel.app.model.wrappers.UiResource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmFragment
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterAdapter
import ua.com.brisavel.app.ui.main.catalog.filter.filterHome.listFilter.FilterViewHolder
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterUiModel
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.FlexDividerDecoration

class FilterLongItemFragment : BaseMvvmFragment() {
    private lateinit var mBinding: FragmentFilterLongItemBinding
    private lateinit var mViewModel: FilterLongItemViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentFilterLongItemBinding.inflate(inflater)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model comes from the filter dialog's scope
        mViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FilterDialogFragment.getOrOpenScope().filterCategoryViewModel() as T
            }
        }).get(FilterLongItemViewModel::class.java)

        // Both checks throw if the fragment was built without newInstance. The cast below throws
        // ClassCastException if the stored value is not a FilterUiModel.
        val args = arguments ?: throw IllegalStateException(
            "FilterDialogFragment no arguments"
        )
        val item = args.getSerializable(ARG_ITEM) ?: throw IllegalStateException(
            "FilterDialogFragment no arguments"
        )
        mViewModel.onViewCreated(item as FilterUiModel)

        initUI()
    }

    private fun initUI() {
        mBinding.tvReset.setDebouncedOnClickListener { mViewModel.onResetClick() }
        mBinding.imageBack.setDebouncedOnClickListener { mViewModel.onBackClick() }
        mBinding.tvShowResult.setDebouncedOnClickListener { mViewModel.onShowResultClick() }

        // A new decoration is added each time a view is created, which is once for each
        // RecyclerView instance.
        mBinding.rvOptions.run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                FlexDividerDecoration(
                    requireContext(),
                    color = R.color.pale_grey_two,
                    includeLast = false
                )
            )
        }
        // Only item clicks reach the view model. Clear clicks are accepted and ignored on this
        // screen.
        mAdapter.contractFilter = object : FilterViewHolder.Contract {
            override fun onItemClick(item: FilterUiModel) {
                mViewModel.onFilterItemClick(item)
            }

            override fun onClearClick(item: FilterUiModel) {
            }
        }

        // Loading shows the overlay and spinner. Success hides both and redraws the buttons, title
        // and list from the state. Error and any other state leave the views as they are.
        mViewModel.state().observe(viewLifecycleOwner) { uiResource ->
            when (uiResource) {
                is UiResource.Loading -> {
                    mBinding.loadingOverlay.visibility = View.VISIBLE
                    mBinding.progressOnOverlay.visibility = View.VISIBLE
                }
                is UiResource.Success -> {
                    mBinding.loadingOverlay.visibility = View.GONE
                    mBinding.progressOnOverlay.visibility = View.GONE
                    val state = uiResource.data

                    if (state.isResetButtonVisible) {
                        mBinding.tvReset.visibility = View.VISIBLE
                    } else {
                        mBinding.tvReset.visibility = View.GONE
                    }

                    if (state.isShowResultButtonVisible) {
                        mBinding.tvShowResult.visibility = View.VISIBLE
                    } else {
                        mBinding.tvShowResult.visibility = View.GONE
                    }
                    mBinding.textTitle.text = uiResource.data.title
                    mAdapter.applyDiffUtil(uiResource.data.list)
                }
                is UiResource.Error -> {
                }
                else -> {}
            }
        }
        // Only content not yet handled is forwarded, so an event that the LiveData delivers again
        // is not sent to the dialog twice.
        mViewModel.eventRequestRefresh().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                (requireParentFragment() as FilterDialogFragment)
                    .onChildSendEvent(it)
            }
        }
    }

    companion object {
        fun newInstance(
            item: FilterUiModel
        ): FilterLongItemFragment {
            return FilterLongItemFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ITEM, item)
                }
            }
        }

        /**
         * newInstance stores the whole serialized model under this key, and onViewCreated reads it
         * from the same key.
         */
        const val ARG_ITEM = "arg_item_id"
    }

    /**
     * The adapter is created with the fragment, not with its view, so each new RecyclerView from
     * initUI gets the same adapter instance.
     */
    private val mAdapter = FilterAdapter()
}
