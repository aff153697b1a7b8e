/*
 * Shows the products of one offer as a paged two-column grid, with a header row, a filter and sort
 * bar, and per-cell cart, wish list and back-in-stock actions. onAttach reads the offer from the
 * arguments and must run before onCreateView, which reads it. onViewCreated calls initUI, which
 * builds the adapter over `data`, wires scroll paging and loads page 0. Products go from
 * viewModel.getProducts through a ResourceObserver into onGetProductsSuccess and updateProducts,
 * which append rows to `data`. Each change to the rows of `data` is paired with an adapter notify
 * call, and loadGeneration makes responses from before a reload be dropped.
 */
package ua.com.brisavel.app.ui.main.home.offer

import android.animation.Animator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.ceil
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.HistoryLog
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentOfferDetailsV5Binding
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.utils.asOfferProductItem
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel
import ua.com.brisavel.app.ui.main.catalog.sort.BottomSortMethodDialog
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod
import ua.com.brisavel.app.ui.main.home.offer.adapter.OfferDetailsHeaderItem
import ua.com.brisavel.app.ui.main.home.offer.adapter.OfferDetailsLoadingItem
import ua.com.brisavel.app.ui.main.home.offer.adapter.OfferDetailsRvItem
import ua.com.brisavel.app.ui.main.home.offer.adapter.OfferHeaderItemViewHolder
import ua.com.brisavel.app.ui.main.home.offer.adapter.OfferProductsAdapter
import ua.com.brisavel.app.ui.main.home.offer.adapter.ProductItem
import ua.com.brisavel.app.ui.main.home.offer.dialog.BottomOfferDescriptionDialog
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.parseJsonToObject
import ua.com.brisavel.app.utils.preloadImages
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.NavigationBar

class OfferDetailsFragment : BaseFragment(), FilterDialogFragment.FiltersDialogCallback {

    /**
     * Argument keys shared by newInstance, which writes the bundle, and onAttach, which reads it
     * back.
     */
    companion object {
        private const val argsOffer = "offer"
        private const val argsTitle = "title"

        /**
         * A null or omitted title is stored as null, so onAttach's getString call falls back to
         * the personal_offer_title string.
         */
        @JvmOverloads
        fun newInstance(offer: Offer, title: String? = null): OfferDetailsFragment {
            val args = Bundle()
            args.putSerializable(argsOffer, offer)
            args.putString(argsTitle, title)
            val fragment = OfferDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both are set in onAttach; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var offer: Offer
    private lateinit var title: String
    /**
     * Built from the offer id in onAttach; findFilterDialogOrNull uses it to find the filter
     * dialog among the child fragments.
     */
    internal lateinit var mFilterDialogTag: String

    /**
     * The next page is requested when the last visible row comes within this many rows of the end
     * of the loaded pages. With pageSize 20 and lastLoadedPage 0, the trigger is position
     * (0+1)*20-5 = 15.
     */
    private val newDataOffset = 5
    private val pageSize = 20

    private lateinit var mBinding: FragmentOfferDetailsV5Binding
    internal lateinit var viewModel: OfferDetailsViewModel
    /**
     * Created in onCreateView from the offer description and shown when the header's details
     * action is tapped.
     */
    private var descriptionDialog: BottomOfferDescriptionDialog? = null

    /**
     * Every assignment runs the setter, even when the value does not change. true appends a
     * loading row through insertPreloader, and false removes the last loading row through
     * removePreloader.
     */
    internal var pageIsLoading: Boolean = false
        set(value) {
            field = value
            if (field) insertPreloader()
            else removePreloader()
        }
    /**
     * Stays true across view re-creation. initUI then skips loading again, and onGetProductsError
     * shows a short error instead of the full error layout.
     */
    private var firstPageLoaded = false
    /**
     * Increased by reloadData. loadPage captures the current value, and its success handler drops
     * any response whose captured value no longer matches.
     */
    private var loadGeneration = 0
    /**
     * A value of 1 means the total is not known yet. updateProducts computes the real count only
     * while it is still 1.
     */
    private var pageTotalCount = 1
    /**
     * Zero-based index of the most recent page appended to `data`; the scroll listener reads it to
     * pick the next page.
     */
    private var lastLoadedPage = 0

    /**
     * Makes sure the filter bar is hidden only on the first inflation. Views inflated later keep
     * the visibility set by the layout.
     */
    private var initialFilterHideActionPerformed = false
    /**
     * Id of the product last opened in details. onResume looks up its cart state once and then
     * clears it.
     */
    private var postponedCartChangesCheckProduct: String? = null

    private lateinit var adapter: OfferProductsAdapter
    /**
     * Read by updateSortView and passed to the sort dialog as the current choice.
     */
    internal var sortingMethod = SortMethod.POPULARITY
    /**
     * Rows handed to the adapter: a header, then product rows, then possibly a trailing loading
     * row. Positions reported by the adapter callbacks are used as indices into this list.
     */
    internal var data: MutableList<OfferDetailsRvItem> = mutableListOf()

    /**
     * Set by addToCart before the add-to-cart screen launches. Any result clears it, so each
     * launch serves at most one callback.
     */
    private var lastAddToCartCallback: ((Double) -> Unit)? = null
    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val addToCartLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.extras != null) {
                // Bundle.getDouble returns 0.0 when the key is absent.
                val count = result.data!!.extras?.getDouble("result_count")
                this.lastAddToCartCallback?.invoke(count ?: 1.0)
            }
            this.lastAddToCartCallback = null
        }

