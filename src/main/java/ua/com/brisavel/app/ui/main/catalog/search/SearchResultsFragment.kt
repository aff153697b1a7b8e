/*
 * Displays paged product search results in a two-column grid and handles the actions on each
 * product cell: opening details, adding to or removing from the cart, subscribing to stock and
 * changing wish lists. updateQuery starts a new search by clearing resultsData and loading page 0.
 * Each successful page goes through onGetResultsSuccess and updateResults, which append items, and
 * the scroll listener asks for the next page as the user nears the end of the loaded pages.
 * resultsData is the list the adapter reads, and every callback changes items in it by position
 * and then notifies the adapter. The in-stock switch and filter dialog events reset the list and
 * reload from page 0, while onResume refreshes a product that was opened in details.
 */
package ua.com.brisavel.app.ui.main.catalog.search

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
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil
import ua.com.brisavel.app.analytics.HistoryLog
import ua.com.brisavel.app.databinding.FragmentSearchResultsBinding
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.utils.asCatalogProductItem
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.BaseCatalogItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogLoadingItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel
import ua.com.brisavel.app.ui.main.catalog.search.adapter.GridLayoutItemDecoration
import ua.com.brisavel.app.ui.main.catalog.search.adapter.SearchResultsAdapter
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.preloadImages
import ua.com.brisavel.app.utils.parseJsonToObject
import ua.com.brisavel.app.utils.setCheckedSilently
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.R

/**
 * Implements FiltersDialogCallback, so the filter dialog reports UpdateRequest, ShowResult and
 * Dismiss events through onDialogFilterEvent.
 */
class SearchResultsFragment : BaseFragment(), FilterDialogFragment.FiltersDialogCallback {

    ////////////////////////////////////
    ///   DEFINITIONS & VARIABLES
    ////////////////////////////////////

    private var _binding: FragmentSearchResultsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has nulled _binding; the animation end
     * listeners and snack hide code read _binding or catch exceptions for this reason.
     */
    private val mBinding: FragmentSearchResultsBinding
        get() = _binding!!

    /**
     * Assigned in onAttach, so it is ready before onCreateView and onViewCreated use it; only this
     * class can replace it.
     */
    lateinit var mViewModel: SearchViewModel
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the adapter is built, because the constructor call below dereferences
        // resultsListener with !!.
        initResultsListener()

        // The adapter gets the same resultsData instance, so code here changes that list and then
        // calls the notify methods to update the screen.
        resultsAdapter = SearchResultsAdapter(requireContext(), resultsData, resultsListener!!, vibratorCallback = { type, effect ->
                VibratorUtil.vibrate(requireActivity(), type, effect)
            }).apply {
                // The debug long-tap flag is read from the default shared preferences under
                // PREF_LONG_TAP_RAW_DATA and defaults to false; the debug action shows the
                // toString of the item at the tapped position.
                this.setDebugProperties(
                    PreferenceManager.getDefaultSharedPreferences(requireContext())
                    ?.getBoolean("PREF_LONG_TAP_RAW_DATA", false) ?: false,
                    debugAction = { adapterPosition ->
                        ActivityUtils.showMessage(requireActivity(), resultsData[adapterPosition].toString())
                    }
                )
            }

        mBinding.rvResults.adapter = resultsAdapter

