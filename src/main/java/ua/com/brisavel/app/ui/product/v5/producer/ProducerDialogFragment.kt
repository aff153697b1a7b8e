/*
 * Shows everything in one RecyclerView backed by data. That list holds the characteristic rows, an
 * optional details row and then product pages. loadData fetches the details and page 0, and the
 * scroll listener loads the next page near the end. Each page load appends a ProducerLoadingItem
 * placeholder that removeLoadingItem takes out. Cell callbacks in productListener call
 * ProducerViewModel and then update the matching ProducerProductItem and notify the adapter. Add
 * to cart goes through AddToCartActivity, and its callback waits in lastAddToCartCallback for the
 * result. Several steps are handed to ProducerDialogFragment...Closure classes, which get this
 * fragment and reach its internal members.
 */
package ua.com.brisavel.app.ui.product.v5.producer

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentProducerBinding
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Producer
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.utils.asProducerCharacteristicMultiLineItem
import ua.com.brisavel.app.model.utils.asProducerCharacteristicSingleLineItem
import ua.com.brisavel.app.model.utils.asProducerProductItem
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseDialogFragment
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.product.v5.producer.adapter.ProducerAdapter
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerDetails
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerLoadingItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerProductItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerRvItem
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil

/**
 * Producer's page: founding year, characteristics, details, then the producer's products page by page.
 */
class ProducerDialogFragment : BaseDialogFragment() {