    /**
     * Time in milliseconds that the wish list snack stays on screen before its delayed fade-out.
     */
    private val snackTime = 3000L
    /**
     * Runs the snack's delayed hide on the main thread. onPause clears it.
     */
    private val wishSnackHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Passing a null token removes every pending callback and message, so a queued snack hide does
     * not touch views after pause.
     */
    override fun onPause() {
        super.onPause()
        wishSnackHandler.removeCallbacksAndMessages(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new binding is created on each view creation, so listeners and the adapter are
        // re-attached in initUI each time.
        mBinding = FragmentOfferDetailsV5Binding.inflate(inflater, container, false)

        // A missing description is passed as an empty string.
        descriptionDialog = BottomOfferDescriptionDialog.newInstance(offer.description ?: "")

        // Filter bar stays hidden until products are loaded
        if (!initialFilterHideActionPerformed) {
            mBinding.filterSortLayout.root.visibility = View.GONE
            // Setting the flag here keeps a later re-inflated view from hiding the bar again after
            // products have already shown it.
            initialFilterHideActionPerformed = true
        }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI needs mBinding and viewLifecycleOwner, which exist only from this point on.
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws when the argument is missing, so the fragment must be created through
        // newInstance.
        offer = requireArguments().getSerializable(argsOffer) as Offer
        title = requireArguments().getString(argsTitle, getString(R.string.personal_offer_title))
        mFilterDialogTag = "FiltersDialog_" + offer.id

        // The ViewModel is scoped to this fragment, so it and its saved filter state survive view
        // re-creation.
        viewModel = ViewModelProvider(this, viewModelFactory)[OfferDetailsViewModel::class.java]
    }

    fun initUI() {
        // The grid has two spans. The header and loading rows take both spans (full width), and
        // each product takes one. Any other view type gets -1.
        val layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
            .apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        when (adapter.getItemViewType(position)) {
                            OfferProductsAdapter.ViewType.HEADER_ITEM.value,
                            OfferProductsAdapter.ViewType.LOADING.value -> 2
                            OfferProductsAdapter.ViewType.PRODUCT_ITEM.value -> 1
                            else -> -1
                        }
                }
            }

