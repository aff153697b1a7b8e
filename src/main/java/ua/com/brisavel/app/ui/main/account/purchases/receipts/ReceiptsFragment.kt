/*
 * Shows a paged receipt list with a sticky header, an empty-state panel, a loading overlay and
 * pull-to-refresh, all driven by a ReceiptsViewModel. The view model is obtained in onAttach, and
 * initUI wires the adapter, header decoration, scroll-based pagination and observers once the view
 * exists. observeState renders each emitted State: a successful page updates the adapter titles,
 * rebuilds the pagination detector and diffs in the items; an error goes to the base error
 * handler; an initial or loading state resets pagination. Item clicks, swipe refreshes and
 * load-more requests all flow back to the view model.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentReceiptsBinding
import ua.com.brisavel.app.databinding.ReceiptsStickyHeaderBinding
import ua.com.brisavel.app.model.Receipt
import ua.com.brisavel.app.model.wrappers.PagedUiResource
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.ReceiptsAdapter
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.BaseReceiptAdapterItem
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.decorator.HeaderItemDecoration
import ua.com.brisavel.app.ui.main.account.purchases.receipts.details.ReceiptDetailsFragment
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.pagination.DefaultPaginationDetector
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.pagination.PaginationScrollListener

class ReceiptsFragment : BaseFragment() {

    private var _binding: FragmentReceiptsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this accessor throws.
     */
    private val mBinding get() = _binding!!

    lateinit var mViewModel: ReceiptsViewModel

    private lateinit var mPaginationScrollListener: PaginationScrollListener

    private val mAdapter = ReceiptsAdapter()

    /**
     * Compared by identity, not equality, so only the very same State object is skipped; it is
     * cleared in onDestroyView so a recreated view renders the current state again.
     */
    private var mLastConsumedState: ReceiptsViewModel.State? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReceiptsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here so the view model exists before onCreateView and initUI touch it; scoped to
        // this fragment, so it outlives view recreation.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(ReceiptsViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mLastConsumedState = null
        _binding = null
    }

    private fun initUI() {
        mAdapter.onItemClickListener = { item, _ ->
            mViewModel.onItemClicked(item)
        }
        mBinding.rv.itemAnimator = null
        mBinding.rv.adapter = mAdapter
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.rv.layoutManager = layoutManager
        // The decoration gets the adapter, the view lifecycle owner and its own inflated header
        // binding.
        mBinding.rv.addItemDecoration(
            HeaderItemDecoration(
                mAdapter,
                viewLifecycleOwner,
                ReceiptsStickyHeaderBinding.inflate(layoutInflater)
            )
        )
        // Built with no page data; setPagedList supplies a detector only once a Success state
        // arrives.
        mPaginationScrollListener = PaginationScrollListener(layoutManager)
        mBinding.rv.addOnScrollListener(mPaginationScrollListener)
        initEmptyFragment()
        // Must run after mPaginationScrollListener is assigned, because state handling calls reset
        // or setPagedList on that lateinit field.
        observeState()
        observeCommands()

        mBinding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.tomato_two)
        )
        mBinding.swipeRefresh.setOnRefreshListener {
            // The swipe spinner is stopped at once; progress is shown by the loading overlay that
            // showLoading toggles from the next state.
            mBinding.swipeRefresh.isRefreshing = false
            mViewModel.onSwipeRefresh()
        }
    }

    private fun initEmptyFragment() {
        mBinding.fragmentEmptyList.emptyListIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_receipts_empty
            )
        )
        mBinding.fragmentEmptyList.titleText.text =
            getString(R.string.cabinet_receipts_background_title)
        mBinding.fragmentEmptyList.descriptionText.text =
            getString(R.string.cabinet_receipts_background_text)
        // The empty-state layout's extra action button is unused on this screen.
        mBinding.fragmentEmptyList.additionalAction.isVisible = false
    }

    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            // Skip a state instance that has already been rendered
            if (mLastConsumedState != null && mLastConsumedState === state) return@observe
            val pagedListReceipts = state.pagedListReceipts
            if (pagedListReceipts is PagedUiResource.Success) {
                mAdapter.titlesMap = state.titlesMap
                // Runs before applyDiffUtil so the detector matches the list being shown.
                updatePaginationListener(
                    pagedListReceipts.data.items,
                    pagedListReceipts.data.page,
                    pagedListReceipts.data.total
                )
                mAdapter.applyDiffUtil(pagedListReceipts.data.items)
            } else if (pagedListReceipts is PagedUiResource.Error) {
                baseHandleError(pagedListReceipts.error)
            } else if (pagedListReceipts is PagedUiResource.Initial || pagedListReceipts is PagedUiResource.Loading) {
                // Initial and Loading states clear pagination progress, so a refresh starts
                // counting pages again.
                mPaginationScrollListener.reset()
            }
            // Empty and loading visibility are applied for every state, whichever branch ran
            // above.
            showEmptyState(state.isEmpty)
            showLoading(state.isLoading)
            mLastConsumedState = state
        }
    }

    private fun updatePaginationListener(
        newList: List<BaseReceiptAdapterItem>,
        page: Int,
        total: Int
    ) {
        // A new detector replaces the old one on every Success; for example, 20 items on page 1 of
        // a total of 45 builds DefaultPaginationDetector(20, 1, 45), and its loadMore asks the
        // view model for more using the detector's currentPage.
        mPaginationScrollListener.setPagedList(object :
            DefaultPaginationDetector(newList.size, page, total) {
            override fun loadMore() {
                mViewModel.loadMore(currentPage)
            }
        })
    }

    private fun showLoading(show: Boolean) {
        // isInvisible keeps the list's layout space while hidden, unlike isVisible, which removes
        // it from layout.
        mBinding.rv.isInvisible = show
        mBinding.loadingBackground.isVisible = show
        mBinding.progressBar.isVisible = show
    }

    private fun showEmptyState(empty: Boolean) {
        mBinding.fragmentEmptyList.root.isVisible = empty
    }

    /**
     * Gives the base class the error layout that baseHandleError can use.
     */
    override fun contentErrorView(): ErrorStateLayoutBinding {
        return mBinding.errorStateView
    }

    private fun observeCommands() {
        // Passes this fragment as the receiver of view-model commands, tied to the view lifecycle.
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    /**
     * Pushes a details screen for the given receipt through the shared navigator.
     */
    fun navigateToReceiptDetails(receipt: Receipt) {
        NavigationUtils.navigateToFragment(
            navigator,
            ReceiptDetailsFragment.newInstance(receipt)
        )
    }

}
