/*
 * Runs the catalog screen's data: it starts loading the user's order history and the catalog with
 * its info block, and merges the three results into one State held in LiveData. Each loader
 * subscribes to a repository stream and writes only its own part of State through copy, so one
 * result never overwrites another. State.toList then flattens the parts into adapter rows, with
 * placeholder rows for parts still loading. Loading starts in init with cache allowed, and
 * swipe-to-refresh resets every part to loading and reloads without cache.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import ua.com.brisavel.app.model.CatalogInfoBlock
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.CatalogAdapter
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.LoaderCatalogCategoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.LoaderCatalogInfoBlockViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.LoaderOrdersHistoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ArchivedOrderUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogCategoryUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogInfoBlockUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.OrdersHistoryUiModel
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter
import ua.com.brisavel.app.utils.Event
import ua.com.brisavel.app.utils.observeUntilComplete

/**
 * Both the initial state and onSwipeRefresh open the AppMode scope if it is not open yet and copy
 * its appMode into State.
 */
class CatalogViewModel @Inject constructor(
    private val mPreferenceSource: PreferenceSource,
    private val mDataRepository: DataRepository,
    private val mUserRepository: UserRepository,
    private val mScopes: Scopes
    ) : BaseMvvmViewModel() {
    companion object {
        /**
         * Size of the single order-history page requested; any orders beyond it are summed into
         * one ShowAll row.
         */
        const val PAGE_SIZE_ORDER_HISTORY = 20
    }

    /**
     * Values published through filtersEvent, each wrapped in Event.
     */
    enum class FilterEvent {
        UpdateContextSuccess,
        UpdateContextFailed,
        ShowDialog
    }

    /**
     * shouldShowOrdersHistoryPreLoader is private because only toList reads it; loadInitialData
     * fills it from the stored hasOrdersHistory flag.
     */
    data class State(
        val ordersHistory: Resource<OrdersHistoryUiModel>,
        private val shouldShowOrdersHistoryPreLoader: Boolean = false,
        val infoBlock: Resource<CatalogInfoBlockUiModel>,
        val catalog: Resource<List<CatalogCategoryUiModel>>,
        val appMode: Scopes.AppModeScope.AppMode
    ) {
        /**
         * Rows come in a fixed order: order history, info block, then catalog categories. ERROR
         * and any other status add nothing for that part.
         */
        fun toList(): List<CatalogAdapter.Item> {
            val list = mutableListOf<CatalogAdapter.Item>()
            when (ordersHistory.status) {
                // A loaded history with totalCount 0 hides the whole section.
                Status.SUCCESS -> if (ordersHistory.data!!.totalCount > 0) list.add(ordersHistory.data)
                // The loader row appears only when an earlier load recorded that the user has
                // orders, so a user known to have none gets no placeholder.
                Status.LOADING -> if (shouldShowOrdersHistoryPreLoader) list.add(LoaderOrdersHistoryViewHolder.Item())
                else -> {}
            }
            when (infoBlock.status) {
                Status.SUCCESS -> list.add(infoBlock.data!!)
                Status.LOADING -> list.add(LoaderCatalogInfoBlockViewHolder.Item())
                else -> {}
            }
            when (catalog.status) {
                Status.SUCCESS -> list.addAll(catalog.data!!)
                Status.LOADING -> {
                    // Three numbered placeholders stand in for categories until the catalog
                    // arrives.
                    list.add(LoaderCatalogCategoryViewHolder.Item(1))
                    list.add(LoaderCatalogCategoryViewHolder.Item(2))
                    list.add(LoaderCatalogCategoryViewHolder.Item(3))
                }
                else -> {}
            }
            return list
        }
    }

    /**
     * Starts with every part LOADING, so the first toList already shows loaders before any result
     * arrives.
     */
    private val mState = MutableLiveData<State>().apply { value =
        State(
            ordersHistory = Resource(Status.LOADING),
            infoBlock = Resource(Status.LOADING),
            catalog = Resource(Status.LOADING),
            appMode = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode
        )
    }
    fun state(): LiveData<State> = mState

    private val mEventFilters = MutableLiveData<Event<FilterEvent>>()
    fun filtersEvent(): LiveData<Event<FilterEvent>> = mEventFilters

    init {
        loadInitialData(true)
    }

    /**
     * successCallback runs only after a successful catalog load, not after order history.
     */
    internal fun loadInitialData(useCache: Boolean, successCallback: (() -> Unit)? = null) {
        // In a debug launch nothing loads and the state is left as it is.
        if(MainActivity.IS_DEBUG_LAUNCH_USED) return
        // Refreshes the preloader flag before the loads start, so the first emitted loading state
        // already uses it.
        mState.value = mState.value!!.copy(shouldShowOrdersHistoryPreLoader = mPreferenceSource.hasOrdersHistory)
        loadOrderHistory()
        loadCatalogAndInfoBlock(useCache, successCallback)
    }

    fun onSwipeRefresh() {
        // Replacing State also resets shouldShowOrdersHistoryPreLoader to false until
        // loadInitialData reads the preference again.
        mState.value = State(
            ordersHistory = Resource(Status.LOADING),
            infoBlock = Resource(Status.LOADING),
            catalog = Resource(Status.LOADING),
            appMode = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode
        )
        loadInitialData(useCache = false)
    }

    /**
     * getCatalog supplies both the category list and the info block, so one subscription fills two
     * parts of State.
     */
    private fun loadCatalogAndInfoBlock(useCache: Boolean, successCallback: (() -> Unit)? = null) = addOnClearAction(mDataRepository.getCatalog(useCache).observeUntilComplete(null) { result ->
        if(result.status != Status.SUCCESS) {
            // Both parts take the same non-success status and error, with no data.
            applyCatalogAndInfoBlock(Resource(result.status, null, result.error), Resource(result.status, null, result.error))
            // A NeedToLogOutException is passed to handleError; any other error queues
            // onContentError, whose retry passes its argument on as successCallback so it runs
            // after the reload succeeds.
            if(result.status == Status.ERROR) if(result.error is NeedToLogOutException) handleError(result.error) else mCommands.enqueue { onContentError {
                loadInitialData(false, it) //Чтобы гарантировать перезагрузку данных
            } }
            return@observeUntilComplete
        }

        // A missing body or an empty catalogs list both yield an empty category list, which toList
        // renders as no category rows.
        val list = (if (result.data == null || result.data!!.catalogs.isEmpty()) emptyList() else result.data!!.catalogs).map { CatalogCategoryUiModel(it) }

        // The info block is built from the same response; a missing body adds no info block row.
        applyCatalogAndInfoBlock(if (result.data == null) Resource(Status.ERROR) else Resource(Status.SUCCESS, CatalogInfoBlockUiModel(CatalogInfoBlock(result.data!!.infoblocks))), Resource(Status.SUCCESS, list))
        successCallback?.invoke()
    })




    /**
     * Only page 0 is requested by the callers in this class.
     */
    private fun loadOrderHistory(page: Int = 0, size: Int = PAGE_SIZE_ORDER_HISTORY) = addOnClearAction(mUserRepository.salesHistory(page, size).observeUntilComplete(null) { result ->
        if(result.status != Status.SUCCESS) {
            // Non-success results reach the state unchanged; apart from logout, errors are not
            // reported to the view.
            applyOrdersHistory(Resource.from(result))
            if(result.status == Status.ERROR) if(result.error is NeedToLogOutException) handleError(result.error)
            return@observeUntilComplete
        }
        // Zero or negative totalElements counts as no history and clears the stored flag.
        if (result.data == null || result.data!!.totalElements <= 0) {
            Log.d(logTag, "getOrders empty")
            mPreferenceSource.hasOrdersHistory = false
            applyOrdersHistory(Resource(Status.SUCCESS, OrdersHistoryUiModel()))

            return@observeUntilComplete
        }

        val list = mutableListOf<OrdersHistoryAdapter.Item>()
        for (order in result.data!!.salesHistoryDtos) {
            list.add(ArchivedOrderUiModel(order))
            // The flag is set per order, so a page with no entries leaves it unchanged.
            mPreferenceSource.hasOrdersHistory = true
        }

        // With totalElements 45 and 20 orders returned, notShownOrders is 25 and a ShowAll(25) row
        // follows the orders.
        val notShownOrders = result.data!!.totalElements - result.data!!.salesHistoryDtos.size
        if(notShownOrders > 0)  list.add(OrdersHistoryAdapter.ShowAll(notShownOrders))

        val model = OrdersHistoryUiModel(list, result.data!!.totalElements)
        applyOrdersHistory(Resource(Status.SUCCESS, model))
    })





    /**
     * Commands queued here reach the CatalogFragment bound through observeCommands.
     */
    private val mCommands = ViewCommandProcessor<CatalogFragment>()

    fun observeCommands(owner: LifecycleOwner, view: CatalogFragment) = mCommands.observe(owner, view)


    // region handleError
    // ------------------------------------------------------------------------------------------------------------------------

    private fun handleError(t: Throwable?) = mCommands.enqueue { baseHandleError(t) }

    // ------------------------------------------------------------------------------------------------------------------------
    // endregion



    // region Apply
    // ------------------------------------------------------------------------------------------------------------------------

    private fun applyOrdersHistory(value: Resource<OrdersHistoryUiModel>) { mState.value = mState.value!!.copy(ordersHistory = value) }
    /**
     * Both parts are set in one copy so observers get a single state change rather than two. The
     * value setter must run on the main thread, as LiveData requires.
     */
    private fun applyCatalogAndInfoBlock(infoBlock: Resource<CatalogInfoBlockUiModel>, catalog: Resource<List<CatalogCategoryUiModel>>) { mState.value = mState.value!!.copy(infoBlock = infoBlock, catalog = catalog) }

    // ------------------------------------------------------------------------------------------------------------------------
    // endregion
}
