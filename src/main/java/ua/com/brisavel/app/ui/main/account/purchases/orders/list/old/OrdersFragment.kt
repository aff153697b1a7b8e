/*
 * Shows a paged list of orders in a RecyclerView, fetching pages of 40 from OrdersViewModel as the
 * user scrolls and starting again from page 0 on swipe-to-refresh. Each loaded CalculatedOrder is
 * kept in originalOrders and turned into an OrderItemModel row in data, the list the adapter is
 * built with. While a later page is in flight, a LoadingItem row is appended at the end of data.
 * The paging fields live on the fragment rather than the view, so a recreated view shows the rows
 * already loaded without fetching page 0 again. Tapping a row opens OrderDetailsFragmentV5 with
 * this fragment as its change listener, and onOrderDetailsChanged replaces both the source order
 * and its row.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.list.old

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tunjid.androidx.navigation.Navigator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentOrdersBinding
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrder
import ua.com.brisavel.app.ui.main.account.purchases.orders.data.CalculatedOrdersPage
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter.OrdersAdapter
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter.data.BaseOrdersRvItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter.data.LoadingItem
import ua.com.brisavel.app.ui.main.account.purchases.orders.list.old.adapter.data.OrderItemModel
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.OrderDetailsFragmentV5
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.isDelivery
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.NavigationBar

@Deprecated(
    message = "Old realization",
    replaceWith = ReplaceWith(expression = "OrdersFragmentV2")
)
class OrdersFragment : BaseFragment(), OrdersAdapter.ItemClickListener, OrderDetailsFragmentV5.OrderChangeListener {

    private var _binding: FragmentOrdersBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that window throws because
     * of the non-null assertion.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: OrdersViewModel

    lateinit var adapter: OrdersAdapter

    /**
     * Rows handed to the adapter: one OrderItemModel per loaded order, plus a trailing LoadingItem
     * while a later page loads.
     */
    val data = mutableListOf<BaseOrdersRvItem>()
    /**
     * Source orders behind the rows, looked up by order number when details are opened or updated.
     */
    val originalOrders = mutableListOf<CalculatedOrder>()

    /**
     * The setter adds or removes the loading row, so every change to this flag also changes the
     * list.
     */
    var pageIsLoading: Boolean = false
        set(value) {
            field = value
            showPageLoading(value)
        }

    /**
     * Zero-based index of the newest loaded page; pageTotalCount stays 1 until a response supplies
     * the total count.
     */
    var lastLoadedPage = 0
    var pageTotalCount = 1
    var firstPageLoaded = false

    /**
     * The next page is requested when the last visible position reaches (lastLoadedPage + 1) *
     * pageSize - newDataOffset, for example position 20 after page 0 and position 60 after page 1.
     */
    private val pageSize = 40
    private val newDataOffset = 20

    /**
     * Each state decides which of the empty view, the order list and the progress bar is visible.
     */
    enum class LayoutState {
        UNDEFINED,
        LOADING,
        DATA_EXISTS,
        DATA_EMPTY,
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The ViewModel is scoped to the fragment, so it outlives any single view.
        viewModel = ViewModelProvider(this, viewModelFactory)[OrdersViewModel::class.java]
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEmptyFragment()
        initUI()
    }

    override fun contentErrorView(): ErrorStateLayoutBinding {
        return binding.errorStateView
    }

    fun initUI() {
        // Rows kept from an earlier view are shown at once instead of waiting for a new request.
        if (data.isNotEmpty()) {
            updateLayout(LayoutState.DATA_EXISTS)
        } else {
            updateLayout(LayoutState.UNDEFINED)
        }
        val layoutManager: LinearLayoutManager = LinearLayoutManager(activity)
        adapter = OrdersAdapter(requireContext(), data)
        adapter.setClickListener(this)
        binding.rvOrders.layoutManager = layoutManager
        binding.rvOrders.adapter = adapter
        // A request left in flight by the previous view lost its observer, so clear the flag
        // and its loading row to let paging request that page again.
        pageIsLoading = false
        binding.rvOrders.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (pageIsLoading) return
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                Log.d(logTag, "Last visible position: $lastVisiblePosition")
                // Request the next page once the user scrolls close to the end of the loaded items
                if (lastVisiblePosition >= (lastLoadedPage + 1) * pageSize - newDataOffset) {
                    // Paging stops once page pageTotalCount - 1 is loaded; with 3 pages, page 2 is
                    // the last one requested.
                    if (lastLoadedPage < (pageTotalCount - 1)) {
                        val toLoad = lastLoadedPage + 1
                        Log.d(logTag, "Loading new page: ${toLoad} from ${pageTotalCount} pages")
                        loadPage(page = toLoad)
                    } else {
                        Log.d(logTag, "Pages is over")
                    }
                }
            }
        })

        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.tomato_two))
        binding.swipeRefresh.setOnRefreshListener {
            run {
                // The refresh spinner is hidden at once, and the paging state is reset so that
                // initialLoad passes its firstPageLoaded check and loading restarts from page 0.
                binding.swipeRefresh.isRefreshing = false
                data.clear()
                originalOrders.clear()
                pageTotalCount = 1
                lastLoadedPage = 0
                firstPageLoaded = false
                adapter.notifyDataSetChanged()
                initialLoad()
            }
        }
        initialLoad()
    }

    fun initialLoad(finishCallback: (() -> Unit)? = null) {
        // Does nothing once the first page has loaded, so a recreated view or a repeated call does
        // not fetch page 0 again.
        if (!firstPageLoaded) loadPage(0, OrdersFragmentInitialLoadClosure(finishCallback))
    }

    private fun loadPage(page: Int = 0, finishCallback: (() -> Unit)? = null) {
        // The flag is raised before the request so scroll callbacks skip paging until this page
        // finishes.
        pageIsLoading = true
        viewModel.getOrders(page, pageSize).observe(
            viewLifecycleOwner,
            ResourceObserver(
                OrdersFragmentLoadPageClosure(finishCallback, this@OrdersFragment, page),
                object : Consumer<Throwable> {
                    // On a failure the layout switches to the empty state only when no orders
                    // are loaded yet.
                    override fun accept(it: Throwable) {
                        pageIsLoading = false
                        if (data.isEmpty()) updateLayout(LayoutState.DATA_EMPTY)
                        Log.e(logTag, "Error occurred", it)
                        // A logout error signs out and opens the login screen. A failed first page
                        // shows the content error view with a retry action. A failed later page
                        // goes to the shared error handling.
                        if (it is NeedToLogOutException) {
                            viewModel.signOut()
                            LoginActivity.start(activity!!)
                        } else if (page == 0) {
                            onContentError(errorMessage = R.string.error_loading_orders, doOnRetry = OrdersFragmentLoadPageAcceptClosure2x1(this@OrdersFragment))
                        } else {
                            baseHandleError(it)
                        }
                    }

                },
                object : Action {
                    override fun run() {
                        // The full-screen progress bar is used only before the first page arrives;
                        // later pages show the loading row instead.
                        if (!firstPageLoaded) updateLayout(LayoutState.LOADING)
                    }

                },
            )
        )
    }

    /**
     * Records the loaded page so scroll paging continues after it, and sets firstPageLoaded so
     * initialLoad will not fetch page 0 again.
     */
    fun onGetOrdersSuccess(calculatedOrdersPage: CalculatedOrdersPage, loadedPage: Int) {
        Log.d(logTag, "onGetOrdersSuccess page: $loadedPage")
        lastLoadedPage = loadedPage
        firstPageLoaded = true
        originalOrders.addAll(calculatedOrdersPage.calculatedOrders)
        updateOrders(calculatedOrdersPage = calculatedOrdersPage)
    }

    private fun updateOrders(calculatedOrdersPage: CalculatedOrdersPage) {
        // The page count is computed only while it is still 1, for example totalCount 95 gives
        // ceil(95 / 40.0) = 3. When totalCount is 40 or less it stays 1 and is recomputed on each
        // response, with the same result.
        if (pageTotalCount == 1) {
            pageTotalCount = Math.ceil((calculatedOrdersPage.totalCount / pageSize.toFloat()).toDouble()).toFloat().toInt()
        }
        Log.d(logTag, "pageTotalCount=$pageTotalCount")
        // Each order is appended to data and announced to the adapter one row at a time.
        for (i in 0 until calculatedOrdersPage.calculatedOrders.size) {
            data.add(buildOrderItem(calculatedOrdersPage.calculatedOrders[i]))
            adapter.notifyItemInserted(adapter.itemCount - 1)
            adapter.notifyItemRangeChanged(adapter.itemCount - 1, 1)
        }
    }

    private fun buildOrderItem(calculatedOrder: CalculatedOrder): OrderItemModel {
        // A shipment type missing from the order or not matching any serialName is treated as
        // DELIVERY.
        val shipmentType = ShipmentType.values().find { shipmentType ->
            shipmentType.serialName == calculatedOrder.order.shipmentType
        } ?: ShipmentType.DELIVERY

        val isPreorder = shipmentType == ShipmentType.PREORDER_DELIVERY ||
                shipmentType == ShipmentType.PREORDER_PICKUP

        val orderNumber = calculatedOrder.order.number

        val updatedAt = calculatedOrder.order.date

        val isChanged = calculatedOrder.order.hasChanges ?: false

        val statusName = calculatedOrder.order.currentStatus ?: ""

        // Uses finalPrice when the order has one. Otherwise it adds the discounted amount and the
        // delivery price, counting a missing delivery price as 0, so 500.0 with no delivery price
        // gives 500.0.
        val amount = calculatedOrder.order.finalPrice
            ?: (calculatedOrder.orderAmountWithDiscounts +
                    (calculatedOrder.order.deliveryPrice ?: 0.0))

        // Items without a URL become empty strings, so the image list keeps one entry per item.
        val productImages = calculatedOrder.order
            .items!!
            .map { it.url ?: "" }

        val isDelivery = calculatedOrder.order.isDelivery()

        return OrderItemModel(
            orderNumber, updatedAt,
            isChanged, statusName, amount,
            productImages, isDelivery, isPreorder,
        )
    }

    private fun initEmptyFragment() {
        binding.fragmentEmptyOrders.emptyListIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_no_orders
            )
        )
        binding.fragmentEmptyOrders.titleText.text = getString(R.string.cabinet_orders_background_title)
        binding.fragmentEmptyOrders.descriptionText.text = getString(R.string.cabinet_orders_background_text)
        binding.fragmentEmptyOrders.additionalAction.visibility = View.VISIBLE
        binding.fragmentEmptyOrders.additionalAction.text = getString(R.string.cabinet_orders_main_background_action)

        // The action button switches to the home section; any exception from the activity cast or
        // the navigation is logged rather than rethrown.
        binding.fragmentEmptyOrders.additionalAction.setDebouncedOnClickListener {
            try {
                (requireActivity() as MainActivity).navigateFromExternalToSection(NavigationBar.Section.HOME)
            } catch (e: Exception) {
                Log.e(logTag, "Exception occurred", e)
            }
        }
    }

    private fun openOrderDetailsFragment(orderItem: OrderItemModel) {
        // Matches by order number; when no source order matches, nothing opens.
        val orderToOpen = originalOrders.firstOrNull { order -> order.order.number == orderItem.orderNumber }
            ?: return
        NavigationUtils.navigateToFragment(navigator = navigator as Navigator, fragment = OrderDetailsFragmentV5.newInstance(orderToOpen, this@OrdersFragment))
    }

    fun updateLayout(state: LayoutState) {
        when (state) {
            LayoutState.UNDEFINED -> {
                binding.fragmentEmptyOrders.root.visibility = View.GONE
                binding.rvOrders.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
            LayoutState.LOADING -> {
                binding.fragmentEmptyOrders.root.visibility = View.GONE
                binding.rvOrders.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            LayoutState.DATA_EMPTY -> {
                binding.fragmentEmptyOrders.root.visibility = View.VISIBLE
                binding.rvOrders.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
            LayoutState.DATA_EXISTS -> {
                binding.fragmentEmptyOrders.root.visibility = View.GONE
                binding.rvOrders.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun showPageLoading(show: Boolean) {
        if (show) insertPreLoader() else removePreLoader()
    }

    private fun insertPreLoader() {
        // No loading row is added while the list is empty, because the first page uses the
        // full-screen LOADING state.
        if (data.size == 0) {
            return
        }
        data.add(LoadingItem())
        adapter.notifyItemInserted(data.indices.last)
    }

    private fun removePreLoader() {
        // Scans backward from the end. After previous() returns the loading row, nextIndex() is
        // that row's own index; pos stays -1 when there is no loading row.
        val position = data
            .listIterator(data.size)
            .run {
                var pos = -1
                while (hasPrevious()) {
                    if (previous() is LoadingItem) {
                        pos = nextIndex()
                        break
                    }
                }
                pos
            }
        if (position != -1) {
            data.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }

    override fun onItemClicked(position: Int, order: OrderItemModel) {
        openOrderDetailsFragment(order)
    }

    override fun onOrderDetailsChanged(calculatedOrder: CalculatedOrder) {
        Log.d(logTag, "applying changes for order: ${calculatedOrder.order.number}")
        // Orders that are not in the list are ignored. The replacement is appended, which is
        // harmless because every lookup here goes by number.
        val oldOriginalOrder = originalOrders.firstOrNull { order -> order.order.number == calculatedOrder.order.number } ?: return
        originalOrders.remove(oldOriginalOrder)
        originalOrders.add(calculatedOrder)
        val oldOrder = adapter.data
            .firstOrNull { it is OrderItemModel && it.orderNumber == calculatedOrder.order.number }
            ?: return
        val index = adapter.data.indexOf(oldOrder)
        // The row is rebuilt in place at the same index, so the list keeps its order and only that
        // row is redrawn.
        data[index] = this.buildOrderItem(calculatedOrder = calculatedOrder)
        adapter.notifyItemChanged(index)
        Log.d(logTag, "changes applied for order: ${calculatedOrder.order.number}")
    }
}