        // Two spans per row, laid out vertically and not reversed.
        val layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The preloader cell takes a full row (2 spans) and a product takes one cell. If
                // the adapter is not set yet, each position counts as one span.
                override fun getSpanSize(position: Int): Int {
                    return resultsAdapter?.let {
                        when (it.getItemViewType(position)) {
                            SearchResultsAdapter.ViewType.LOADING.value -> 2
                            SearchResultsAdapter.ViewType.PRODUCT.value -> 1
                            else -> -1
                        }
                    } ?: 1
                }
            }
        }

        mBinding.rvResults.layoutManager = layoutManager

        mBinding.rvResults.addItemDecoration(GridLayoutItemDecoration(ActivityUtils.convertDpToPx(requireContext(), 1)))

        mBinding.rvResults.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While a page request is pending, scroll events do nothing, so repeated
                // onScrolled calls cannot ask for the same page twice.
                if (pageIsLoading) return

                val manager = layoutManager

                // Asks for more once the last visible position reaches the end of the loaded pages
                // minus newDataOffset. For example, with lastLoadedPage 0, pageSize 40 and
                // newDataOffset 20 the threshold is 20; after page 1 arrives it becomes 60.
                if (manager.findLastVisibleItemPosition() >= ((lastLoadedPage + 1) * pageSize) - newDataOffset) {
                    // Pages are zero-based, so with pageTotalCount 3 only pages 0 to 2 exist; once
                    // lastLoadedPage is 2, scrolling only logs.
                    if (lastLoadedPage < pageTotalCount - 1) {
                        loadPage(lastLoadedPage + 1)
                    } else {
                        Log.d(logTag, "Pages is over")
                    }
                }
            }
        })

        mBinding.filterLayout.filterView.setDebouncedOnClickListener {
            // Tapping the filter view asks the view model to save data for filters;
            // resetFiltersRequest runs only when that call invokes its callback.
            mViewModel.saveDataForFilters {
                resetFiltersRequest()
            }
        }

        // Kept in a field so onResume can hand it to setCheckedSilently when it restores the
        // switch state.
        mInStockChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            Logger.log(logTag, "Switch inStock $b")
            resetAdapterState()
            // The list is cleared before page 0 of the new in-stock mode is requested, so results
            // from the two modes are never mixed.
            loadPage(0, isShowInStock = b)
        }

        // The label toggles the switch, so it goes through the same listener as tapping the
        // switch.
        mBinding.filterLayout.textInStock.setDebouncedOnClickListener { mBinding.filterLayout.switchInStock.toggle() }
        mBinding.filterLayout.switchInStock.setOnCheckedChangeListener(mInStockChangeListener)
    }

    ////////////////////////////////////
    ///   BASE FRAGMENT OVERRIDES
    ////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stored in _binding, which every mBinding read depends on until onDestroy clears it.
        _binding = FragmentSearchResultsBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        // Drops the delayed hide posted by showWishListSnack, so that task does not run while the
        // fragment is paused.
        wishSnackHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // From here on, any mBinding read throws; code still running afterwards has to use
        // _binding or catch the exception.
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to this fragment and built with viewModelFactory.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(SearchViewModel::class.java)
    }

    ////////////////////////////////////
    ///   UI & NETWORK CONNECTION
    ////////////////////////////////////

    fun updateQuery(queryText: String, emptyDataCallback: (() -> Unit)? = null) {
        // Replaces any earlier callback; updateLayout calls it each time the layout switches to
        // EMPTY.
        this.emptyDataCallback = emptyDataCallback

        currentSearchQuery = queryText

        // Cleared so that onLoading in loadPage shows the full loading layout for this query.
        firstPageLoaded = false
        updateLayout(LayoutState.LOADING)
        // After the clear, insertPreloader finds an empty list and adds no preloader cell, so the
        // LOADING layout is the only progress shown for the first page.
        resultsData.clear()
        mBinding.rvResults.scrollToPosition(0)

        if (!firstPageLoaded) {
            this.loadPage()
        }

        // Runs after loadPage has started, and tells the adapter about the clear done above.
        resultsAdapter?.notifyDataSetChanged()
    }

