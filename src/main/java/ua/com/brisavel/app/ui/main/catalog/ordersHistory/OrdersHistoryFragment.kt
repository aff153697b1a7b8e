/*
 * Shows a paged list of past orders in a RecyclerView, rendered from the state LiveData of
 * OrdersHistoryViewModel. onViewCreated gets the view model, then initUI wires the adapter, the
 * scroll listeners, the item click contract, the state observer and swipe refresh, and
 * observeCommands hands command delivery to the view model. Each rendered state toggles the list
 * against the first-load progress, rebuilds the pagination detector from item count, page and
 * total, and diffs the items into the adapter. The pagination listener's detector calls back into
 * the view model's loadMore. If the same state object is delivered again, it is skipped through
 * mLastConsumedState, which is cleared in onDestroyView.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentOrdersHistoryBinding
import ua.com.brisavel.app.model.wrappers.PagedUiResource
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.DetailedOrderUiModel
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.DetailedHistoryOrderFragment
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.pagination.DefaultPaginationDetector
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.pagination.PaginationScrollListener
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.DetailedOrderViewHolder
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.DividerItemDecoration

class OrdersHistoryFragment : BaseFragment() {

    companion object {
        fun newInstance(): OrdersHistoryFragment = OrdersHistoryFragment()
    }

    /**
     * Public lateinit that is only assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: OrdersHistoryViewModel

    private lateinit var mBinding: FragmentOrdersHistoryBinding

    /**
     * Last state the observer rendered. It is compared by identity, so an equal but new State
     * instance is still rendered.
     */
    private var mLastConsumedState: OrdersHistoryViewModel.State? = null

    /**
     * Built in initUI around the list's layout manager. It is reset on Initial and Loading, and it
     * gets a new detector on every Success and LoadingMore.
     */
    private lateinit var mPaginationScrollListener: PaginationScrollListener

    private lateinit var mSimpleScrollListener: RecyclerView.OnScrollListener

    /**
     * Created together with the fragment rather than the view, so a recreated RecyclerView is
     * given this same adapter instance.
     */
    private var mAdapter = OrdersHistoryAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentOrdersHistoryBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel =
            ViewModelProvider(this, viewModelFactory)[OrdersHistoryViewModel::class.java]
        initUI()
        observeCommands()
    }

    override fun onResume() {
        super.onResume()
        // Back goes through the host's onBackPressed only when the activity is a BaseActivity.
        // With any other activity the click does nothing.
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        // Without this reset, the state LiveData's redelivery to the new view's observer would
        // match the old reference and be skipped, which would leave the new views unrendered.
        mLastConsumedState = null
        super.onDestroyView()
    }

    override fun contentErrorView(): ErrorStateLayoutBinding = mBinding.errorStateView

    private fun initUI() {
        mBinding.rvOrders.apply {
            adapter = mAdapter
            val layoutManager = LinearLayoutManager(requireContext())
            this.layoutManager = layoutManager
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    colorRes = R.color.pale_grey_two,
                    marginStart = 16
                )
            )
            // Without an item animator, the diff updates from applyDiffUtil are applied without
            // change animations.
            this.itemAnimator = null

            mSimpleScrollListener = object : RecyclerView.OnScrollListener() {

                // Belongs to this listener instance, so the drag event is logged at most once for
                // each created view.
                var scrollLogged = false

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !scrollLogged) {
                        logOrdersScrollEvent()
                        scrollLogged = true
                    }
                    // Fires each time scrolling settles. If no item is fully visible,
                    // findLastCompletelyVisibleItemPosition returns -1, and that value is sent as
                    // the index.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        logFirebaseEvent("catalog_orders_history") {
                            param(
                                "event_type",
                                "all_scroll"
                            )
                            param(
                                "index",
                                layoutManager.findLastCompletelyVisibleItemPosition().toLong()
                            )
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            }

            // The same layout manager is shared by the pagination listener and the analytics
            // listener. Both are registered and receive every scroll.
            mPaginationScrollListener = PaginationScrollListener(layoutManager)
            addOnScrollListener(mPaginationScrollListener)
            addOnScrollListener(mSimpleScrollListener)
        }
        mAdapter.contractDetailedOrder = object : DetailedOrderViewHolder.Contract {
            override fun onItemClick(item: DetailedOrderUiModel) {
                logFirebaseEvent("catalog_orders_history") {
                    param(
                        "event_type",
                        "order_from_all_clicked"
                    )
                }
                showDetailedOrderScreen(item)
            }
        }
        with(mViewModel) {
            state().observe(viewLifecycleOwner) { state ->
                mLastConsumedState?.let {
                    if (it === state) {
                        return@observe
                    }
                }

                // Runs for every state that is not skipped, including the error and loading
                // states, before the branch below.
                Glider.preload(state.imageUrls(), requireContext())

                when (val pagedList = state.pagedListOrders) {
                    is PagedUiResource.Success -> {
                        mBinding.rvOrders.visibility = View.VISIBLE
                        mBinding.progressFirstLoad.visibility = View.GONE

                        val responsePagedList =
                            (state.pagedListOrders as PagedUiResource.Success).data
                        // Each rendered page replaces the detector with the latest size, page and
                        // total. For example, 20 items on page 1 of total 45 give
                        // DefaultPaginationDetector(20, 1, 45).
                        updatePaginationListener(
                            responsePagedList.items,
                            responsePagedList.page,
                            responsePagedList.total
                        )
                        mAdapter.applyDiffUtil(responsePagedList.items)
                    }

                    is PagedUiResource.Error -> {
                        val error = (state.pagedListOrders as PagedUiResource.Error).error
                        // BaseFragment gets the first chance to handle the error. Only when it
                        // does not, and the error is not yet consumed, does showError display it.
                        // List visibility is left unchanged.
                        if (!handleBaseErrors(error)) {
                            with(state.pagedListOrders as PagedUiResource.Error) {
                                if (!isConsumed) {
                                    showError(error)
                                }
                            }
                        }
                    }

                    is PagedUiResource.Initial, is PagedUiResource.Loading -> {
                        mBinding.rvOrders.visibility = View.GONE
                        mBinding.progressFirstLoad.visibility = View.VISIBLE
                        // Clears pagination progress left from the previous list, so a fresh load
                        // starts detection over.
                        mPaginationScrollListener.reset()
                    }

                    is PagedUiResource.LoadingMore -> {
                        mBinding.rvOrders.visibility = View.VISIBLE
                        mBinding.progressFirstLoad.visibility = View.GONE

                        // While the next page loads, the previously loaded items stay on screen.
                        // oldData must be non-null here, because the !! operators throw
                        // NullPointerException otherwise.
                        pagedList as PagedUiResource.LoadingMore
                        updatePaginationListener(
                            pagedList.oldData!!.items,
                            pagedList.oldData!!.page,
                            pagedList.oldData!!.total
                        )
                        mAdapter.applyDiffUtil(pagedList.oldData!!.items)
                    }

                    else -> {
                        // For safe compiler
                    }
                }

                // Recorded only after rendering. The identity check above returns before this
                // line, so a skipped state never overwrites it.
                mLastConsumedState = state
            }
        }

        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.tomato_two))
        mBinding.swipeRefresh.setOnRefreshListener {
            // The swipe spinner is dismissed at once. Any further loading feedback comes from
            // whatever state onSwipeRefresh leads the view model to emit.
            mBinding.swipeRefresh.isRefreshing = false
            mViewModel.onSwipeRefresh()
        }
    }

    private fun updatePaginationListener(newList: List<OrdersHistoryAdapter.Item>, page: Int, total: Int) {
        val size = newList.size
        mPaginationScrollListener.setPagedList(object :
            DefaultPaginationDetector(size, page, total) {
            // Asks the view model for more items, passing the detector's currentPage.
            override fun loadMore() {
                mViewModel.loadMore(currentPage)
            }
        })
    }

    private fun observeCommands() {
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun logOrdersScrollEvent() {
    }

    private fun showDetailedOrderScreen(order: DetailedOrderUiModel) {
        // Only the order's entity is passed to the detail screen, which is pushed through the
        // fragment's navigator.
        NavigationUtils.navigateToFragment(navigator, DetailedHistoryOrderFragment.newInstance(order.entity))
    }
}
