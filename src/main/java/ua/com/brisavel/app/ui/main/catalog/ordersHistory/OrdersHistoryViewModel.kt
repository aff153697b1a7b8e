/*
 * Loads a paged order history from the user repository and publishes it as a single LiveData State
 * that wraps a PagedUiResource. Each load first publishes Loading, or LoadingMore with a trailing
 * LoadingItem progress row. It then observes the repository result and appends the new rows to
 * lastLoadedProducts. A swipe refresh clears that list and bumps loadGeneration, so that responses
 * from older loads are dropped. First-page errors become a retry command queued for the fragment,
 * while other errors become an Error state after handleBaseErrors.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistory

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.wrappers.PagedUiResource
import ua.com.brisavel.app.model.wrappers.PagedUiResource.Error
import ua.com.brisavel.app.model.wrappers.PagedUiResource.Initial
import ua.com.brisavel.app.model.wrappers.PagedUiResource.Loading
import ua.com.brisavel.app.model.wrappers.PagedUiResource.LoadingMore
import ua.com.brisavel.app.model.wrappers.PagedUiResource.Success
import ua.com.brisavel.app.model.wrappers.Resource
import ua.com.brisavel.app.model.wrappers.dataOrNull
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.base.recyclerView.items.LoadingItem
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.DetailedOrderUiModel
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.demo.DemoRepository
import ua.com.brisavel.app.ui.main.catalog.ordersHistory.pagination.PagedListState
import ua.com.brisavel.app.ui.main.catalog.ordersHistoryList.OrdersHistoryAdapter
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.observeUntilComplete2

class OrdersHistoryViewModel
@Inject constructor(
        private val mUserRepository: UserRepository,
        private val mCognitoSource: CognitoSource
) : BaseMvvmViewModel() {

        // Starts as Initial, so mState.value is non-null from construction on; the `!!` reads in
        // applyOrdersHistory and onSwipeRefresh depend on this.
        private val mState = MutableLiveData(State(Initial))

        fun state(): LiveData<State> = mState

        private val mDemoRepository = DemoRepository()

        // Holds every order row accepted since the last refresh, without the LoadingItem progress
        // row. Each success replaces it with a new list, and whether it is empty decides between
        // Loading and LoadingMore.
        private var lastLoadedProducts: List<OrdersHistoryAdapter.Item> = listOf()
        // Taken from the last successful response's totalElements and reset to 0 on refresh. It is
        // reused as the total of the LoadingMore state while the next page is in flight.
        private var lastLoadedTotal = 0
        // Incremented on each refresh so responses from earlier loads can be told apart.
        private var loadGeneration = 0

        // Requests page 0 with size 20 as soon as the view model is built, so a fragment that
        // attaches later already finds a Loading or later state.
        init {
                loadOrderHistory()
        }

        // Queues one-off commands for the fragment, such as the first-page retry prompt, and
        // delivers them once a view is observing.
        private val mCommands = ViewCommandProcessor<OrdersHistoryFragment>()

        fun observeCommands(owner: LifecycleOwner, view: OrdersHistoryFragment) {
                mCommands.observe(owner, view)
        }

        // currentPage is the last page already shown, so a call with 2 requests page 3. Nothing is
        // requested while the state is Loading or LoadingMore, which keeps the same page from
        // being fetched twice during fast scrolling.
        fun loadMore(currentPage: Int) {
                val nextPage = currentPage + 1
                Logger.log(logTag, "loadMore, next page: $nextPage")
                val pagedListOrders = mState.value?.pagedListOrders
                if(pagedListOrders !is LoadingMore &&
                        pagedListOrders !is Loading) {
                        loadOrderHistory(nextPage)
                }
        }

        // The counter is bumped before the new load starts, so the new load captures the new value
        // while any callbacks still pending from earlier loads see a mismatch and return.
        fun onSwipeRefresh() {
                lastLoadedProducts = listOf()
                lastLoadedTotal = 0
                loadGeneration++
                mState.value = mState.value!!.copy(pagedListOrders = Initial)
                loadOrderHistory()
        }

        // finishCallback receives true after a SUCCESS and false after an ERROR; the retry path
        // uses it to report whether the retried load worked.
        fun loadOrderHistory(page: Int = 0, size: Int = 20, finishCallback: ((success: Boolean) -> Unit)? = null) {
                if (lastLoadedProducts.isEmpty()) {
                        // No rows yet (first load or just refreshed), so a full-screen Loading is
                        // shown, carrying whatever data the current state still holds.
                        applyOrdersHistory(Loading(oldData = mState.value?.pagedListOrders?.dataOrNull()))
                } else {
                        // add progress bar
                        val items = ArrayList<OrdersHistoryAdapter.Item>(
                                lastLoadedProducts.size + 1).apply {
                                addAll(lastLoadedProducts)
                                add(LoadingItem())
                        }
                        applyOrdersHistory(LoadingMore(
                                oldData = PagedListState(
                                        items = items,
                                        page = page,
                                        total = lastLoadedTotal
                                )
                        ))

        }
                // Captured per call and compared inside the callback against the field, which
                // onSwipeRefresh may have changed in the meantime.
                val generation = loadGeneration
                // The observation returned by observeUntilComplete is passed to addOnClearAction
                // together with the view model.
                addOnClearAction(
                        mUserRepository.salesHistory(page, size).observeUntilComplete {
                                // Results of loads started before the latest refresh are ignored.
                                if (generation != loadGeneration) return@observeUntilComplete
                                when (it.status) {
                                        Status.SUCCESS -> {
                                                // data is read with `!!`, so a SUCCESS resource is
                                                // expected to carry a body.
                                                lastLoadedTotal = it.data!!.totalElements
                                                // Builds a new list of the earlier rows followed by
                                                // one DetailedOrderUiModel per salesHistoryDto, e.g.
                                                // 20 earlier plus 20 new gives 40. The progress row
                                                // is not carried over because lastLoadedProducts
                                                // never contains it.
                                                val orders = ArrayList<OrdersHistoryAdapter.Item>(
                                                        lastLoadedProducts.size + 1).apply {
                                                        addAll(lastLoadedProducts)
                                                        it.data.salesHistoryDtos.forEach {
                                                                add(DetailedOrderUiModel(entity = it))
                                                        }
                                                }
                                                lastLoadedProducts = orders
                                                // Success replaces the LoadingMore state, which
                                                // removes the progress row from the list shown.
                                                applyOrdersHistory(Success(PagedListState(
                                                        items = lastLoadedProducts,
                                                        page = page,
                                                        total = it.data.totalElements
                                                )))
                                                finishCallback?.invoke(true)
                                        }
                                        Status.ERROR -> {
                                                when {
                                                        // A non-logout failure on page 0 leaves the state as
                                                        // Loading and asks the fragment to show its content
                                                        // error. The fragment's retry reloads the same page
                                                        // and calls success() only when that reload reports
                                                        // true.
                                                        it.error !is NeedToLogOutException && page == 0 -> {
                                                                mCommands.enqueue {
                                                                        onContentError { success ->
                                                                                loadOrderHistory(page, size) { success2 ->
                                                                                        if (success2) success()
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                        else -> {
                                                                // Later pages and logout errors go through the
                                                                // shared base handling, and its result is stored as
                                                                // isConsumed so the view can tell whether the error
                                                                // was already dealt with. The rows already loaded
                                                                // are kept as oldData.
                                                                val handled = handleBaseErrors(it.error!!, mCognitoSource)
                                                                applyOrdersHistory(Error(
                                                                        error = it.error,
                                                                        oldData = mState.value?.pagedListOrders?.dataOrNull(),
                                                                        isConsumed = handled
                                                                ))
                                                        }
                                                }
                                                // Called in both error branches, including the one
                                                // that only queues a retry prompt.
                                                finishCallback?.invoke(false)
                                        }

                                        // A LOADING emission from the repository re-publishes the
                                        // progress state: LoadingMore around the current data when
                                        // rows exist and the state holds data, otherwise a full
                                        // Loading.
                                        Status.LOADING -> {
                                                applyOrdersHistory(
                                                        if (lastLoadedProducts.isNotEmpty()) {
                                                                mState.value!!.pagedListOrders.dataOrNull()?.let { oldData -> LoadingMore(oldData) }
                                                                        ?: Loading(oldData = mState.value?.pagedListOrders?.dataOrNull())
                                                        } else {
                                                                Loading(oldData = mState.value?.pagedListOrders?.dataOrNull())
                                                        }
                                                )
                                        }
                                }
                        }
                )
        }

        // Builds the same states from DemoRepository, with a fixed total of 105 in place of a
        // server count. It appends each page's items directly, without wrapping them.
        private fun loadDemoItems(page: Int = 0, size: Int = 20) {
                lastLoadedTotal = 105
                if (lastLoadedProducts.isEmpty()) {
                        applyOrdersHistory(Loading(oldData = mState.value?.pagedListOrders?.dataOrNull()))
                } else {
                        // add progress bar
                        val items = ArrayList<OrdersHistoryAdapter.Item>(
                                lastLoadedProducts.size + 1).apply {
                                addAll(lastLoadedProducts)
                                add(LoadingItem())
                        }
                        applyOrdersHistory(LoadingMore(
                                oldData = PagedListState(
                                        items = items,
                                        page = page,
                                        total = lastLoadedTotal
                                )
                        ))

                }
                addOnClearAction(
                        mDemoRepository.load(page, size).observeUntilComplete2(null) {
                                when {
                                        it is Resource.Success -> {
                                                val orders = ArrayList<OrdersHistoryAdapter.Item>(
                                                        lastLoadedProducts.size + it.data.size
                                                ).apply {
                                                        addAll(lastLoadedProducts)
                                                        addAll(it.data)
                                                }
                                                lastLoadedProducts = orders
                                                applyOrdersHistory(Success(PagedListState(
                                                        items = lastLoadedProducts,
                                                        page = page,
                                                        total = lastLoadedTotal
                                                )))
                                        }
                                        it is Resource.Error -> {
                                                val lastProducts = mState.value?.pagedListOrders
                                                // While a page is loading, a failure keeps the rows
                                                // shown before it as oldData on the Error state.
                                                if (lastProducts is LoadingMore) {
                                                        applyOrdersHistory(Error(
                                                                error = it.error,
                                                                oldData = lastProducts.dataOrNull()
                                                        ))
                                                } else {
                                                        applyOrdersHistory(Success(
                                                                PagedListState(
                                                                        items = ArrayList<OrdersHistoryAdapter.Item>((lastProducts as LoadingMore<PagedListState<OrdersHistoryAdapter.Item>>).oldData!!.items.size),
                                                                        page = page,
                                                                        total = lastLoadedTotal
                                                                )
                                                        ))
                                                }
                                        }
                                }
                        }
                )
        }

        // The only snapshot the fragment observes; changes go through copy so other fields, if
        // added, survive updates.
        data class State(val pagedListOrders: PagedUiResource<PagedListState<OrdersHistoryAdapter.Item>>) {
                /**
                 * Collects the non-null image URLs of the products in every DetailedOrderUiModel
                 * row and skips other rows such as LoadingItem. It returns an empty list when the
                 * state holds no data.
                 */
                fun imageUrls(): List<String> {
                        val urls = mutableListOf<String>()
                        pagedListOrders.dataOrNull()?.items?.filterIsInstance<DetailedOrderUiModel>()
                                ?.forEach { order ->
                                        urls.addAll(order.entity.products.mapNotNull { it.getImageUrl() })
                                }
                        return urls
                }
        }

        // Uses MutableLiveData.setValue, so it has to run on the main thread; only pagedListOrders
        // is replaced.
        private fun applyOrdersHistory(orders: PagedUiResource<PagedListState<OrdersHistoryAdapter.Item>>) {
                mState.value = mState.value!!.copy(pagedListOrders = orders)
        }

}
