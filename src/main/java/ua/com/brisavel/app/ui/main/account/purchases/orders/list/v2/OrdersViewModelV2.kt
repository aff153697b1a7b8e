/*
 * Drives a paged list of the user's orders. Pages come from the billing repository and are merged
 * into one immutable State held in LiveData, which the fragment turns into adapter items through
 * toUiList. Loading starts on construction; scrolling loads further pages, and swipe refresh
 * clears the list and starts again. Answers to requests from before the latest refresh are dropped
 * by comparing a generation counter. One-off UI actions such as errors and navigation are queued
 * as commands, which run once the fragment registers through observeCommands.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import kotlin.math.ceil
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Orders
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.utils.toCalculated
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.data.BaseOrderItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.data.LoadingItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.v2.adapter.data.OrderItem
import ua.com.brisavel.app.ui.utils.pagination.PaginationData
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.common.Reporter

class OrdersViewModelV2 @Inject constructor(
    private val mReporter: Reporter,
    private val mBilling: BillingRepository,
) : BaseMvvmViewModel() {

    /**
     * isLoading covers only the first-page load. A later page shows progress through
     * pagination.pageIsLoading instead. initialLoadPerformed records whether that first page
     * succeeded.
     */
    data class State(
        val orders: List<CalculatedOrder>? = null,
        val isEmpty: Boolean = false,
        val pagination: PaginationData = PaginationData(),
        val isLoading: Boolean = false,
        val initialLoadPerformed: Boolean = false,
    ) {
        private fun toOrderItem(calcOrder: CalculatedOrder): OrderItem {
            val curOrder = calcOrder.order

            // Matches the raw shipment type string against each entry's serialName, and falls back
            // to DELIVERY when nothing matches. The preorder and express flags below come from
            // this value.
            val shipmentType = ShipmentType.entries.firstOrNull {
                it.serialName == curOrder.shipmentType
            } ?: ShipmentType.DELIVERY
            return OrderItem(
                orderNumber = curOrder.number ?: System.nanoTime().toString(),
                dateFrom = curOrder.deliveryFrom,
                dateTo = curOrder.deliveryTo,
                changesInOrder = curOrder.hasChanges ?: false,
                status = curOrder.statuses?.lastOrNull()?.status ?: "",
                price = curOrder.finalPrice
                    ?: (calcOrder.orderAmountWithDiscounts + (curOrder.deliveryPrice ?: 0.0)),
                images = curOrder.items!!.map { if (it.url == null) "" else it.url },
                shipmentType = ShipmentType.entries.firstOrNull {
                    it.serialName == curOrder.shipmentType
                }
                    ?: ShipmentType.DELIVERY,
                isPreorder = (shipmentType == ShipmentType.PREORDER_DELIVERY || shipmentType == ShipmentType.PREORDER_PICKUP),
                isExpress = (shipmentType == ShipmentType.EXP_DELIVERY || shipmentType == ShipmentType.EXP_PICKUP),
                _raw = calcOrder
            )

        }

        /**
         * First-page progress is shown through isLoading. For later pages, a trailing LoadingItem
         * is added only when a page is loading and the first page has already loaded.
         */
        fun toUiList(): List<BaseOrderItem> {
            val uiList = mutableListOf<BaseOrderItem>()

            orders?.let {
                uiList.addAll(orders.map { toOrderItem(it) })
            }
            // Loading item
            if (pagination.pageIsLoading && pagination.firstPageLoaded) {
                uiList.add(LoadingItem(System.nanoTime()))
            }

            return uiList
        }
    }

    private val mState = MutableLiveData(State())
    private val mCommands = ViewCommandProcessor<OrdersFragmentV2>()
    /**
     * Each request captures this value when it starts. Swipe refresh increments it, so results
     * from earlier requests are ignored.
     */
    private var mLoadGeneration = 0

    init {
        initialLoad()
    }

    /* ********************************** Public methods ********************************** */

    fun state(): LiveData<State> = mState

    /**
     * The generation is bumped before the reset, so an earlier load that finishes late cannot
     * append stale orders. Fresh PaginationData makes the next request start again from the first
     * page.
     */
    fun onSwipeRefresh() {
        mReporter.userAction("onSwipeRefresh", logTag)
        mLoadGeneration++
        mState.value = mState.value!!.copy(
            orders = null,
            pagination = PaginationData()
        )
        initialLoad()
    }

    /**
     * Whether to fetch is left to PaginationData.shouldLoadMore. Once loadNextPage sets
     * pageIsLoading, the same check can decide against a second request.
     */
    fun notifyWithLastVisibleItemPosition(lastVisibleItem: Int) {
        if (pagination().shouldLoadMore(lastVisibleItem)) {
            loadNextPage()
        }
    }

    fun onOrderItemClicked(orderItem: OrderItem) {
        mReporter.userAction("onOrderItemClicked(${orderItem.orderNumber})", logTag)
        mCommands.enqueue(object : Command<Any?> {
            override fun execute(view: Any?) {
                (view as OrdersFragmentV2).showOrder(orderItem.calculatedOrder)
            }
        })
    }

    /**
     * Replaces the order with the same number at its existing position. If the list is null or
     * empty, or no number matches, State is left untouched.
     */
    fun notifyWithOrderChanges(calculatedOrder: CalculatedOrder) {
        mReporter.appAction("notifyWithOrderChanges(${calculatedOrder.order.number})", logTag)
        mState.value!!.let { currentState ->
            val mutableOrders = currentState.orders?.toMutableList()

            if (mutableOrders.isNullOrEmpty()) {
                return
            }
            val orderPosition = mutableOrders.indexOfFirst { it.order.number == calculatedOrder.order.number }
            if (orderPosition == -1) {
                return
            }
            mutableOrders[orderPosition] = calculatedOrder
            mState.value = currentState.copy(orders = mutableOrders)
        }
    }

    fun observeCommands(owner: LifecycleOwner, view: OrdersFragmentV2) {
        mCommands.observe(owner, view)
    }

    /* *********************************** Pagination ********************************** */

    private fun updatePagination(paginationChanges: PaginationData) {
        mState.value = mState.value!!.copy(pagination = paginationChanges)
    }

    private fun pagination() = state().value!!.pagination

    /* *********************************** Data Loading ********************************** */

    fun initialLoad(successCallback: (() -> Unit)? = null) {
        // Only a failed first page reaches the error branch. Its retry calls initialLoad without a
        // success callback.
        preformInitialLoad { successfullyLoadedInitialData ->
            if (!successfullyLoadedInitialData) {
                mCommands.enqueue(object : Command<Any?> {
                    override fun execute(view: Any?) {
                        (view as OrdersFragmentV2).onContentError(
                            errorMessage = R.string.error_loading_orders,
                            doOnRetry = ::initialLoad,
                        )
                    }
                })
            } else {
                successCallback?.invoke()
            }
        }
    }

    /**
     * isLoading stays true until the first page answers with success or error.
     * initialLoadPerformed then takes the outcome.
     */
    private fun preformInitialLoad(callback: ((Boolean) -> Unit)? = null) {
        setLoading(true)
        loadNextPage { successfullyLoadedInitialData ->
            mState.value = mState.value!!.copy(initialLoadPerformed = successfullyLoadedInitialData)
            setLoading(false)
            callback?.invoke(successfullyLoadedInitialData)
        }
    }

    private fun loadNextPage(callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("loadNextPage", where = logTag)

        // pageIsLoading is set before the request so that shouldLoadMore and the trailing
        // LoadingItem see a load in progress; it is cleared when the request completes.
        updatePagination(pagination().copy(pageIsLoading = true))
        val generation = mLoadGeneration
        val currentPageNumber = pagination().nextPageNumber()
        addOnClearAction(
            getOrders(currentPageNumber, pagination().pageSize).observeUntilComplete { res ->
                if (generation != mLoadGeneration) return@observeUntilComplete
                when (res.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("loadNextPage($currentPageNumber) -> SUCCESS", where = logTag)
                        // Emptiness is decided only from the first page (number 0). Null orders
                        // count as empty.
                        if (currentPageNumber == 0) {
                            setEmpty(res.data?.orders?.isEmpty() ?: true)
                        }

                        res.data?.orders?.let {
                            // Pages are appended to the existing list in arrival order, with no
                            // de-duplication.
                            applyOrders(it.map { order -> order.toCalculated() })
                        }
                        updatePagination(
                            pagination().copy(
                                firstPageLoaded = true,
                                pageIsLoading = false,
                                pageTotalCount = ceil(res.data!!.totalCount.toFloat() / pagination().pageSize).toFloat().toInt(),
                                lastLoadedPage = currentPageNumber,
                            )
                        )
                        callback?.invoke(true)
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadNextPage($currentPageNumber) -> ERROR", where = logTag)
                        updatePagination(pagination().copy(pageIsLoading = false))
                        // A failure before any page has loaded is reported through the callback,
                        // so initialLoad can show its retry error. A failure on a later page goes
                        // to handleError, and the callback is not called.
                        if (!pagination().firstPageLoaded) {
                            callback?.invoke(false)
                        } else {
                            handleError(
                                res.error.orRuntimeException("Error loading orders page($currentPageNumber)")
                            )
                        }
                    }
                    else -> {}
                }
            }
        )
    }

    private fun getOrders(page: Int, pageSize: Int): LiveData<Resource<Orders>> =
        mBilling.getOrders(page = page, pageSize = pageSize)

    /* *********************************** View State  *********************************** */

    private fun setLoading(loading: Boolean) {
        mState.value = mState.value!!.copy(isLoading = loading)
    }

    /**
     * Returns early when the flag is unchanged, so observers are not notified with an identical
     * State.
     */
    private fun setEmpty(empty: Boolean) {
        if (mState.value!!.isEmpty == empty) {
            // Same state here
            return
        }
        mState.value = mState.value!!.copy(isEmpty = empty)
    }

    private fun applyOrders(freshOrders: List<CalculatedOrder>) {
        mState.value = mState.value!!.copy(
            orders = mState.value!!.orders.orEmpty().toMutableList().apply {
                addAll(freshOrders)
            }
        )
    }

    /* ********************************* Error Handling ********************************** */

    private fun handleError(throwable: Throwable) {
        // The throwable is passed to the fragment's shared error handling when the queued command
        // runs.
        mCommands.enqueue(object : Command<Any?> {
            override fun execute(view: Any?) {
                (view as OrdersFragmentV2).baseHandleError(throwable)
            }
        })
    }
}