        // Instantiate the adapter
        adapter = OfferProductsAdapter(requireContext(), data, object: CatalogProductItemViewHolder.OnProductCellInteractionListener {
            override fun onProductCellItemClicked(
                productCellItem: CatalogProductItem,
                position: Int
            ) {
                // withValidProductItem has already checked that the product and its id are
                // non-null before the !! calls.
                withValidProductItem(productCellItem) { item ->
                    showProductDetails(item.product()!!.id!!)
                }
            }

            override fun onProductCellItemRemindClicked(
                productCellItem: CatalogProductItem,
                position: Int
            ) {
                // The cell's current subscribedOnStock value decides whether this subscribes or
                // unsubscribes.
                withValidProductItem(productCellItem) { item ->
                    item.product()?.let { changeSubscriptionFlag(it, item.subscribedOnStock, position) }
                }
            }

            override fun onProductCellItemAddToCartButtonClicked(
                productCellItem: CatalogProductItem,
                position: Int,
                callback: (Double) -> Unit
            ) {
                withValidProductItem(productCellItem) { item ->
                    // Do not process clicks for product blocked by BL
                    if (viewModel.canItemBeBlockedByBL() && item.product()?.preOrder == true) {
                        showPreorderAlert()
                        return@withValidProductItem
                    }

                    // The price category is "none" and the navigation source is empty. The count
                    // returned by the screen reaches the closure through addToCartLauncher.
                    addToCart(
                        item.title,
                        item.id,
                        "none",
                        "",
                        position,
                        OfferDetailsFragmentInitUIOnProductCellItemAddToCartButtonClickedClosure2x1x1(callback, this@OfferDetailsFragment, position, item)
                    )
                }
            }

            override fun onProductCellItemAddToCartWeighted(
                productCellItem: CatalogProductItem,
                position: Int,
                callback: (Double) -> Unit
            ) {
                withValidProductItem(productCellItem) { item ->
                    // Do not process clicks for product blocked by BL
                    if (viewModel.canItemBeBlockedByBL() && item.product()?.preOrder == true) {
                        showPreorderAlert()
                        return@withValidProductItem
                    }

                    addToCart(
                        item.title,
                        item.id,
                        "none",
                        "",
                        position,
                        OfferDetailsFragmentInitUIOnProductCellItemAddToCartWeightedClosure2x1x1(callback, this@OfferDetailsFragment, position, item)
                    )
                }
            }

            override fun onProductCellItemAddToCartSilently(
                productCellItem: CatalogProductItem,
                position: Int,
                viewRect: Rect?
            ) {
                withValidProductItem(productCellItem) { item ->
                    // Do not process clicks for product blocked by BL
                    if (viewModel.canItemBeBlockedByBL() && item.product()?.preOrder == true) {
                        showPreorderAlert()
                        return@withValidProductItem
                    }

                    // Adds the cell's cartCount, or 1.0 if it has none. It then copies the cell's
                    // cart state into the row in `data` so the cell shows the same values when it
                    // is rebound.
                    addToCartSilently(item.product()!!, item.cartCount ?: 1.0)
                    val listItem = data[position]
                    when (listItem) {
                        is ProductItem -> {
                            listItem.apply {
                                cartCount = productCellItem.cartCount
                                inCart = productCellItem.inCart
                            }
                        }
                        else -> {}
                    }

                    // Without an on-screen rect there is no vibration and no animation; only the
                    // cart and the row are updated.
                    if (viewRect != null) {
                        VibratorUtil.vibrate(
                            requireActivity(),
                            VibratorUtil.Duration.DURATION_25,
                            VibratorUtil.Effect.ONE_SHOT
                        )

                        createAndPlayInstantAddToCartAnimation(viewRect)
                    }
                }
            }

            override fun onProductCellItemRemoveFromCartSilently(
                productCellItem: CatalogProductItem,
                position: Int,
                viewRect: Rect?
            ) {
                // Mirrors the silent add, but with no preorder check. The cell's cart state is
                // copied into the row in `data`.
                withValidProductItem(productCellItem) { item ->
                    removeFromCartSilently(item.product()!!)
                    val listItem = data[position]
                    when (listItem) {
                        is ProductItem -> {
                            listItem.apply {
                                cartCount = productCellItem.cartCount
                                inCart = productCellItem.inCart
                            }
                        }
                        else -> {}
                    }
                }

                // The reverse animation depends only on viewRect, not on whether the item passed
                // validation.
                if (viewRect != null) {
                    createAndPlayInstantRemoveFromCartAnimation(viewRect)
                }
            }

            override fun onProductCellItemReachedStockLimit(
                productCellItem: CatalogProductItem,
                position: Int
            ) {
                // Only an alert is shown; the row in `data` is not changed.
                showOverLimitAlert()
            }

            override fun onProductCellItemAddToWishListClicked(
                productCellItem: CatalogProductItem,
                position: Int
            ) {
                // The validation result is unused here. wishClicked reads the product from
                // productCellItem again.
                withValidProductItem(productCellItem) {
                    wishClicked(productCellItem, position)
                }
            }

            /**
             * Runs specified code block [block] only if correct [productCellItem] is given.
             *
             * Contract:
             * This [productCellItem] passes the validation by call of this function if:
             *  - `productCellItem.product()` is not null;
             *  - `productCellItem.product().id` is not null.
             *
             *  If [productCellItem] didn't pass the validation, then
             *  `ActivityUtils.showError(requireActivity(), IllegalStateException(..))`
             *  would be called from Fragment instead with error message.
             *
             * @param productCellItem item that will be checked for valid data and then passed to [block] if all ok
             * @param block function that will receive [productCellItem] if it passed the checks.
             */
            private fun <R> withValidProductItem(
                productCellItem: CatalogProductItem,
                block: (productItem: CatalogProductItem) -> R,
            ): R? =
                if (productCellItem.product() != null && productCellItem.product()!!.id != null) {
                    block.invoke(productCellItem)
                } else {
                    // On invalid input the block never runs, an error is shown instead, and the
                    // function returns null.
                    ActivityUtils.showError(
                        requireActivity(),
                        IllegalStateException("ProductItem does not contain Product object or it's id is null!")
                    )
                    null
                }
        }, object: OfferHeaderItemViewHolder.OnHeaderInteractionListener {
            override fun onDetailsClicked() {
                // Uses the dialog created in onCreateView, under a fixed tag in the child fragment
                // manager.
                descriptionDialog?.show(childFragmentManager, "DLG_OFFER_DETAILS")
            }
        }) { vDuration, vEffect ->
            VibratorUtil.vibrate(requireActivity(), vDuration, vEffect)
        }

