/*
 * Shows the top-level catalog screen: a list built from CatalogViewModel state, a search bar, a
 * close button, swipe-to-refresh and a filter dialog opened by view-model events. onViewCreated
 * gets the view model first, then initUI wires the listeners, the adapter contracts and the
 * observers in one pass. Each new state stops the refresh spinner, sets the close button's
 * visibility from the app mode and diffs the rows into the adapter. A row click logs an analytics
 * event and then navigates through NavigationUtils to products, subcategories, orders history or a
 * detailed order. When the incoming fragment is SearchFragmentV2, augmentTransaction adds the
 * search background as a shared element.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentCatalogBinding
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.CatalogInfoBlock
import ua.com.brisavel.app.model.SalesHistoryByDate
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.utils.getType
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.edit.OrderEditActivity
import ua.com.brisavel.app.ui.main.catalog.CatalogToSearchTransition
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.CatalogAdapter
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.CatalogCategoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.CatalogInfoBlockViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.OrdersHistoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ArchivedOrderUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogCategoryUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.OrdersHistoryUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.products.CatalogProductsFragmentV5
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.CatalogCategoriesFragment
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.DetailedHistoryOrderFragment
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.OrdersHistoryFragment
import ua.com.brisavel.app.ui.main.catalog.search2.SearchFragmentV2
import ua.com.brisavel.app.ui.utils.smoothScrollToTopOfPosition
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.Logger

class CatalogFragment : BaseFragment() {

    companion object {

        fun newInstance() = CatalogFragment()

    }

    /**
     * Assigned in onCreateView, so contentErrorView and initUI must not run before the view is
     * inflated.
     */
    private lateinit var mBinding: FragmentCatalogBinding

    override fun contentErrorView(): ErrorStateLayoutBinding? = mBinding.errorStateView

    private lateinit var mViewModel: CatalogViewModel

    /**
     * Holds the last state object rendered, so that a redelivery of the same instance (compared
     * with ===) does not rebind the list.
     */
    private var mLastConsumedState: CatalogViewModel.State? = null

    /**
     * Created once per fragment instance, so it outlives view recreation and is attached again to
     * the new RecyclerView in initUI.
     */
    private var mAdapter = CatalogAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentCatalogBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model and its current state survive view
        // destruction and recreation.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CatalogViewModel::class.java)
        initUI()
    }

    override fun onDestroyView() {
        // Cleared so that the recreated view renders the first state it receives, even when it is
        // the same object rendered into the previous view.
        mLastConsumedState = null
        super.onDestroyView()
    }

    override fun augmentTransaction(transaction: FragmentTransaction, incomingFragment: Fragment) {
        if (incomingFragment is SearchFragmentV2) {
            // The transition name must match the name given to addSharedElement, or the search bar
            // will not animate into the search screen.
            ViewCompat.setTransitionName(mBinding.searchBackground, "search_bar")
            incomingFragment.sharedElementEnterTransition = CatalogToSearchTransition()
            // Shared-element transitions between fragments need reordering to be allowed on the
            // transaction.
            transaction.setReorderingAllowed(true)
                .addSharedElement(mBinding.searchBackground, "search_bar")
        }
    }

    private fun initUI() {
        // In debug launch mode only the filter dialog is shown and initUI returns early. The list,
        // observers, refresh and scrollToTopAction stay unwired. Posting defers the dialog until
        // the root view has been laid out.
        if (MainActivity.IS_DEBUG_LAUNCH_USED) {
            mBinding.root.post {
                FilterDialogFragment
                    .newInstance(mFilterDialogTag)
                    .show(childFragmentManager, mFilterDialogTag)
            }
            return
        }
        // The close button only acts inside OrderEditActivity; in any other host activity a click
        // does nothing.
        mBinding.closeButton.setDebouncedOnClickListener {
            val activity = requireActivity()
            if (activity is OrderEditActivity) {
                activity.onCloseButtonPressed()
            }
        }

        // Each event is unwrapped with getContentIfNotHandled; a null result means the event is
        // skipped.
        mViewModel.filtersEvent().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { param ->
                when (param) {
                    CatalogViewModel.FilterEvent.UpdateContextSuccess -> {
                        Logger.log(logTag, "observe filtersEvent: UpdateContextSuccess")
                        // If no filter dialog with the tag is currently attached, the update is
                        // dropped.
                        findFilterDialogOrNull()?.onUpdateFiltersContext()
                    }
                    CatalogViewModel.FilterEvent.ShowDialog -> {
                        Logger.log(logTag, "observe filtersEvent: ShowDialog")
                        // Uses the same tag that findFilterDialogOrNull later looks up.
                        FilterDialogFragment
                            .newInstance(mFilterDialogTag)
                            .show(childFragmentManager, mFilterDialogTag)
                    }
                    CatalogViewModel.FilterEvent.UpdateContextFailed -> {
                        Logger.log(logTag, "observe filtersEvent: UpdateContextFailed")
                        // A failed context update is passed to the base error handling as a
                        // RuntimeException rather than to the dialog.
                        baseHandleError(RuntimeException("observe filtersEvent: UpdateContextFailed"))
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        }

        mViewModel.observeCommands(viewLifecycleOwner, this)

        mBinding.searchBackground.setDebouncedOnClickListener {
            logFirebaseEvent("select_search") {
                param("event_type", "catalog")
            }
            showSearchFragment()
        }
        // Contracts are set before the adapter is attached, so the first rendered holders already
        // have their click callbacks.
        mAdapter.contractOrdersHistory = object : OrdersHistoryViewHolder.Contract {
            override fun onOrderItemClick(item: ArchivedOrderUiModel) {
                showDetailedOrderScreen(item.entity)
            }

            override fun onOrderButtonClick(item: ArchivedOrderUiModel, position: Int) {
                logFirebaseEvent(
                    "catalog_orders_history",
                    CatalogFragmentInitUIOnOrderButtonClickClosure5x1(position)
                )
                showDetailedOrderScreen(item.entity)
            }

            override fun onShowAllClick(item: OrdersHistoryUiModel) {
                logFirebaseEvent(
                    "catalog_orders_history",
                    CatalogFragmentInitUIOnShowAllClickClosure5x1
                )
                showOrdersHistoryScreen()
                logOpenOrdersHistory()
            }
        }
        mAdapter.contractCatalogCategory = object : CatalogCategoryViewHolder.Contract {
            override fun onItemClick(item: CatalogCategoryUiModel) {
                Log.d(logTag, "Category item clicked: ${item.entity.title}")
                logFirebaseEvent(
                    "select_category_first_level",
                    CatalogFragmentInitUIOnItemClickClosure6x1(item)
                )
                // TARGET categories open the product list directly; every other type opens the
                // next level of categories.
                when(item.entity.getType()) {
                    CatalogType.TARGET -> showCategoryTargetFragment(item.entity)
                    else -> showCategoriesFragment(item.entity)
                }
            }
        }
        mAdapter.contractCatalogInfoBlock = object : CatalogInfoBlockViewHolder.Contract{
            override fun onItemClick(item: CatalogInfoBlock.Item) {
                logFirebaseEvent(
                    "catalog_infoblock_tile",
                    CatalogFragmentInitUIOnItemClickClosure7x1(item)
                )
                showCategoryTargetScreen(item)
                logOpenTileFromInfoBlock(item)

            }
        }
        mBinding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvContent.adapter = mAdapter
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and resume
        // against the new binding.
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            if (state === mLastConsumedState) {
                return@observe
            }
            mLastConsumedState = state
            // Any pending swipe-refresh spinner is stopped as soon as a new state is rendered.
            mBinding.swipeRefresh.isRefreshing = false
            resolveAppMode(state.appMode)
            // The state is flattened into adapter rows and diffed against the current list instead
            // of replacing it.
            mAdapter.applyDiffUtil(state.toList())
        }
        mBinding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.tomato_two
            )
        )
        // The spinner is hidden at once; refresh progress is not shown while the view model
        // reloads.
        mBinding.swipeRefresh.setOnRefreshListener {
            mBinding.swipeRefresh.isRefreshing = false
            mViewModel.onSwipeRefresh()
        }
        // Set only at the end of initUI, so scrollToTop does nothing in debug launch mode.
        scrollToTopAction = {
            mBinding.rvContent.smoothScrollToTopOfPosition(0)
        }
    }


    /**
     * A null mode, or any mode other than the two listed, leaves the close button's visibility as
     * it was.
     */
    private fun resolveAppMode(mode: Scopes.AppModeScope.AppMode?) {
        when (mode) {
            Scopes.AppModeScope.AppMode.REGULAR -> mBinding.closeButton.isVisible = false
            Scopes.AppModeScope.AppMode.ORDER_EDIT -> mBinding.closeButton.isVisible = true
            else -> {}
        }
    }

    /**
     * as? yields null both when no fragment has the tag and when the tagged fragment is not a
     * FilterDialogFragment.
     */
    private fun findFilterDialogOrNull() : FilterDialogFragment? =
        childFragmentManager.findFragmentByTag(mFilterDialogTag) as? FilterDialogFragment

    private fun showSearchFragment() {
        NavigationUtils.navigateToFragment(navigator, SearchFragmentV2())
    }

    private fun showCategoryTargetFragment(catalog: CatalogCategory) {
        NavigationUtils.navigateToFragment(navigator, CatalogProductsFragmentV5.newInstance(catalog.id, catalog.title))
    }

    private fun showCategoriesFragment(catalog: CatalogCategory) {
        NavigationUtils.navigateToFragment(navigator, CatalogCategoriesFragment.newInstance(catalog))
    }

    /**
     * Shared by every show call and by the lookup in findFilterDialogOrNull; they must agree for
     * filter updates to reach the dialog.
     */
    private var mFilterDialogTag = "CatalogHomeFilters"

    private fun showOrdersHistoryScreen() {
        NavigationUtils.navigateToFragment(navigator, OrdersHistoryFragment.newInstance())
    }

    private fun showDetailedOrderScreen(item: SalesHistoryByDate) {
        NavigationUtils.navigateToFragment(navigator, DetailedHistoryOrderFragment.newInstance(item))
    }

    /**
     * An info block tile opens the product list keyed by the CATALOG_INFO_BLOCK block type, with
     * the tile's title and the tile id as the context catalog id.
     */
    private fun showCategoryTargetScreen(item: CatalogInfoBlock.Item) {
        NavigationUtils.navigateToFragment(navigator, CatalogProductsFragmentV5.newInstance(
            dataBlockType = BlockType.CATALOG_INFO_BLOCK,
            dataBlockTitle = item.title,
            contextCatalogId = item.id
        ))
    }

    /**
     * Null until initUI finishes wiring the list.
     */
    private var scrollToTopAction: (() -> Unit)? = null

    /**
     * Scrolls the list back to its first row when the action is set; otherwise it does nothing.
     */
    fun scrollToTop() {
        scrollToTopAction?.invoke()
    }

    private fun logOpenOrdersHistory() {
        // NOTHING
    }

    private fun logOpenTileFromInfoBlock(item: CatalogInfoBlock.Item) {
        // NOTHING
    }
}