    companion object {
        private const val ARGS_PRODUCER_ID = "producer_id"
        private const val ARGS_PRODUCER_NAME = "producer_name"
        /**
         * Products per request, and the divisor that turns the total product count into a page
         * count.
         */
        private const val PAGE_SIZE = 20

        /**
         * The id is read in onAttach and the name in onViewCreated.
         */
        fun newInstance(producerId: String, producerName: String) = ProducerDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_PRODUCER_ID, producerId)
                putString(ARGS_PRODUCER_NAME, producerName)
            }
        }

        // flip is true when the request succeeded
        fun updateBookmarkItem(item: ProducerProductItem, inWishList: Boolean, fragment: ProducerDialogFragment, position: Int, flip: Boolean) {
            // Toggles the value held before the request, so true becomes false; on failure flip is
            // false and the flag is left alone.
            if (flip) item.inWishList = !inWishList
            // Re-enables the wish-list button that onProductCellItemAddToWishListClicked disabled,
            // whatever the outcome.
            item.canChangeWishListFlag = true
            fragment.adapter.notifyItemChanged(position)
        }

        /**
         * Same as updateBookmarkItem for stock subscriptions, with no button flag to re-enable.
         */
        fun updateSubscriptionItem(item: ProducerProductItem, subscribed: Boolean, fragment: ProducerDialogFragment, position: Int, flip: Boolean) {
            if (flip) item.subscribedOnStock = !subscribed
            fragment.adapter.notifyItemChanged(position)
        }
    }

    private var _binding: FragmentProducerBinding? = null
    private val mBinding get() = _binding!!

    private lateinit var mViewModel: ProducerViewModel
    /**
     * Internal so the companion helpers and closure classes can notify it.
     */
    internal lateinit var adapter: ProducerAdapter
    /**
     * The adapter's own backing list. Every change here must be followed by a notify call with the
     * same indices. It outlives the view, so onViewCreated reloads only when it is empty.
     */
    internal val data: MutableList<ProducerRvItem> = mutableListOf()

    private lateinit var producerId: String
    /**
     * Zero-based index of the last page added; unchanged by a failed load, so the next scroll
     * retries the same page.
     */
    private var lastLoadedPage = 0
    /**
     * Starts at 1 so only page 0 can load until the first response sets the real count.
     */
    private var pageTotalCount = 1
    /**
     * True from loadPage until removeLoadingItem; it blocks scroll-triggered loads meanwhile.
     */
    private var pageIsLoading = false

    /**
     * One slot: set by addToCart and cleared by any result, so only the latest launch gets its
     * callback.
     */
    private var lastAddToCartCallback: ((Double) -> Unit)? = null
    /**
     * Only RESULT_OK with data passes the count to the callback; a cancel just clears the slot.
     */
    private val addToCartLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data?.extras?.getDouble(AddToCartActivity.RESULT_COUNT)?.let { lastAddToCartCallback?.invoke(it) }
        }
        lastAddToCartCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyledFragment)
    }

    /**
     * Built by ProducerDialogFragmentOnCreateDialogClosure from this fragment, the activity and
     * the theme set in onCreate.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProducerDialogFragmentOnCreateDialogClosure(this, requireActivity(), theme)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws when the fragment was not created by newInstance; the view model uses the base
        // class's viewModelFactory.
        producerId = requireArguments().getString(ARGS_PRODUCER_ID)!!
        mViewModel = ViewModelProvider(this, viewModelFactory)[ProducerViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProducerBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Null once the view is gone.
     */
    override fun contentErrorView(): ErrorStateLayoutBinding? = _binding?.errorStateView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.title.text = requireArguments().getString(ARGS_PRODUCER_NAME)
        mBinding.imageClose.setDebouncedOnClickListener { exitDialog() }
        initUI()
        if (data.isEmpty()) loadData()
    }

    private fun initUI() {
        // A new adapter on the same data list, so rows kept from an earlier view show again.
        adapter = ProducerAdapter(requireContext(), data, productListener) { duration, effect ->
            VibratorUtil.vibrate(requireActivity(), duration, effect)
        }
        val layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false).apply {
            // Products take one column, every other row both
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = if (data[position] is ProducerProductItem) 1 else 2
            }
        }
        mBinding.rv.layoutManager = layoutManager
        mBinding.rv.adapter = adapter
        mBinding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Stops while a page is loading or the last page is in: with pageTotalCount = 3
                // the pages are 0–2, and after page 2, 2 >= 2 returns.
                if (pageIsLoading || lastLoadedPage >= pageTotalCount - 1) return
                // Prefetches when the last visible row is within five of the end: with 45 rows,
                // position 40 triggers the next page.
                if (layoutManager.findLastVisibleItemPosition() >= data.size - 5) loadPage(lastLoadedPage + 1)
            }
        })
    }

    /**
     * Loads the producer's details and the first page of products; [finishCallback] runs when both are shown.
     */
    internal fun loadData(finishCallback: (() -> Unit)? = null) {
        // Gets true once page 0 is shown and false when either request fails; what follows is
        // decided in ProducerDialogFragmentLoadDataClosure1x1.
        val onResult = ProducerDialogFragmentLoadDataClosure1x1(finishCallback, this)
        mBinding.loadingView.isVisible = true
        mViewModel.getProducerDetails(producerId).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    mBinding.loadingView.isVisible = false
                    resource.data?.let { showProducer(it) }
                    // Paging restarts from page 0 before the first page request.
                    lastLoadedPage = 0
                    pageTotalCount = 1
                    loadPage(0, onResult)
                }
                Status.ERROR -> {
                    mBinding.loadingView.isVisible = false
                    // A log-out error signs out and opens login; any other error goes to onResult
                    // as false.
                    if (resource.error is NeedToLogOutException) logOut() else onResult(false)
                }
                else -> {}
            }
        }
    }

    internal fun callOnContentError() {
        // The retry action is ProducerDialogFragmentLoadDataCallOnContentErrorClosure given this
        // fragment.
        onContentError(doOnRetry = ProducerDialogFragmentLoadDataCallOnContentErrorClosure(this))
    }

    private fun showProducer(producer: Producer) {
        mBinding.yearFoundation.text = producer.founding
        // Hidden when the founding text is null or empty.
        mBinding.yearFoundation.isVisible = !producer.founding.isNullOrEmpty()
        producer.characteristics.forEachIndexed { index, characteristic ->
            val showDivider = index != producer.characteristics.lastIndex
            // Multi-line unless isMultiline is explicitly false, so null also gives the multi-line
            // row.
            data += if (characteristic.isMultiline != false) characteristic.asProducerCharacteristicMultiLineItem(showDivider)
            else characteristic.asProducerCharacteristicSingleLineItem(showDivider)
        }
        // The details row is added only for non-null, non-empty text.
        producer.details?.takeIf { it.isNotEmpty() }?.let { data += ProducerDetails(it) }
        adapter.notifyDataSetChanged()
    }

    private fun loadPage(page: Int, callback: ((Boolean) -> Unit)? = null) {
        pageIsLoading = true
        // The placeholder goes last, and the products are added only after it is removed.
        data += ProducerLoadingItem()
        adapter.notifyItemInserted(data.lastIndex)
        mViewModel.getProducts(page, PAGE_SIZE, producerId).observe(viewLifecycleOwner, ResourceObserver<CatalogProductsResponse>({ response ->
            removeLoadingItem()
            response?.let { addProducts(it, page) }
            // Reports true even when the response is null and no products were added.
            callback?.invoke(true)
        }, { t ->
            removeLoadingItem()
            Log.e(logTag, "Error loading producer products page: $page", t)
            // Log-out comes first; the first page, which has a callback, reports false; a
            // scroll-triggered page shows an error instead.
            when {
                t is NeedToLogOutException -> logOut()
                callback != null -> callback(false)
                else -> ActivityUtils.showError(requireActivity(), t)
            }
        }))
    }

    /**
     * Clears pageIsLoading even when no placeholder is found; the search runs from the end.
     */
    private fun removeLoadingItem() {
        pageIsLoading = false
        val index = data.indexOfLast { it is ProducerLoadingItem }
        if (index == -1) return
        data.removeAt(index)
        adapter.notifyItemRemoved(index)
    }

    private fun addProducts(response: CatalogProductsResponse, page: Int) {
        lastLoadedPage = page
        // The count is taken only from page 0: a total of 45 gives ceil(45 / 20) = 3 pages.
        if (page == 0) pageTotalCount = ceil(response.totalCount / PAGE_SIZE.toFloat()).toInt()
        val start = data.size
        response.products.forEach { data += it.asProducerProductItem(isBlockedByBL(it)) }
        // New rows start at the old size: 12 rows plus 20 products gives
        // notifyItemRangeInserted(12, 20).
        adapter.notifyItemRangeInserted(start, data.size - start)
    }

    /**
     * Only pre-order products, and only when the view model says items can be blocked.
     */
    private fun isBlockedByBL(product: Product) = mViewModel.canItemBeBlockedByBL() && product.preOrder == true

    private fun logOut() {
        mViewModel.signOut()
        LoginActivity.start(requireActivity())
    }

    internal fun exitDialog() {
        // Window animations come back on before dismissing; they are turned off when opening
        // product details.
        windowAnimationsEnabled = true
        dismiss()
    }

    /**
     * Created with the fragment, so it exists before initUI passes it to the adapter.
     */
    private val productListener = object : CatalogProductItemViewHolder.OnProductCellInteractionListener {
        override fun onProductCellItemClicked(productCellItem: CatalogProductItem, position: Int) {
            val productId = productCellItem.product()?.id ?: return
            windowAnimationsEnabled = false
            (parentFragment as? BaseFragment)?.let {
                // Navigates only when the parent is a BaseFragment; the details page gets a
                // Product with just its id set.
                NavigationUtils.navigateToFragment(it.navigator, ProductDetailsFragment.newInstance(Product().apply { id = productId }))
            }
        }

        override fun onProductCellItemAddToCartButtonClicked(productCellItem: CatalogProductItem, position: Int, callback: (Double) -> Unit) {
            // The cell's callback is wrapped with this fragment, the position and the item before
            // addToCart runs.
            addToCart(productCellItem, position, ProducerDialogFragmentInitUIOnProductCellItemAddToCartButtonClickedClosure2x1x1(callback, this@ProducerDialogFragment, position, productCellItem))
        }

        override fun onProductCellItemAddToCartWeighted(productCellItem: CatalogProductItem, position: Int, callback: (Double) -> Unit) {
            addToCart(productCellItem, position, ProducerDialogFragmentInitUIOnProductCellItemAddToCartWeightedClosure2x1x1(callback, this@ProducerDialogFragment, position, productCellItem))
        }

        override fun onProductCellItemAddToCartSilently(productCellItem: CatalogProductItem, position: Int, viewRect: Rect?) {
            val product = productCellItem.product() ?: return
            // Pre-order products that can be blocked show an alert and are not added.
            if (isBlockedByBL(product)) {
                PreorderProductAlert().show(childFragmentManager, "PreorderProductAlert")
                return
            }
            // Adds the cell's count, or 1.0 when it has none.
            mViewModel.addToCartSilently(product, productCellItem.cartCount ?: 1.0, position)
            // Copies the cell's cart state into the data row, so a rebind shows the same count.
            syncCartState(productCellItem, position)
            // Vibrates only when the cell passed its view bounds.
            if (viewRect != null) VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
        }

        override fun onProductCellItemRemoveFromCartSilently(productCellItem: CatalogProductItem, position: Int, viewRect: Rect?) {
            mViewModel.removeFromCartSilently(productCellItem.product() ?: return)
            syncCartState(productCellItem, position)
        }

        override fun onProductCellItemReachedStockLimit(productCellItem: CatalogProductItem, position: Int) {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.home_product_quiz_maximum_value))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
        }

        override fun onProductCellItemAddToWishListClicked(productCellItem: CatalogProductItem, position: Int) {
            val product = productCellItem.product() ?: return
            // Acts only when the data row at this position is a ProducerProductItem.
            val item = data[position] as? ProducerProductItem ?: return
            // Blocks further wish-list taps until updateBookmarkItem runs for this request.
            item.canChangeWishListFlag = false
            val request = if (productCellItem.inWishList) mViewModel.removeFromBookmarks(product)
            else mViewModel.addToBookmarks(product, position)
            // The success closure receives the state from before the request and flips it; the
            // error handler re-enables the button without flipping.
            request.observe(viewLifecycleOwner, ResourceObserver(
                ProducerDialogFragmentChangeBookmarkFlagClosure(item, productCellItem.inWishList, this@ProducerDialogFragment, position),
                { t ->
                    updateBookmarkItem(item, productCellItem.inWishList, this@ProducerDialogFragment, position, false)
                    if (t is NeedToLogOutException) logOut() else ActivityUtils.showError(requireActivity(), t)
                }
            ))
        }

        override fun onProductCellItemRemindClicked(productCellItem: CatalogProductItem, position: Int) {
            val product = productCellItem.product() ?: return
            val item = data[position] as? ProducerProductItem ?: return
            val subscribed = productCellItem.subscribedOnStock
            // Unsubscribing is silent, while subscribing also shows the bottom sheet, tagged with
            // the product id.
            val request = if (subscribed) mViewModel.unsubscribeFromStockSilently(product) else {
                ProductSubscriptionBottomSheet.newInstance().show(childFragmentManager, "ProductSubscription_${product.id}")
                mViewModel.subscribeOnStockSilently(product)
            }
            // Only success is handled; the closure receives the state from before the request.
            request.observe(viewLifecycleOwner, ResourceObserver(
                ProducerDialogFragmentChangeSubscriptionFlagClosure(item, subscribed, this@ProducerDialogFragment, position)
            ))
        }
    }

    /**
     * Copies count and in-cart flag only when the row is a ProducerProductItem.
     */
    private fun syncCartState(productCellItem: CatalogProductItem, position: Int) {
        (data[position] as? ProducerProductItem)?.let {
            it.cartCount = productCellItem.cartCount
            it.inCart = productCellItem.inCart
        }
    }

    private fun addToCart(productCellItem: CatalogProductItem, position: Int, callback: (Double) -> Unit) {
        val product = productCellItem.product() ?: return
        if (isBlockedByBL(product)) {
            PreorderProductAlert().show(childFragmentManager, "PreorderProductAlert")
            return
        }
        // Stored before launch; addToCartLauncher invokes it with the chosen count and then clears
        // it.
        lastAddToCartCallback = callback
        // The position and the "more_from_producer" source are passed to AddToCartActivity with
        // the title and id.
        AddToCartActivity.startForResult(this, productCellItem.title, productCellItem.id, launcher = addToCartLauncher,
            navigationSource = "more_from_producer", position = position)
    }
}