        // Set up the RecyclerView
        mBinding.productsView.adapter = adapter
        // The span lookup reads the adapter's view types, so it matches the rows currently in
        // `data`.
        mBinding.productsView.layoutManager = layoutManager
        mBinding.productsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The guard stops repeated scroll events from starting a second request for the
                // same page while one is in flight. pageIsLoading is cleared in the success and
                // offline paths of loadPage, or by whatever the error closure does.
                if (pageIsLoading) {
                    return
                }
                // Despite its name, this holds the last visible position, which is what the paging
                // threshold compares against.
                val firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                Log.d(logTag, "Last visible position: $firstVisibleItemPosition")
                // Example: lastLoadedPage 1 triggers at position 2*20-5 = 35. With 95 products,
                // pageTotalCount is ceil(95/20) = 5, so pages 1 to 4 are requested in turn and
                // page 4 is the last.
                if (firstVisibleItemPosition >= (lastLoadedPage+1) * pageSize - newDataOffset) {
                    if (lastLoadedPage < (pageTotalCount - 1)) {
                        val page = lastLoadedPage + 1
                        Log.d(logTag, "Loading new page: $page from $pageTotalCount pages (last loaded page: $lastLoadedPage)")
                        loadPage(page)
                    } else {
                        Log.d(logTag, "Pages is over")
                    }
                }
            }
        })

        // The header goes in before any products. If the first page was already loaded, the kept
        // rows are shown again instead of being fetched again.
        addHeader()
        adapter.notifyDataSetChanged()
        if (!firstPageLoaded) loadData()
        mBinding.filterSortLayout.filterView.setDebouncedOnClickListener {
            // The ViewModel saves the data the filter dialog needs and then runs the closure.
            viewModel.saveDataForFilters(OfferDetailsFragmentInitUIClosure6x1(this@OfferDetailsFragment))
        }
        mBinding.filterSortLayout.sortView.setDebouncedOnClickListener {
            // Opens the sort sheet with the current sortingMethod preselected.
            BottomSortMethodDialog
                .newInstance(sortingMethod, null, OfferDetailsFragmentInitUIClosure7x1(this@OfferDetailsFragment))
                .show(childFragmentManager, "DLG_SORT")
        }
        updateSortView()
        mBinding.swipeRefresh.setOnRefreshListener {
            // The swipe spinner is stopped at once. Loading progress is shown by the loading row
            // that loadPage adds through pageIsLoading.
            mBinding.swipeRefresh.isRefreshing = false
            reloadData()
        }
    }

    private fun insertPreloader() {
        // With an empty list (before the header is added) no loading row is added. After a reload
        // the list holds the header, so the loading row goes in under it.
        if (data.size == 0) return
        val preloaderItem = OfferDetailsLoadingItem()
        data.add(preloaderItem)
        adapter.notifyItemInserted(data.indices.last)
    }

    private fun removePreloader() {
        // Removes only the last loading row. Does nothing if there is none.
        val lastPreloaderIndex = data.indexOfLast { it is OfferDetailsLoadingItem }
        if (lastPreloaderIndex == -1) {
            return
        }
        data.removeAt(lastPreloaderIndex)
        adapter.notifyItemRemoved(lastPreloaderIndex)
    }

    internal fun updateSortView() {
        // This `when` is an expression with no else branch, so it must cover every SortMethod
        // constant.
        mBinding.filterSortLayout.tvSelectedSort.setText(when (sortingMethod) {
            SortMethod.POPULARITY -> R.string.sort_item_popular
            SortMethod.RECOMMENDATION -> R.string.sort_item_recommendation
            SortMethod.CHEAP -> R.string.sort_item_cheap
            SortMethod.EXPENSIVE -> R.string.sort_item_expensive
        })
    }

    override fun onResume() {
        super.onResume()
        // Title, filter badge and back button are refreshed on each resume.
        mBinding.title.text = title
        updateFiltersBadge()
        // Runs after returning from product details so the opened product's cell reflects any cart
        // or wish list changes made there.
        checkPostponedCartChangesProduct()
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
    }

    private fun loadPage(page: Int = 0, callback: ((Boolean) -> Unit)? = null) {
        // This goes through the setter, so a preloader row is inserted before the request starts.
        // The offline branch clears the flag again after showing a toast.
        pageIsLoading = true

        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            // Captured so that a response arriving after reloadData can be recognised by its old
            // generation and ignored.
            val generation = loadGeneration
            // Observed with viewLifecycleOwner, so the observer is removed when the view is
            // destroyed.
            viewModel.getProducts(offer.id!!, page, pageSize).observe(viewLifecycleOwner, ResourceObserver(loaded@{ results ->
                if (generation != loadGeneration) return@loaded
                results.preloadImages(requireContext())

                // Clearing the flag removes the loading row before the new products are appended,
                // so they follow the previous products and not the loader.
                pageIsLoading = false
                // Kept for updateFiltersBadge, which compares the filter request against the
                // returned price filter.
                viewModel.mLastFilterResponse = results?.filters
                // The caller's callback runs before the rows are appended.
                callback?.invoke(true)
                onGetProductsSuccess(results!!, page)
            },
            OfferDetailsFragmentLoadPageClosure2(callback, this, page)))
        } else if (activity != null) {
            ActivityUtils.showToast(
                requireActivity(),
                requireContext().getString(R.string.error_no_network)
            )
            pageIsLoading = false
        }
    }

    /**
     * Resets paging to page 0 with an unknown page count. It increases loadGeneration so in-flight
     * responses are dropped, then rebuilds `data` with only the header.
     */
    internal fun reloadData(callback: ((Boolean) -> Unit)? = null) {
        firstPageLoaded = false
        loadGeneration++
        lastLoadedPage = 0
        pageTotalCount = 1

        data.clear()
        addHeader()
        adapter.notifyDataSetChanged()
        loadData(OfferDetailsFragmentReloadDataClosure(callback))
    }

    /**
     * Adds the header only when none is present, so calling it repeatedly still leaves a single
     * header.
     */
    private fun addHeader() {
        val hasHeader = data.any { it is OfferDetailsHeaderItem }
        if (hasHeader) return
        // The second argument is true only when the description is non-empty, which matches what
        // the header's details action opens.
        data.add(OfferDetailsHeaderItem(offer.title ?: "", offer.description.isNullOrEmpty().inverted()))
    }

    fun loadData(callback: ((Boolean) -> Unit)? = null) {
        // Offline, this shows the full error layout instead of the toast that loadPage's own
        // offline branch shows.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            loadPage(0, OfferDetailsFragmentLoadDataClosure(callback))
        } else {
            showErrorLayout()
        }
    }

    private fun onGetProductsSuccess(productsPage: CatalogProductsResponse, loadedPage: Int) {
        // Shows the filter bar only when the offer has products. This method never hides it again.
        if (productsPage.totalCount > 0) mBinding.filterSortLayout.root.visibility = View.VISIBLE
        lastLoadedPage = loadedPage
        firstPageLoaded = true
        updateProducts(productsPage)
    }

    internal fun onGetProductsError(t: Throwable) {
        // After the first page has loaded, a short error is shown over the existing list. Before
        // that, the whole content is replaced by the error layout.
        if (firstPageLoaded) {
            ActivityUtils.showError(requireActivity(), t)
        } else {
            showErrorLayout()
        }
    }

    private fun updateProducts(products: CatalogProductsResponse) {
        // Computed once, from the first response. Example: totalCount 41 gives ceil(41/20f) =
        // ceil(2.05) = 3 pages. A total of 20 gives 1, so the value is recomputed on later
        // responses.
        if (pageTotalCount == 1) pageTotalCount = ceil(products.totalCount / pageSize.toFloat()).toInt()
        for (product in products.products) {
            // Rows are built with the same BL preorder test that the click handlers apply.
            val items = product.asOfferProductItem(isBlockedByBL(product))
            data.add(items)

            // Assumes the adapter's itemCount equals data.size after the add, so itemCount-1 is
            // the row just appended.
            adapter.notifyItemInserted(adapter.itemCount - 1)
            adapter.notifyItemRangeChanged(adapter.itemCount - 1, 1)
        }
    }

    private fun isBlockedByBL(product: Product): Boolean {
        // true only when blocking by BL is enabled and the product is a preorder.
        return viewModel.canItemBeBlockedByBL() && product.preOrder == true
    }

    private fun showProductDetails(productId: String) {
        HistoryLog.d(logTag, "showProductDetails(productId:$productId)")
        // Navigates with a Product that has only its id set; the details screen gets nothing else
        // from here.
        NavigationUtils.navigateToFragment(navigator, ProductDetailsFragment.newInstance(Product().apply { id = productId }))
        // Recorded so that onResume refreshes this product's cell after returning.
        postponeCartChangesCheckForProduct(productId)
    }

    private fun showOverLimitAlert() {
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    private fun showPreorderAlert() {
        // Shown in the child fragment manager, so it is tied to this fragment's lifecycle.
        PreorderProductAlert()
            .show(childFragmentManager, "PreorderProductAlert")
    }

    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        // The circle starts over the tapped cell as a square as wide as the rect. It moves toward
        // the cart section of the tab bar and shrinks to 15% over 400 ms, then is removed.
        val animationView = View.inflate(requireContext(), R.layout.circle_view, null)

        animationView.x = rect.left.toFloat()
        animationView.y = rect.top.toFloat()
        animationView.layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())

        mBinding.root.addView(animationView)

        val bounds = ActivityUtils.getTabBarSectionRect(this, NavigationBar.Section.CART)

        animationView.animate()
            .translationX(bounds.left.toFloat())
            .translationY(bounds.top.toFloat())
            .scaleX(0.15f).scaleY(0.15f)
            .setDuration(400)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mBinding.root.removeView(animationView)
                }
            })
            .start()
    }

    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        // The reverse of the add animation. It starts at the cart tab at 15% scale, then grows to
        // full size and fades out over the cell.
        val bounds = ActivityUtils.getTabBarSectionRect(this, NavigationBar.Section.CART)

        val animationView = View.inflate(requireContext(), R.layout.circle_view, null)
        animationView.x = bounds.left.toFloat()
        animationView.y = bounds.top.toFloat()
        animationView.layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())
        animationView.scaleX = 0.15f
        animationView.scaleY = 0.15f

        mBinding.root.addView(animationView)

        animationView
            .animate()
            .translationX(rect.left.toFloat())
            .translationY(rect.top.toFloat())
            .scaleX(1f)
            .scaleY(1f)
            .alpha(0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mBinding.root.removeView(animationView)
                }
            })
            .start()
    }

    private fun changeSubscriptionFlag(
        product: Product,
        subscribed: Boolean,
        position: Int
    ) {
        // Offline, a generic error is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            ActivityUtils.showError(requireActivity(), RuntimeException())
            return
        }

        // position must still point at a ProductItem. Otherwise the change is logged and dropped.
        val productItem = data[position] as? ProductItem
        if (productItem == null) {
            Log.e(logTag, "Unexpected type error. Item with index $position is not ProductItem")
            return
        }

        val subObserver = if (subscribed) {
            viewModel.unsubscribeFromStockSilently(product)
        } else {
            // Only subscribing shows the confirmation sheet. Unsubscribing runs silently.
            ProductSubscriptionBottomSheet
                .newInstance().show(childFragmentManager, "ProductSubscription_"+product.id)
            viewModel.subscribeOnStockSilently(product)
        }

        subObserver.observe(
            viewLifecycleOwner,
            ResourceObserver(OfferDetailsFragmentChangeSubscriptionFlagClosure(productItem, subscribed, this, position))
        )
    }

    internal fun changeSubscriptionFlagUpdateItem(
        productItem: ProductItem,
        subscribed: Boolean,
        fragment: OfferDetailsFragment,
        position: Int,
        subscribeOrUnsubscribeOnStockCall: Boolean
    ) {
        // Flips the flag only when the request reports a change; the row is redrawn either way.
        // Example: subscribed false with the call flag true gives subscribedOnStock = true.
        if (subscribeOrUnsubscribeOnStockCall) productItem.subscribedOnStock = !subscribed
        fragment.adapter.notifyItemChanged(position)
    }

    private fun addToCart(
        productName: String,
        productId: String,
        priceCategory: String,
        navigationSource: String,
        position: Int,
        callback: (Double) -> Unit
    ) {
        HistoryLog.d(logTag, "addToCart(productName:$productName, productId:$productId, priceCategory:$priceCategory)")
        // The callback is stored even when offline. It stays until the next launcher result or the
        // next addToCart replaces it.
        lastAddToCartCallback = callback
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            AddToCartActivity.startForResult(
                this,
                productName,
                productId,
                launcher = addToCartLauncher,
                navigationSource = navigationSource,
                position = position
            )
        } else {
            ActivityUtils.showToast(requireActivity(), getString(R.string.error_no_network))
        }
    }

    private fun addToCartSilently(product: Product, count: Double) {
        HistoryLog.d(logTag, "addToCartSilently(product:${product.id})")
        // The ViewModel adds the product with no screen shown; only the log entry and the cell
        // reflect it here.
        viewModel.addToCartSilently(product, count)
    }

    private fun removeFromCartSilently(product: Product) {
        HistoryLog.d(logTag, "removeFromCartSilently(product:${product.id})")
        viewModel.removeFromCartSilently(product)
    }

    private fun wishClicked(productCellItem: CatalogProductItem, position: Int) {
        // Cells with no product are ignored. resolveAddToWishList chooses between opening the list
        // picker and toggling the default wish list.
        val product = productCellItem.product() ?: return
        product.resolveAddToWishList(
            { selectWishLists(productCellItem) },
            {
                changeDefaultWishListFlag(
                    productCellItem = productCellItem,
                    product = productCellItem.product()!!,
                    inWishList = productCellItem.inWishList,
                    position = position
                )
            }
        )
    }

    internal fun showWishListSnack(productCellItem: CatalogProductItem) {
        // Fades the snack in over 300 ms. Its action opens the list picker and hides the snack at
        // once.
        mBinding.wishSnackView.root.visibility = View.VISIBLE
        mBinding.wishSnackView.root
            .animate()
            .alpha(1f)
            .setDuration(300)
            .start()
        mBinding.wishSnackView.actionButton.setOnClickListener {
            selectWishLists(productCellItem)
            mBinding.wishSnackView.root.visibility = View.GONE
        }

        // Setup delayed hiding of snack
        wishSnackHandler.postDelayed({
            try {
                mBinding.wishSnackView.root
                    .animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction {
                        try {
                            mBinding.wishSnackView.root.visibility = View.GONE
                        } catch (e: Exception) {
                            Log.d(logTag, "Fragment already stopped; can't process on it's views")
                        }
                    }
                    .start()
            } catch (e: Exception) {
                Log.d(logTag, "Fragment already stopped; can't process on it's views")
            }
        }, snackTime)
    }

    private fun selectWishLists(productCellItem: CatalogProductItem) {
        val product = productCellItem.product() ?: return
        // Tagged per product id in the child fragment manager. Its result comes back through
        // notifyDialogDismissed.
        AddProductToWishListDialog
            .newInstance(product)
            .show(childFragmentManager, "AddProductToWishListDialog_" + product.id)
    }

    private fun changeDefaultWishListFlag(
        productCellItem: CatalogProductItem,
        product: Product,
        inWishList: Boolean,
        position: Int
    ) {
        HistoryLog.d(logTag, "changeBookmarkFlag(id:$id, inWishList:$inWishList, position:$position)")

        val productItem = data[position] as? ProductItem
        if (productItem == null) {
            Log.e(logTag, "Unexpected type error. Item with index $position is not ProductItem")
            return
        }

        // While the request is pending, the row cannot trigger another wish list change.
        productItem.canChangeWishListFlag = false // Blocked until the request completes
        // The current inWishList value decides whether the product is added to or removed from the
        // bookmarks.
        val bookmarkObserver = if (inWishList) {
            viewModel.removeFromBookmarks(product)
        } else {
            viewModel.addToBookmarks(product)
        }

        bookmarkObserver.observe(
            viewLifecycleOwner,
            ResourceObserver(
                OfferDetailsFragmentChangeDefaultWishListFlagClosure(inWishList, this, productCellItem, productItem, position),
                object:Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // On error, passing false keeps inWishList as it was but enables the row
                        // again.
                        changeDefaultWishListFlagUpdateItem(productItem, inWishList, this@OfferDetailsFragment, position, false)

                        if (t != null) {
                            FirebaseCrashlytics.getInstance().recordException(t)
                        }
                        Log.e(logTag, "Error changing bookmark flag", t)
                        // A logout error signs the user out and opens login; any other error shows
                        // a general toast.
                        if (t is NeedToLogOutException) {
                            viewModel.signOut()
                            LoginActivity.start(activity!!)
                        } else {
                            ActivityUtils.showToast(activity!!, activity!!.getString(R.string.error_general))
                        }
                    }
                }
            )
        )
    }

    internal fun changeDefaultWishListFlagUpdateItem(
        productItem: ProductItem,
        inWishList: Boolean,
        fragment: OfferDetailsFragment,
        position: Int,
        wishListChangeCall: Boolean
    ) {
        // Example: inWishList true with the call flag true stores false. The row is always enabled
        // again and redrawn.
        if (wishListChangeCall) productItem.inWishList = !inWishList
        productItem.canChangeWishListFlag = true // Allow action clicking
        fragment.adapter.notifyItemChanged(position)
    }

    private fun showErrorLayout() {
        // The retry action reloads from scratch and passes its doOnSuccess on through the closure.
        onContentError(0, R.string.error_loading_products, 0) { doOnSuccess ->
            reloadData(OfferDetailsFragmentShowErrorLayoutClosure1x1(doOnSuccess))
        }
    }

    /**
     * Tells the base fragment which views to use for the content error state.
     */
    override fun contentErrorView(): ErrorStateLayoutBinding = mBinding.errorStateView

    override fun onDialogFilterEvent(tag: String, event: FilterViewModel.CallbackEvent) {
        when (event) {
            FilterViewModel.CallbackEvent.UpdateRequest -> {
                Logger.log(logTag, "onDialogFilterEvent UpdateRequest")
                // Filters are fetched again before the list reloads, and the badge is updated as
                // soon as fetchFiltersRequest returns.
                viewModel.fetchFiltersRequest {
                    reloadData(OfferDetailsFragmentOnDialogFilterEventClosure1x1(this@OfferDetailsFragment))
                }
                updateFiltersBadge()
            }
            FilterViewModel.CallbackEvent.ShowResult -> {
                Logger.log(logTag, "onDialogFilterEvent ShowResult")
                updateFiltersBadge()
            }
            FilterViewModel.CallbackEvent.Dismiss -> {
                Logger.log(logTag, "onDialogFilterEvent Dismiss")
                updateFiltersBadge()
            }
            else -> {}
        }
    }

    private fun updateFiltersBadge(reset: Boolean = false) {
        // Counts the changed filters against the last response's price filter; 0 when either side
        // is missing. Example: 3 changes show the badge "3" and hide the plain icon.
        val countOfChanges = viewModel.mLastFilterRequest?.countOfChanges(viewModel.mLastFilterResponse?.priceFilter) ?: 0
        // reset true always hides the badge, whatever the count.
        if (countOfChanges > 0 && !reset) {
            mBinding.filterSortLayout.tvFilterBadgeText.text = countOfChanges.toString()
            mBinding.filterSortLayout.filterBadge.visibility = View.VISIBLE
            mBinding.filterSortLayout.ivFilterIcon.visibility = View.GONE
        } else {
            mBinding.filterSortLayout.filterBadge.visibility = View.GONE
            mBinding.filterSortLayout.ivFilterIcon.visibility = View.VISIBLE
        }
    }

    private fun postponeCartChangesCheckForProduct(productId: String) {
        postponedCartChangesCheckProduct = productId
    }

    private fun checkPostponedCartChangesProduct() {
        // The id is cleared below right after the observer is registered, so each trip to product
        // details triggers at most one check.
        postponedCartChangesCheckProduct?.let { productId ->
            viewModel.getCartItemByProductId(productId)
                .observe(viewLifecycleOwner) { cartItemRes ->
                    if (cartItemRes?.status == Status.SUCCESS) {
                        // Only a SUCCESS result with data updates the row; other results leave it
                        // as it was.
                        val cartItem = cartItemRes.data ?: return@observe
                        val count = cartItem.count
                        val inWishList = cartItem.inWishList
                        val subscribedOnStock = cartItem.subscribedOnStock
                        val dbSaveObject = cartItem.usersLists?.parseJsonToObject(UserWishListsDbSaveObject::class)

                        // Looks up the row by product id, not by position, because the list may
                        // have changed since navigating away.
                        val dataIndex = data.indexOfFirst { it is ProductItem && it.id == productId }
                        if (dataIndex != -1) {
                            (data[dataIndex] as? ProductItem)?.apply {
                                // A count above 0.0 marks the product as in the cart.
                                this.inCart = count > 0.0
                                this.cartCount = count
                                this.inWishList = inWishList
                                this.subscribedOnStock = subscribedOnStock
                                // The user's wish lists are copied into the row's raw data and set
                                // to null when the saved JSON is absent or does not parse.
                                updateRaw(this.raw?.copy(
                                    userWishLists = dbSaveObject?.userLists
                                ))
                            }

                            adapter.notifyItemChanged(dataIndex)
                        }
                    }
                }
        }
        postponedCartChangesCheckProduct = null
    }

    internal fun findFilterDialogOrNull(): FilterDialogFragment? =
        childFragmentManager.findFragmentByTag(mFilterDialogTag) as? FilterDialogFragment

    fun notifyDialogDismissed(dialog: DialogFragment, dismissAfterSuccess: Boolean, data: Any? = null) {
        // Only a successful AddProductToWishListDialog carrying a ChangesCommit updates a row;
        // other dismissals are ignored.
        if (dialog is AddProductToWishListDialog && dismissAfterSuccess) {
            val changes = data as? AddProductToUserListDialogViewModel.ChangesCommit
            if (changes == null) return

            // The `data` parameter shadows the field, so this.data refers to the row list here.
            val itemIdx = this.data.indexOfFirst { it is ProductItem && it.id == changes.product?.id }
            if (itemIdx == -1) return
            val item = this.data[itemIdx] as? ProductItem
            if (item == null) return

            // Replaces the row's raw product with the one committed by the dialog, then redraws
            // that row.
            item.updateRaw(changes.product)
            this.data[itemIdx] = item
            adapter.notifyItemChanged(itemIdx)
        }
    }
}