////////////////////////////////////
///   PRIVATE METHODS
////////////////////////////////////

    private fun loadPage(page: Int = 0, isShowInStock: Boolean = mBinding.filterLayout.switchInStock.isChecked, loadPageResultCallback: ((Boolean) -> Unit)? = null) {
        // Saved so that onResume can put the switch back to the mode of the last request.
        mViewModel.mLastShowInStock = isShowInStock
        // Setting this inserts a preloader cell at the end of the list, but only if the list
        // already has items.
        pageIsLoading = true

        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            // Each call adds a new observer bound to the view lifecycle, and the results arrive
            // through ResourceObserver callbacks.
            mViewModel.getResults(query = currentSearchQuery, page = page, size = pageSize, showInStock = isShowInStock)
                .observe(viewLifecycleOwner, ResourceObserver(
                    onSuccess = { searchResponse ->
                        pageIsLoading = false

                        mViewModel.mLastFilterResponse = searchResponse?.filters
                        mViewModel.mLastSearchQuery = currentSearchQuery
                        searchResponse.preloadImages(requireContext())
                        if (searchResponse != null && searchResponse.products.isNotEmpty()) {
                            // The layout follows this page alone: a response with products shows
                            // the list, while a null response or one with no products shows the
                            // empty state.
                            updateLayout(LayoutState.NORMAL)
                        } else {
                            // Switching to EMPTY also calls emptyDataCallback inside updateLayout.
                            updateLayout(LayoutState.EMPTY)
                        }
                        loadPageResultCallback?.invoke(true)
                        onGetResultsSuccess(searchResponse!!, page)
                    },
                    onError = { t ->
                        Log.e(logTag, "Error loading results page: $page", t)
                        pageIsLoading = false
                        loadPageResultCallback?.invoke(false)
                        if (resultsData.isEmpty()) {
                            // A failed page only shows the empty state when nothing has loaded
                            // yet; pages already loaded stay on screen.
                            updateLayout(LayoutState.EMPTY)
                        }

                        if (t is NeedToLogOutException) {
                            // A session that needs logging out is signed out in the view model and
                            // sent to the login screen, instead of showing the general error
                            // toast.
                            mViewModel.signOut()
                            LoginActivity.start(activity!!)
                        } else {
                            ActivityUtils.showToast(activity!! as Activity, activity!!.getString(R.string.error_general))
                        }
                    },
                    onLoading = {
                        if (!firstPageLoaded)
                            updateLayout(LayoutState.LOADING)
                    }
                ))
        } else {
            // Without a network, no request is made and pageIsLoading is reset, so scrolling
            // can retry later.
            pageIsLoading = false
            // The toast is only shown while the fragment is attached to an activity.
            activity?.let { ActivityUtils.showToast(requireActivity() as Activity, requireActivity().getString(R.string.error_no_network)) }
        }
    }

    private fun insertPreloader() {
        // No preloader is added to an empty list, so the first page of a query uses the
        // full-screen loading layout instead.
        if (resultsData.size == 0) return
        resultsData.add(CatalogLoadingItem())
        // The new preloader is the last index, which is the position the adapter is told about.
        resultsAdapter?.notifyItemInserted(resultsData.indices.last)
    }

    private fun removePreloader() {
        // Searches from the end and removes only the last loading item; when there is none, the
        // index is -1 and nothing changes.
        val preloaderIndex = resultsData.indexOfLast { catalogItem ->
            catalogItem is CatalogLoadingItem
        }

        if (preloaderIndex != -1) {
            resultsData.removeAt(preloaderIndex)
            resultsAdapter?.notifyItemRemoved(preloaderIndex)
        }
    }

    /**
     * lastLoadedPage must be set before updateResults, which reads it to decide whether to
     * recompute pageTotalCount.
     */
    private fun onGetResultsSuccess(results: CatalogProductsResponse, loadedPage: Int) {
        lastLoadedPage = loadedPage
        firstPageLoaded = true
        updateResults(results)
    }

    ////////////////////////////////////
    ///   PRIVATE VIEW / ANIMATIONS / LISTENERS
    ////////////////////////////////////

    private fun showOverLimitAlert() {
        // Only an OK button is shown, and it just closes the dialog.
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    /**
     * Shown through childFragmentManager under a fixed tag.
     */
    fun showPreorderAlert() {
        PreorderProductAlert()
            .show(childFragmentManager, "PreorderProductAlert")
    }

    /**
     * A circle view is placed over the tapped cell's rect, moved to the cart section of the tab
     * bar and shrunk to 15% over 250 ms, then removed from the root.
     */
    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        val ghostView = View.inflate(requireContext(), R.layout.circle_view, null)
        ghostView.x = rect.left.toFloat()
        ghostView.y = rect.top.toFloat()

        // The circle is square, using the rect width for both sides.
        ghostView.layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())

        mBinding.root.addView(ghostView)

        // The target rect depends on the current app mode from the view model.
        val targetRect = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.getCurrentAppMode())

        ghostView.animate()
            .translationX(targetRect.left.toFloat())
            .translationY(targetRect.top.toFloat())
            .scaleX(0.15f)
            .scaleY(0.15f)
            .setDuration(250)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Uses _binding so that an animation ending after the view is gone does not
                    // throw.
                    _binding?.root?.removeView(ghostView)
                }
            })
            .start()
    }

    /**
     * The reverse of the add animation: the circle starts at the cart section at 15% scale, then
     * grows to full size over the cell rect while fading to transparent over 400 ms.
     */
    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        val targetRect = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.getCurrentAppMode())

        val ghostView = View.inflate(requireContext(), R.layout.circle_view, null)
        ghostView.x = targetRect.left.toFloat()
        ghostView.y = targetRect.top.toFloat()

        ghostView.layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())
        ghostView.scaleX = 0.15f
        ghostView.scaleY = 0.15f

        mBinding.root.addView(ghostView)

        ghostView.animate()
            .translationX(rect.left.toFloat())
            .translationY(rect.top.toFloat())
            .scaleX(1f)
            .scaleY(1f)
            .alpha(0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    _binding?.root?.removeView(ghostView)
                }
            })
            .start()
    }

    private fun changeSubscriptionFlag(product: Product, isSubscribed: Boolean, position: Int) {
        // Without a network, an error is shown and the subscription state is not changed.
        if (NetworkUtils.isNetworkAvailable(requireContext()).inverted()) {
            ActivityUtils.showError(requireActivity(), RuntimeException())
            return
        }

        // The item is taken from resultsData at the given position before the request starts. If
        // that position does not hold a product item, only an error is logged.
        val item = resultsData[position] as? CatalogProductItem
            ?: run {
                Log.e(logTag, "Unexpected type error. Item with index $position is not CatalogProductItem")
                return
            }

        // isSubscribed is the current state. A subscribed product is unsubscribed; otherwise the
        // subscription bottom sheet is shown, using a tag with the product id, and the subscribe
        // request is sent.
        val liveData = if (isSubscribed) {
            mViewModel.unsubscribeFromStockSilently(product)
        } else {
            ProductSubscriptionBottomSheet.newInstance().show(childFragmentManager, "ProductSubscription_${product.id}")
            mViewModel.subscribeOnStockSilently(product)
        }

        // Only onSuccess is given, so on failure the cell keeps its old flag and is not redrawn.
        liveData.observe(viewLifecycleOwner, ResourceObserver(
            onSuccess = {
                changeSubscriptionFlagUpdateItem(item, isSubscribed, this, position, true)
            }))
    }

    /**
     * With b set to true, the stored subscription flag is flipped. In both cases the cell at
     * position is redrawn.
     */
    internal fun changeSubscriptionFlagUpdateItem(item: CatalogProductItem,
        isSubscribed: Boolean,
        fragment: SearchResultsFragment,
        position: Int,
        b: Boolean) {
        if (b) item.subscribedOnStock = !isSubscribed
        fragment.resultsAdapter?.notifyItemChanged(position)
    }

    ///////////////////////////////
    ///   ACTIONS
    ///////////////////////////////

    private fun addToCart(productName: String,
        productId: String,
        priceCategoryName: String,
        categoryName: String,
        sourcePosition: Int,
        updateCartCallback: (Double) -> Unit,
    ) {
        // priceCategoryName is only written to this log line.
        HistoryLog.d(logTag, "addToCart(productName:$productName, productId:$productId, priceCategory:$priceCategoryName)")

        // Stored so that addToCartLauncher can hand it the count when AddToCartActivity returns; a
        // new call replaces an earlier, unfinished one.
        lastAddToCartCallback = updateCartCallback

        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            // Opens the add-to-cart screen through the registered launcher, passing the category
            // name and the source position.
            AddToCartActivity.startForResult(this, productName, productId, AddToCartActivity.CallContext.DEFAULT, addToCartLauncher, categoryName, sourcePosition)
        } else {
            ActivityUtils.showToast(requireActivity() as Activity, getString(R.string.error_no_network))
        }
    }

    private fun addToCartSilently(product: Product, count: Double) {
        HistoryLog.d(logTag, "addToCartSilently(product:${product.id})")

        mViewModel.addToCartSilently(product, count)
    }

    private fun removeFromCartSilently(product: Product) {
        HistoryLog.d(logTag, "removeFromCartSilently(product:${product.id})")

        mViewModel.removeFromCartSilently(product)
    }

    private fun showProductDetails(productId: String) {
        // Details open from a Product that has only its id set.
        NavigationUtils.navigateToFragment(navigator, ProductDetailsFragment.newInstance(Product().apply {
            this.id = productId
        }))

        // Remembers the id so that onResume, after details close, can reload this product's cart,
        // wish list and subscription state.
        postponeCartChangesCheckForProduct(productId)
    }

    ////////////////////////////////////////
    ///   RECYCLER ADAPTER OPERATIONS DATA
    ////////////////////////////////////////

    private fun updateResults(results: CatalogProductsResponse) {
        // pageTotalCount is only recomputed for page 0 of each query or filter change.
        if (lastLoadedPage == 0) {
            // pageTotalCount is computed from the first page of each query or filter change.
            // Example: totalCount 95 with pageSize 40 gives ceil(2.375) = 3 pages.
            pageTotalCount = ceil(results.totalCount.toFloat() / pageSize).toInt()
        }

        val totalCount = results.totalCount

        Log.d(logTag, "pageTotalCount=$pageTotalCount")

        // pageIsLoading was set to false before this runs, so the preloader is already gone and
        // new products are added after the real items. Because the adapter shares resultsData,
        // itemCount - 1 is the index just added.
        results.products.forEach {
            resultsData.add(it.asCatalogProductItem(isBlockedByBL(it)))
            resultsAdapter?.apply {
                notifyItemInserted(itemCount - 1)
                notifyItemRangeChanged(itemCount - 1, 1)
            }
        }
    }

    /**
     * Exactly one of the empty view, the results list and the loading view with its background is
     * visible after each state.
     */
    private fun updateLayout(layoutState: LayoutState) {
        when (layoutState) {
            LayoutState.LOADING -> {
                mBinding.fragmentEmptyResults.visibility = View.GONE
                mBinding.rvResults.visibility = View.GONE
                mBinding.loadingView.visibility = View.VISIBLE
                mBinding.loadingBg.visibility = View.VISIBLE
            }

            LayoutState.NORMAL -> {
                mBinding.fragmentEmptyResults.visibility = View.GONE
                mBinding.rvResults.visibility = View.VISIBLE
                mBinding.loadingView.visibility = View.GONE
                mBinding.loadingBg.visibility = View.GONE
            }

            LayoutState.EMPTY -> {
                mBinding.fragmentEmptyResults.visibility = View.VISIBLE
                mBinding.rvResults.visibility = View.GONE
                mBinding.loadingView.visibility = View.GONE
                mBinding.loadingBg.visibility = View.GONE
            }
        }

        // This is the only place where emptyDataCallback runs, and it runs on every switch to
        // EMPTY.
        if (layoutState == LayoutState.EMPTY) {
            emptyDataCallback?.invoke()
        }
    }

    /**
     * True only when the view model allows blocking and preOrder is exactly true; a null preOrder
     * counts as not blocked.
     */
    private fun isBlockedByBL(product: Product) =
        mViewModel.canItemBeBlockedByBL() && product.preOrder == true

    private fun initResultsListener() {
        resultsListener = object : CatalogProductItemViewHolder.OnProductCellInteractionListener {
            // Runs block only when the item has a product with a non-null id; otherwise it shows
            // an error and returns null.
            private inline fun <R> withValidProductItem(productItem: CatalogProductItem, block: (CatalogProductItem) -> R): R? =
                if (productItem.product()?.id == null) {
                    ActivityUtils.showError(requireActivity(), IllegalStateException("ProductItem does not contain Product object or it's id is null!"))
                    null
                } else {
                    block.invoke(productItem)
                }

            override fun onProductCellItemClicked(productCellItem: CatalogProductItem, position: Int) {
                // Opening details uses the item id directly, without the product check.
                showProductDetails(productCellItem.id)
            }

            override fun onProductCellItemRemindClicked(productCellItem: CatalogProductItem, position: Int) {
                // The current subscribedOnStock value is passed on, and changeSubscriptionFlag
                // uses it to choose between subscribing and unsubscribing.
                withValidProductItem(productCellItem) { productItem ->
                    productCellItem.product()?.let { product ->
                        changeSubscriptionFlag(product, productCellItem.subscribedOnStock, position)
                    }
                }
            }

            override fun onProductCellItemAddToCartButtonClicked(productCellItem: CatalogProductItem, sourcePosition: Int, addToCartCallback: (Double) -> Unit) {
                withValidProductItem(productCellItem) { productItem ->
                    if (mViewModel.canItemBeBlockedByBL() && productCellItem.product()?.preOrder == true) {
                        showPreorderAlert()
                    } else {
                        // The lambda runs when AddToCartActivity returns OK. addToCartCallback
                        // runs first, and then cartCount and inCart are copied from the cell item
                        // into the list entry at sourcePosition.
                        addToCart(productItem.title, productItem.id, "none", "", sourcePosition) { count ->
                            addToCartCallback.invoke(count)
                            val itemFromResults = resultsData[sourcePosition] as? CatalogProductItem
                            itemFromResults?.cartCount = productCellItem.cartCount
                            itemFromResults?.inCart = productCellItem.inCart
                        }
                    }
                }
            }

            // Same flow as the add-to-cart button, used for weighted products.
            override fun onProductCellItemAddToCartWeighted(productCellItem: CatalogProductItem, sourcePosition: Int, addToCartCallback: (Double) -> Unit) {
                withValidProductItem(productCellItem) { productItem ->
                    if (mViewModel.canItemBeBlockedByBL() && productCellItem.product()?.preOrder == true) {
                        showPreorderAlert()
                    } else {
                        addToCart(productItem.title, productItem.id, "none", "", sourcePosition) { count ->
                            addToCartCallback.invoke(count)
                            val itemFromResults = resultsData[sourcePosition] as? CatalogProductItem
                            itemFromResults?.cartCount = productCellItem.cartCount
                            itemFromResults?.inCart = productCellItem.inCart
                        }
                    }
                }
            }

            override fun onProductCellItemAddToCartSilently(productCellItem: CatalogProductItem, position: Int, rect: Rect?) {
                withValidProductItem(productCellItem) { productItem ->
                    if (mViewModel.canItemBeBlockedByBL() && productCellItem.product()?.preOrder == true) {
                        showPreorderAlert()
                    } else {
                        // A null cartCount is sent as 1.0.
                        addToCartSilently(productItem.product()!!, productItem.cartCount ?: 1.0)

                        // The cell item's cart state is copied into the resultsData entry at
                        // position, so the two stay in step when the cell is redrawn.
                        val itemFromResults = resultsData[position] as? CatalogProductItem
                        itemFromResults?.cartCount = productItem.cartCount
                        itemFromResults?.inCart = productItem.inCart

                        if (rect != null) {
                            // The vibration and the fly-to-cart animation only run when the cell
                            // passed its rect.
                            VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
                            createAndPlayInstantAddToCartAnimation(rect)
                        }
                    }
                }
            }

            override fun onProductCellItemRemoveFromCartSilently(productCellItem: CatalogProductItem, position: Int, rect: Rect?) {
                withValidProductItem(productCellItem) { productItem ->
                    removeFromCartSilently(productItem.product()!!)

                    val itemFromResults = resultsData[position] as? CatalogProductItem
                    itemFromResults?.cartCount = productItem.cartCount
                    itemFromResults?.inCart = productItem.inCart
                }

                if (rect != null) {
                    createAndPlayInstantRemoveFromCartAnimation(rect)
                }
            }

            // The stock limit alert is shown without any product check.
            override fun onProductCellItemReachedStockLimit(productCellItem: CatalogProductItem, sourcePosition: Int) {
                showOverLimitAlert()
            }

            override fun onProductCellItemAddToWishListClicked(productCellItem: CatalogProductItem, position: Int) {
                // Whether the product goes to the default wish list or to list selection is
                // decided in wishClicked.
                withValidProductItem(productCellItem) { item ->
                    wishClicked(item, position)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the results layout, then applies any postponed refresh from details, redraws every
        // cell, recomputes the filter badge and restores the in-stock switch from the view model.
        updateLayout(LayoutState.NORMAL)
        checkPostponedCartChangesProduct()
        resultsAdapter?.notifyDataSetChanged()
        updateFiltersBadge()
        // The listener is passed along with the saved value from loadPage; the restored state does
        // not clear the list here.
        mBinding.filterLayout.switchInStock.setCheckedSilently(mViewModel.mLastShowInStock, mInStockChangeListener)
    }

    private fun checkPostponedCartChangesProduct() {
        // Does nothing unless showProductDetails stored an id; the observer then updates only the
        // list entry with that id.
        postponedCartChangesCheckProduct?.let { productId ->
            mViewModel.getCartItemByProductId(productId)
                .observe(viewLifecycleOwner) { cartResource ->
                    when (cartResource.status) {
                        Status.LOADING -> {}
                        Status.SUCCESS -> {

                            // A successful result with no data leaves the item unchanged.
                            if (cartResource.data == null) {
                                return@observe
                            }

                            val count = cartResource.data!!.count
                            val isInWishList = cartResource.data!!.inWishList
                            val isSubscribed = cartResource.data!!.subscribedOnStock
                            val userListPlainData = cartResource.data!!.usersLists
                            // The stored user lists are JSON and are parsed into
                            // UserWishListsDbSaveObject; a null string gives null.
                            val userListItem = userListPlainData?.parseJsonToObject(UserWishListsDbSaveObject::class)

                            val index = resultsData.indexOfFirst {
                                it is CatalogProductItem && it.id == productId
                            }

                            if (index != -1) {
                                val item = resultsData[index] as? CatalogProductItem
                                item?.apply {
                                    // inCart comes from the count: 0.0 gives false and 2.5 gives
                                    // true.
                                    inCart = count > 0.0
                                    cartCount = count
                                    inWishList = isInWishList
                                    subscribedOnStock = isSubscribed
                                    // Copies the raw data with the parsed wish lists; if raw is
                                    // null, updateRaw gets null.
                                    updateRaw(raw?.copy(userWishLists = userListItem?.userLists))
                                }

                                resultsAdapter?.notifyItemChanged(index)
                            }
                        }
                        Status.ERROR -> {}
                    }
                }
        }

        // Cleared right after the observer is added, so each visit to details triggers one
        // refresh; the observer keeps the captured id.
        postponedCartChangesCheckProduct = null
    }

    private fun postponeCartChangesCheckForProduct(productId: String) {
        postponedCartChangesCheckProduct = productId
    }

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    private val addToCartLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK
            && result.data != null
            && result.data?.extras != null
        ) {
            // Bundle.getDouble returns 0.0 when the key is missing, so 1.0 is used only when there
            // are no extras to read.
            val count = result.data?.extras?.getDouble("result_count")
            lastAddToCartCallback?.invoke(count ?: 1.0)
        }

        // Cleared for every result, including a cancel, so a stale callback cannot fire on a later
        // result.
        lastAddToCartCallback = null
    }

    ///////////////////////
    ///   WISHLISTS
    ///////////////////////

    private fun wishClicked(productCellItem: CatalogProductItem, position: Int) {
        // resolveAddToWishList chooses between opening list selection and toggling the default
        // wish list for this product.
        productCellItem.product()?.let { product ->
            product.resolveAddToWishList(
                onSelectLists = {
                    selectWishLists(productCellItem)
                },
                onAddToDefaultWishList = {
                    changeDefaultWishListFlag(productCellItem, productCellItem.product()!!, productCellItem.inWishList, position)
                }
            )
        }
    }

    /**
     * The snack stays visible for 3 seconds before it starts to fade out.
     */
    private val snackTime = 3000L
    private val wishSnackHandler = Handler(Looper.getMainLooper())
    /**
     * The snack fades in over 300 ms. Its action button opens list selection and hides the snack
     * at once; otherwise a delayed task fades it out after snackTime.
     */
    fun showWishListSnack(productCellItem: CatalogProductItem) {
        mBinding.wishSnackView.root.isVisible = true
        mBinding.wishSnackView.root.animate()
            .alpha(1f)
            .apply {
                duration = 300L
            }
            .start()

        mBinding.wishSnackView.actionButton.setOnClickListener {
            selectWishLists(productCellItem)
            mBinding.wishSnackView.root.isVisible = false
        }

        // The delayed task can run after onDestroy, when mBinding throws, so both the fade and its
        // end action catch the exception and only log it.
        wishSnackHandler.postDelayed({
            try {
                mBinding.wishSnackView.root.animate()
                    .alpha(0f)
                    .apply {
                        duration = 300L
                    }
                    .withEndAction {
                        try {
                            mBinding.wishSnackView.root.isVisible = false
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

    /**
     * The dialog tag includes the product id; its result comes back through notifyDialogDismissed.
     */
    private fun selectWishLists(productCellItem: CatalogProductItem) {
        productCellItem.product()?.let { product ->
            AddProductToWishListDialog.newInstance(product)
                .show(childFragmentManager, "AddProductToWishListDialog_${product.id}")
        }
    }

    private fun changeDefaultWishListFlag(productItem: CatalogProductItem, product: Product, currentInWishList: Boolean, position: Int) {
        // Stops further wish list toggles on this item until the request ends;
        // changeDefaultWishListFlagUpdateItem turns them back on after both success and failure.
        resultsData[position].let { if (it is CatalogProductItem) it.canChangeWishListFlag = false }

        // currentInWishList is the state before the tap: true removes the bookmark and false adds
        // it.
        val liveData = if (currentInWishList) {
            mViewModel.removeFromBookmarks(product)
        } else {
            mViewModel.addToBookmarks(product)
        }

        liveData.observe(viewLifecycleOwner, ResourceObserver(
            onSuccess = {
                changeDefaultWishListFlagUpdateItem(this, position, currentInWishList, true)
                if (!currentInWishList) {
                    // The snack is only shown after an add, and it offers a way to choose specific
                    // lists.
                    showWishListSnack(productItem)
                }
            },
            onError = { t ->
                changeDefaultWishListFlagUpdateItem(this, position, currentInWishList, false)
                Log.e(logTag, "Error changing bookmark flag", t)

                if (t is NeedToLogOutException) {
                    mViewModel.signOut()
                    // A session that needs logging out is signed out and sent to login; any other
                    // failure shows the general error toast.
                    LoginActivity.start(activity!!)
                } else {
                    ActivityUtils.showToast(activity!! as Activity, activity!!.getString(R.string.error_general))
                }
            }))
    }

    /**
     * A success flips inWishList from currentInWishList. Either way, changing the flag is allowed
     * again and the cell at position is redrawn.
     */
    internal fun changeDefaultWishListFlagUpdateItem(fragment: SearchResultsFragment,
        position: Int,
        currentInWishList: Boolean,
        isSuccess: Boolean,
    ) {
        if (isSuccess) {
            fragment.resultsData[position].let { productItem -> if (productItem is CatalogProductItem) productItem.inWishList = !currentInWishList }
        }
        fragment.resultsData[position].let { if (it is CatalogProductItem) it.canChangeWishListFlag = true }
        fragment.resultsAdapter?.notifyItemChanged(position)
    }

    ///////////////////////
    ///   FILTERS
    ///////////////////////

    override fun onDialogFilterEvent(tag: String, callbackEvent: FilterViewModel.CallbackEvent) {
        // Every handled event refreshes the filter badge; only UpdateRequest reloads the results.
        when (callbackEvent) {
            FilterViewModel.CallbackEvent.UpdateRequest -> {
                Logger.log(logTag, "onDialogFilterEvent UpdateRequest")
                // The list is cleared before the new filter request, so results are loaded again
                // from page 0.
                resetAdapterState()

                // Page 0 is loaded once the view model calls back. The badge is then updated again
                // when the load ends, since loadPageResultCallback runs on both success and error.
                mViewModel.fetchFiltersRequest { _ ->
                    loadPage(0, loadPageResultCallback = {
                        updateFiltersBadge()
                    })
                }
                // Also updated straight away, before the request completes.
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

    /**
     * Scrolls back to the top and drops all loaded pages
     */
    private fun resetAdapterState() {
        // Scrolls back before clearing so the scroll listener does not see an old position.
        mBinding.rvResults.layoutManager!!.scrollToPosition(0)
        firstPageLoaded = false
        // Resetting to 0 makes updateResults recompute pageTotalCount and brings the scroll
        // threshold back to the first page.
        lastLoadedPage = 0
        resultsData.clear()
        resultsAdapter?.notifyDataSetChanged()
    }

    fun resetFiltersRequest() {
        mViewModel.resetRequest()
    }

    fun updateFiltersBadge() {
        // A missing filter request counts as 0 changes, which hides the badge; 3 changes show "3"
        // in place of the filter icon.
        val filtersChangesCount: Int = mViewModel.mLastFilterRequest?.countOfChanges(mViewModel.mLastFilterResponse?.priceFilter) ?: 0
        if (filtersChangesCount > 0) {
            mBinding.filterLayout.tvFilterBadgeText.text = filtersChangesCount.toString()
            mBinding.filterLayout.filterBadge.visibility = View.VISIBLE
            mBinding.filterLayout.ivFilterIcon.visibility = View.GONE
        } else {
            mBinding.filterLayout.filterBadge.visibility = View.GONE
            mBinding.filterLayout.ivFilterIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up the dialog by mFilterDialogTag and returns null if it is missing or not a
     * FilterDialogFragment.
     */
    fun findFilterDialogOrNull(): FilterDialogFragment? = childFragmentManager.findFragmentByTag(mFilterDialogTag) as? FilterDialogFragment

    fun notifyDialogDismissed(fragmentDialog: DialogFragment, successAction: Boolean, extraData: Any? = null) {
        // Only AddProductToWishListDialog results are handled; other dialogs and unsuccessful
        // actions change nothing.
        when (fragmentDialog) {
            is AddProductToWishListDialog -> {
                if (successAction) {
                    val changesCommit = extraData as? AddProductToUserListDialogViewModel.ChangesCommit
                        ?: return

                    // If the product is missing or not in the list, the index is -1, getOrNull
                    // gives null and the method returns.
                    val index = resultsData.indexOfFirst { it is CatalogProductItem && it.id == changesCommit.product?.id }

                    val item = resultsData.getOrNull(index) as? CatalogProductItem
                        ?: return

                    // Puts the committed product into the item's raw data and redraws that cell.
                    item.updateRaw(changesCommit.product)
                    resultsData[index] = item
                    resultsAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * The three layout states handled by updateLayout.
     */
    private enum class LayoutState {
        LOADING, NORMAL, EMPTY
    }

    ///////////////////////
    ///   INNER VALUES
    ///////////////////////

    private var resultsListener: CatalogProductItemViewHolder.OnProductCellInteractionListener? = null

    /**
     * Built in onViewCreated; the code that reads it uses safe calls and does nothing while it is
     * null.
     */
    private var resultsAdapter: SearchResultsAdapter? = null
    private var mInStockChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * The tag findFilterDialogOrNull uses to find the filter dialog among child fragments.
     */
    val mFilterDialogTag = "dialog_search"

    private var currentSearchQuery = ""
    /**
     * Public, and shared with the adapter as its data list; changes here must be followed by the
     * matching notify call.
     */
    val resultsData = mutableListOf<BaseCatalogItem>()
    /**
     * Set from totalCount when page 0 loads; the start value of 1 means only page 0 exists until
     * then.
     */
    private var pageTotalCount = 1
    /**
     * Zero-based index of the most recently loaded page.
     */
    private var lastLoadedPage = 0
    /**
     * How many positions before the end of the loaded items the next page is requested.
     */
    private val newDataOffset = 20
    /**
     * Number of items asked for per page, and the divisor used for pageTotalCount.
     */
    private val pageSize = 40
    // Shows a preloader cell at the end of the list while a page is loading
    private var pageIsLoading = false
        set(value) {
            field = value
            // Every assignment changes the list: true appends a preloader cell if there are items,
            // and false removes the last one if there is one.
            if (value) {
                insertPreloader()
            } else {
                removePreloader()
            }
        }
    /**
     * False until a page of the current query has loaded; while it is false, onLoading shows the
     * full loading layout.
     */
    private var firstPageLoaded = false
    /**
     * Set by updateQuery and called whenever the layout becomes EMPTY.
     */
    private var emptyDataCallback: (() -> Unit)? = null
    /**
     * Set by addToCart and used once by addToCartLauncher, which then clears it.
     */
    private var lastAddToCartCallback: ((Double) -> Unit)? = null
    /**
     * Product id waiting for a refresh in onResume; set by showProductDetails and cleared by
     * checkPostponedCartChangesProduct.
     */
    private var postponedCartChangesCheckProduct: String? = null
}
