/*
 * Shows a two-column grid of catalog products with full-width banner and loading rows, and handles
 * cart, wish list, reminder, filter, sort and search actions for them. The factories put a catalog
 * id, a title, a block type or a navigation source into the arguments, and onAttach passes them to
 * the view model. One list, contentData, is owned by the fragment and read directly by the
 * adapter, so every change to it is followed by a matching adapter notification. Pages arrive
 * through LiveData observed in loadNext and reload; applyNewContent appends a page and
 * applyReloadContent only refreshes cart fields. Click handlers update the ProductItem at the
 * clicked position and then redraw that row.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import android.animation.Animator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import com.tunjid.androidx.navigation.Navigator
import java.lang.System.lineSeparator
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.databinding.FragmentCatalogProductsBinding
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.utils.data.UserWishListsDbSaveObject
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToUserListDialogViewModel
import ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.addproduct.AddProductToWishListDialog
import ua.com.brisavel.app.ui.main.catalog.CatalogToSearchTransition
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.CatalogProductsAdapter
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.BannerItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.CatalogProductsRvItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.LoadingItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.holder.CatalogBannerViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.dialog.PreorderProductAlert
import ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.ProductSubscriptionBottomSheet
import ua.com.brisavel.app.ui.main.catalog.filter.FilterDialogFragment
import ua.com.brisavel.app.ui.main.catalog.filter.FilterViewModel
import ua.com.brisavel.app.ui.main.catalog.search2.SearchFragmentV2
import ua.com.brisavel.app.ui.main.catalog.sort.BottomSortMethodDialog
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod
import ua.com.brisavel.app.ui.main.home.offer.OfferDetailsFragment
import ua.com.brisavel.app.ui.product.v5.ProductDetailsFragment
import ua.com.brisavel.app.ui.quiz.AddToCartActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.usecases.resolveAddToWishList
import ua.com.brisavel.app.utils.AnimatorListenerCompact
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.parseJsonToObject
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.vibration.VibratorUtil

/**
 * Implements FiltersDialogCallback so that the filter dialog, found under mFilterDialogTag in
 * childFragmentManager, reports its events to onDialogFilterEvent.
 */
class CatalogProductsFragmentV5 : BaseFragment(), FilterDialogFragment.FiltersDialogCallback {

    /**
     * Created in onAttach, so it is ready before onViewCreated and initUI read it; being lateinit,
     * any earlier access throws.
     */
    internal lateinit var mViewModel: CatalogProductsViewModel

    //region Variables
    internal lateinit var mFilterDialogTag: String
    /**
     * Nullable so that every notify call can go through ?.; it is built in initUI and replaced
     * each time the view is created again.
     */
    private var contentAdapter: CatalogProductsAdapter? = null
    /**
     * Backing list shared with the adapter; the positions the adapter reports to the click
     * listeners are indexes into this list. It is a fragment field, so it outlives the view, and
     * an adapter built after the view is recreated shows items already loaded.
     */
    internal val contentData = mutableListOf<CatalogProductsRvItem>()
    /**
     * Id of the product whose details were opened; onResume re-reads its cart, wish list and
     * subscription state and then clears the id.
     */
    private var postponedCartChangesCheckProduct: String? = null
    /**
     * Read once in onAttach from the default shared preferences; checkDuplicates does nothing
     * while it is false.
     */
    private var showDebugDuplicates: Boolean = false
    /**
     * Single slot holding the callback of the add-to-cart quiz in progress; addToCartLauncher
     * invokes it on success and always clears it.
     */
    private var lastAddToCartCallback: ((Double) -> Unit)? = null
    /**
     * Last state instance rendered by observeState; used to skip a re-delivery of the same
     * instance and, in onResume, to repaint the title and product count. Cleared in onDestroy.
     */
    private var mLastConsumedState: CatalogProductsViewModel.State? = null
    //endregion

    companion object {
        /**
         * Argument keys shared by the three factories and onAttach.
         */
        private const val CAT_ID = "cat_id"
        private const val CAT_NAME = "cat_name"
        private const val BLOCK = "block"
        private const val NAVIGATION_SOURCE = "navigation_source"

        /**
         * Catalog mode: no BLOCK key is stored, so onAttach finds no block type and the view model
         * gets null for it.
         */
        fun newInstance(catalogId: String, title: String, navigationSource: String? = null): CatalogProductsFragmentV5 {
            val fragment = CatalogProductsFragmentV5()
            val bundle = Bundle().apply {
                putString(CAT_ID, catalogId)
                putString(CAT_NAME, title)
                putString(NAVIGATION_SOURCE, navigationSource)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Block mode: the block type is stored by its serialName and mapped back to a BlockType in
         * onAttach by matching that name.
         */
        fun newInstance(
                dataBlockType: BlockType,
                dataBlockTitle: String,
                contextCatalogId: String
        ): CatalogProductsFragmentV5 {
            val fragment = CatalogProductsFragmentV5()
            val bundle = Bundle().apply {
                putString(CAT_ID, contextCatalogId)
                putString(CAT_NAME, dataBlockTitle)
                putString(BLOCK, dataBlockType.serialName)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * News mode: no CAT_ID is stored, so onAttach uses an empty catalog id and the filter
         * dialog tag becomes just "dialog_".
         */
        fun newInstance(newsTitle: String): CatalogProductsFragmentV5 {
            return CatalogProductsFragmentV5().apply {
                arguments = Bundle()
                        .apply {
                            putString(CAT_NAME, newsTitle)
                            putString(BLOCK, BlockType.HOME_NEWS.serialName)
                        }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment and built with the base class factory; obtained before the
        // arguments are read because initWithParams is called on it next.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(CatalogProductsViewModel::class.java)
        arguments?.also { bundle ->
            val catTitle = bundle.getString(CAT_NAME) ?: ""
            val catId = bundle.getString(CAT_ID) ?: ""
            val blockName = bundle.getString(BLOCK)
            // Linear search over all BlockType values; null when the BLOCK key is absent or
            // matches no serialName.
            val blockType = BlockType.values().find { it.serialName == blockName }
            val navigationSource = bundle.getString(NAVIGATION_SOURCE) ?: ""
            // The tag is only set inside this arguments block; findFilterDialogOrNull reads it to
            // find the dialog in childFragmentManager.
            mFilterDialogTag = "dialog_" + catId
            mViewModel.initWithParams(catId, catTitle, blockType, navigationSource)
        }
        // Debug switch read from the "PREF_DEBUG_DUPLICATES" preference, false when the key is
        // missing.
        showDebugDuplicates =
            PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("PREF_DEBUG_DUPLICATES", false)
    }

    private var _binding: FragmentCatalogProductsBinding? = null
    /**
     * Throws IllegalStateException when the binding is null, that is before onCreateView or after
     * onDestroy; the animation end listeners use _binding?. instead so that they tolerate a
     * released binding.
     */
    private val mBinding get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root gets no layout params from the container.
        _binding = FragmentCatalogProductsBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()

        mBinding.backButton.setDebouncedOnClickListener {
            // Back press only reaches the activity when it is a BaseActivity; for any other
            // activity the safe cast gives null and the click does nothing.
            requireActivity().let { it as? BaseActivity }?.onBackPressed()
        }

        mBinding.title.applyCutOffCharFix()

        // Refreshes the filter badge each time the fragment comes back, in case the last filter
        // request changed while it was hidden.
        updateFiltersBadge()
        // Picks up changes made on the product details screen opened from this list; see
        // showProductDetailsFragment.
        checkPostponedCartChangesProduct()
        // The state observer ignores a re-delivery of the same state instance, so the title and
        // count are repainted here from the last consumed state.
        mLastConsumedState?.let {
            setupTitle(it.fragmentTitle)
            setupDescription(it.productsCount)
        }

        // With a first page already in place, reload refreshes the cart fields of the loaded items
        // instead of appending; otherwise initUI's loadNext supplies the first page.
        if (mViewModel.isFirstPageLoaded) {
            reload()
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending fade-out of the wish list snack so that it does not run against the
        // views after the fragment is paused.
        wishSnackHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, mBinding throws; the cart animation listeners and the snack runnable guard
        // against that.
        _binding = null // for leaks prevention
        mLastConsumedState = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initUI so that the price filter is initialized before the observers are
        // attached and the first page is requested.
        mViewModel.initFilterPrice()
        initUI()
    }

    override fun contentErrorView(): ErrorStateLayoutBinding = mBinding.errorStateView

    /**
     * Only a transition to SearchFragmentV2 is changed: the search button becomes the shared
     * element "search_bar" and the incoming fragment gets CatalogToSearchTransition. Reordering is
     * allowed because fragment shared element transitions require it.
     */
    override fun augmentTransaction(transaction: FragmentTransaction, incomingFragment: Fragment) {
        if (incomingFragment is SearchFragmentV2) {
            ViewCompat.setTransitionName(mBinding.searchBtn, "search_bar")
            incomingFragment.sharedElementEnterTransition = CatalogToSearchTransition()
            transaction
                    .setReorderingAllowed(true)
                    .addSharedElement(mBinding.searchBtn, "search_bar")
        }
    }

    //region Init
    private fun initUI() {
        // Product's list
        val manager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false).apply {
            // Two-span grid: banner and loading rows take both spans, product rows one. Example: a
            // banner followed by three products gives a banner row, a row of two products and a
            // row holding the third.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The elvis return leaves getSpanSize with 1 while no adapter exists yet.
                    return when (contentAdapter?.getItemViewType(position) ?: return 1) {
                        CatalogProductsAdapter.ViewType.BANNER.value,
                        CatalogProductsAdapter.ViewType.LOADING.value,
                        -> 2
                        CatalogProductsAdapter.ViewType.PRODUCT_ITEM.value -> 1
                        else -> -1
                    }
                }
            }
        }
        // The adapter gets the shared contentData list, a product cell listener, a banner listener
        // and a vibration lambda that the cells call with a duration and an effect.
        contentAdapter = CatalogProductsAdapter(
            requireContext(),
            contentData,
            object : CatalogProductItemViewHolder.OnProductCellInteractionListener {
                override fun onProductCellItemClicked(productCellItem: CatalogProductItem, position: Int) {
                    // Analytics list name: the navigation source when it is non-empty, otherwise
                    // the item list name of the current fragment mode. The same rule is repeated
                    // in wishClicked, addToCartWithQuizClicked and addToCartSilentlyClicked.
                    val fromSource = mViewModel.state().value?.navigationSource.orEmpty()
                        .ifEmpty {
                            (mViewModel.state().value?.fragmentMode as CatalogProductsViewModel.FragmentMode).itemListName
                        }
                    mViewModel.onProductClicked(productCellItem, fromSource, position)
                }

                override fun onProductCellItemRemindClicked(productCellItem: CatalogProductItem, position: Int) {
                    remindClicked(productCellItem, position)
                }

                override fun onProductCellItemAddToCartButtonClicked(
                    productCellItem: CatalogProductItem,
                    position: Int,
                    callback: (Double) -> Unit
                ) {

                    // When the view model reports that items can be blocked and the product is a
                    // pre-order, only the pre-order alert is shown and nothing is added; the
                    // weighted and silent add handlers apply the same check.
                    if (mViewModel.canItemBeBlockedByBL() && productCellItem.product()?.preOrder == true) {
                        showPreorderAlert()
                    } else addToCartWithQuizClicked(
                        productCellItem,
                        position,
                        CatalogProductsFragmentV5InitUIOnProductCellItemAddToCartButtonClickedClosure2x1(callback, this@CatalogProductsFragmentV5, position, productCellItem)
                    )
                }

                override fun onProductCellItemAddToCartWeighted(
                    productCellItem: CatalogProductItem,
                    position: Int,
                    callback: (Double) -> Unit
                ) {
                    if (mViewModel.canItemBeBlockedByBL() && productCellItem.product()?.preOrder == true) {
                        showPreorderAlert()
                    } else addToCartWithQuizClicked(
                        productCellItem,
                        position,
                        CatalogProductsFragmentV5InitUIOnProductCellItemAddToCartWeightedClosure2x1(callback, this@CatalogProductsFragmentV5, position, productCellItem)
                    )
                }

                override fun onProductCellItemAddToCartSilently(
                    productCellItem: CatalogProductItem,
                    position: Int,
                    viewRect: Rect?
                ) {
                    if (mViewModel.canItemBeBlockedByBL() && productCellItem.product()?.preOrder == true) {
                        showPreorderAlert()
                    } else addToCartSilentlyClicked(productCellItem, position, viewRect)
                }

                override fun onProductCellItemRemoveFromCartSilently(
                    productCellItem: CatalogProductItem,
                    position: Int,
                    viewRect: Rect?
                ) {
                    // Removing has no pre-order check, unlike the three add paths above.
                    removeFromCartSilentlyClicked(productCellItem, position, viewRect)
                }

                override fun onProductCellItemReachedStockLimit(productCellItem: CatalogProductItem, position: Int) {
                    // Reaching the stock limit is left entirely to the view model; this fragment
                    // changes no list item for it.
                    mViewModel.onReachedStockLimit()
                }

                override fun onProductCellItemAddToWishListClicked(productCellItem: CatalogProductItem, position: Int) {
                    wishClicked(productCellItem, position)
                }
            },
            object : CatalogBannerViewHolder.OnBannerCellInteractionListener {
                override fun onBannerClicked(bannerCellItem: BannerItem, position: Int) {
                    mViewModel.onBannerClicked(bannerCellItem)
                }
            },
            { duration, effect ->
                VibratorUtil.vibrate(requireActivity(), duration, effect)
            }
        )
        // The boolean enables a long-tap debug mode from the "PREF_LONG_TAP_RAW_DATA" preference,
        // false when it is missing. The lambda shows the raw toString of the item at the tapped
        // position, and any exception, such as a stale position, is shown as a debug error.
        contentAdapter?.setDebugProperties(
            PreferenceManager.getDefaultSharedPreferences(requireContext())
                ?.getBoolean("PREF_LONG_TAP_RAW_DATA", false) ?: false
        ) { position ->
            try {
                ActivityUtils.showMessage(requireActivity(), contentData[position].toString())
            } catch (e: Exception) {
                ActivityUtils.showDebugError(requireActivity(), e)
            }
        }

        mBinding.rvProducts.layoutManager = manager
        mBinding.rvProducts.adapter = contentAdapter

        // The scroll listener receives the grid layout manager and this fragment.
        mBinding.rvProducts.addOnScrollListener(CatalogProductsFragmentV5InitUIClosure6(manager, this))
        // UI Events listeners
        mBinding.filterSortLayout.filterView.setDebouncedOnClickListener {
            // The analytics event is logged before the filter data is saved; the second object is
            // handed to saveDataForFilters.
            logFirebaseEvent("filter_view", CatalogProductsFragmentV5InitUIClosure7x1(this))
            mViewModel.saveDataForFilters(CatalogProductsFragmentV5InitUIClosure7x2(this))
        }
        mBinding.filterSortLayout.sortView.setDebouncedOnClickListener {
            logFirebaseEvent("sorting_view", CatalogProductsFragmentV5InitUIClosure8x1(this))
            mViewModel.onSortClicked()
        }
        // The sort label starts at POPULARITY; updateSortView is public so that a different
        // selection can be shown later.
        updateSortView(SortMethod.POPULARITY)
        mBinding.searchBtn.setDebouncedOnClickListener {
            logFirebaseEvent("select_search", CatalogProductsFragmentV5InitUIClosure9x1)
            mViewModel.onSearchClicked()
        }

        mBinding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.tomato_two))
        mBinding.swipeRefresh.setOnRefreshListener {
            // The pull-to-refresh spinner is hidden at once; loading feedback then comes from the
            // state through showLoading.
            mBinding.swipeRefresh.isRefreshing = false
            mViewModel.onRefreshRequested()
        }

        // The observers are attached before the first load so that the loading state of that
        // request is rendered.
        observeState()
        observeCommands()

        if (!mViewModel.isFirstPageLoaded) {
            // Only loads when the view model has no first page yet; after the view is recreated,
            // contentData already holds the loaded items.
            loadNext()
        }
    }
    //endregion

    //region Data
    internal fun loadNext(callback: ((success: Boolean) -> Unit)? = null) {
        // Each call observes a new LiveData returned by nextPage, bound to the view lifecycle, so
        // the observer goes away with the view. The optional callback is wrapped together with
        // this fragment.
        mViewModel.nextPage().observe(
            viewLifecycleOwner,
            CatalogProductsFragmentV5SamAndroidxLifecycleObserverClosure0(CatalogProductsFragmentV5LoadNextClosure(callback, this))
        )
    }

    private fun reload(callback: ((success: Boolean) -> Unit)? = null) {
        // Same pattern as loadNext, but over reloadPage and its own wrapping of the callback.
        mViewModel.reloadPage().observe(
            viewLifecycleOwner,
            CatalogProductsFragmentV5SamAndroidxLifecycleObserverClosure0(CatalogProductsFragmentV5ReloadClosure(callback, this))
        )
    }

    /**
     * For each new ProductItem, finds the old ProductItem with the same id and copies inCart and
     * cartCount onto it. New items without a match are ignored and nothing is added, so the list
     * size stays the same. Example: old holds A with cartCount 0 and new holds A with cartCount 2;
     * old A now has cartCount 2.
     */
    private fun updateDataCart(oldData: List<CatalogProductsRvItem>, newItems: List<CatalogProductsRvItem>) {
        newItems.forEach { newItem ->
            if (newItem is ProductItem) {
                val product = oldData.find { it is ProductItem && it.id == newItem.id } as? ProductItem
                product?.inCart = newItem.inCart
                product?.cartCount = newItem.cartCount
            }
        }
    }

    /**
     * Debug aid, only active when showDebugDuplicates is true. It must run before the new items
     * are appended, otherwise each new item would match itself. One dialog is opened per
     * duplicated product, so three duplicates open three dialogs.
     */
    private fun checkDuplicates(oldData: List<CatalogProductsRvItem>, newItems: List<CatalogProductsRvItem>) {
        if (!showDebugDuplicates) return

        val logMessage = "checkDuplicates"
        Log.d(logTag, logMessage)

        val page = mViewModel.lastPageNumber
        newItems.forEach { newItem ->
            if (newItem is ProductItem) {
                val product = oldData.find { it is ProductItem && it.id == newItem.id }
                if (product != null) {
                    val title = newItem.title
                    val id = newItem.id
                    // The new index counts positions within the incoming page, while the old index
                    // counts over the whole current list, banners and loading rows included.
                    val newDataIndex = newItems.indexOfFirst { it is ProductItem && it.id == id }
                    val oldDataIndex = oldData.indexOfFirst { it is ProductItem && it.id == id }

                    AlertDialog.Builder(requireContext())
                        .setTitle("DUPLICATE!")
                        .setMessage(
                            title +
                                    lineSeparator() +
                                    lineSeparator() +
                                    "ID: $id" +
                                    lineSeparator() +
                                    lineSeparator() +
                                    "Position in old list: $oldDataIndex" +
                                    lineSeparator() +
                                    "Position in new page: $newDataIndex" +
                                    lineSeparator() +
                                    "Last page number: $page"
                        )
                        .setPositiveButton("OK", null)
                        .setNeutralButton("COPY ID") { _, _ ->
                            val clipboard =
                                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The neutral button copies the duplicated id as plain text and
                            // confirms with a short toast.
                            val clip = ClipData.newPlainText("DUPLICATE ID", id)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(requireContext(), "ID copied to clipboard", Toast.LENGTH_SHORT).show()
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    internal fun applyReloadContent(content: List<CatalogProductsRvItem>) {
        // Only the cart fields of items already shown change, so the whole range is redrawn rather
        // than items being inserted or removed.
        updateDataCart(contentData, content)
        contentAdapter?.let { adapter ->
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    internal fun applyNewContent(content: List<CatalogProductsRvItem>) {
        checkDuplicates(contentData, content)
        // The start index is taken before addAll. Example: with 20 items shown and a page of 10,
        // rows 20 to 29 are announced as inserted and then as changed.
        val startIndex = contentData.size
        contentData.addAll(content)
        contentAdapter?.let { adapter ->
            adapter.notifyItemRangeInserted(startIndex, content.size)
            adapter.notifyItemRangeChanged(startIndex, content.size)
        }
    }
    //endregion

    //region Observers
    private fun observeState() {
        mViewModel.state().observe(viewLifecycleOwner) { state ->
            if (mLastConsumedState != null && mLastConsumedState === state) return@observe
            mLastConsumedState = state

            setupTitle(state.fragmentTitle)
            setupDescription(state.productsCount)
            showLoading(state.isLoading, state.isModalLoading)
        }
    }

    private fun observeCommands() {
        // Hands the view lifecycle owner and this fragment to the view model's command
        // observation.
        mViewModel.observeCommands(viewLifecycleOwner, this)
    }

    private fun setupTitle(title: String?) {
        mBinding.title.text = title
    }

    private fun setupDescription(count: Int?) {
        // A null count shows "..."; otherwise the count is formatted through the
        // catalog_n_products_title string.
        val countOrPlaceholder = if (count == null) "..." else getString(R.string.catalog_n_products_title, count)
        mBinding.productsCount.text = countOrPlaceholder
    }

    /**
     * Three cases. Modal loading shows the spinner over an overlay and leaves the list untouched.
     * Otherwise, on an empty list the central spinner follows isLoading; on a non-empty list a
     * loading row is appended at the end while loading and removed when it is not.
     */
    private fun showLoading(isLoading: Boolean, isModalLoading: Boolean) {
        if (isModalLoading) {
            mBinding.progressBar.visibility = View.VISIBLE
            mBinding.modalView.visibility = View.VISIBLE
            return
        } else {
            mBinding.modalView.visibility = View.GONE
            mBinding.progressBar.visibility = View.GONE
            if (contentData.size == 0) {
                mBinding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            } else if (isLoading) {
                insertPreLoader()
            } else {
                removePreLoader()
            }
        }
    }

    private fun insertPreLoader() {
        // An empty list is never given a loading row, since showLoading uses the central spinner
        // for that case.
        if (contentData.size == 0) {
            return
        }
        contentData.add(LoadingItem())
        contentAdapter?.let { adapter ->
            adapter.notifyItemInserted(contentData.lastIndex)
        }
    }

    private fun removePreLoader() {
        // Searches from the end, where insertPreLoader puts the row; nothing changes when there is
        // none.
        val loadingIndex = contentData.indexOfLast { it is LoadingItem }
        if (loadingIndex != -1) {
            contentData.removeAt(loadingIndex)
            contentAdapter?.notifyItemRemoved(loadingIndex)
        }
    }
    //endregion

    //region Wishlist
    private fun remindClicked(productCellItem: CatalogProductItem, position: Int) {
        // A new LiveData is observed per click and bound to the view lifecycle.
        mViewModel.onProductRemindClicked(productCellItem).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Confirms that the row at the clicked position still holds the same product
                    // id, since the list can be cleared or reloaded while the request is in
                    // flight; on a mismatch only an error is logged.
                    val productItem = (contentData.getOrNull(position) as? ProductItem)
                        ?.takeIf { item -> item.id == productCellItem.id }
                    if (productItem == null) {
                        Log.e(
                            logTag,
                            "Unexpected type error. Item with index $position is not ProductItem"
                        )
                        return@observe
                    }

                    // Only a true result flips the flag. The new value is the inverse of the cell
                    // item's flag, copied back into its product, and then the row is redrawn.
                    if (it.data == true) {
                        productItem.subscribedOnStock = !productCellItem.subscribedOnStock
                        productCellItem.product()?.subscribedOnStock = productItem.subscribedOnStock
                        contentAdapter?.notifyItemChanged(position)
                    }
                }
                // Errors go to the base class handler; LOADING and a null status are ignored.
                Status.ERROR -> baseHandleError(it.error.orRuntimeException())
                Status.LOADING, null -> Unit
            }
        }
    }

    private fun wishClicked(productCellItem: CatalogProductItem, position: Int) {
        productCellItem.product()?.let { product ->
            logFirebaseEvent("add_to_wishlist") {
                // Builds the analytics "items" bundle: sku as item_id, id as item_guid, brand, the
                // titles of the first two categories, list name and price, with currency fixed to
                // UAH. Missing optional values are simply left out of the bundle.
                val fragmentMode = mViewModel.state().value?.navigationSource.orEmpty()
                        .ifEmpty { (mViewModel.state().value?.fragmentMode as CatalogProductsViewModel.FragmentMode).itemListName }
                param("items", Bundle().apply {
                    product.sku?.let { putString("item_id", it) }
                    product.id?.let { putString("item_guid", it) }
                    putString("item_name", product.displayName)
                    putLong("index", position.toLong())
                    product.producer?.title?.let { putString("item_brand", it) }
                    product.catalogsWithTitles?.let { categories ->
                        if (categories.size > 0) {
                            categories[0].title?.let { putString("item_category", it) }
                        }
                        if (categories.size > 1) {
                            categories[1].title?.let { putString("item_category2", it) }
                        }
                    }
                    putString("item_list_name", fragmentMode)
                    putDouble("price", product.price)
                })
                param("item_list_name", fragmentMode)
                param("currency", "UAH")
            }
        }

        // resolveAddToWishList receives two actions: opening the wish list picker, or toggling the
        // default wish list flag through changeDefaultWishListFlag.
        productCellItem.product()?.let { product ->
            product.resolveAddToWishList(
                {
                    selectWishLists(productCellItem)
                },
                {
                    changeDefaultWishListFlag(productCellItem, position)
                }
            )
        }
    }

    private fun changeDefaultWishListFlag(productCellItem: CatalogProductItem, position: Int) {
        // Set to false on the cell item before the request; the success branch sets it back to
        // true on the matching ProductItem.
        productCellItem.canChangeWishListFlag = false

        mViewModel.onProductWishClicked(productCellItem).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val productItem = (contentData.getOrNull(position) as? ProductItem)
                        ?.takeIf { item -> item.id == productCellItem.id }
                    if (productItem == null) {
                        Log.e(
                            logTag,
                            "Unexpected type error. Item with index $position is not ProductItem"
                        )
                        return@observe
                    }
                    productItem.canChangeWishListFlag = true

                    // On a true result the flag flips relative to the cell item, is mirrored into
                    // its product and the row is redrawn; the snack only appears when the product
                    // ends up in the wish list.
                    if (it.data == true) {
                        productItem.inWishList = !productCellItem.inWishList
                        productCellItem.product()?.inWishList = productItem.inWishList
                        contentAdapter?.notifyItemChanged(position)
                        if (productCellItem.product()?.inWishList == true) {
                            showWishListSnack(productCellItem)
                        }
                    }
                }
                Status.ERROR -> baseHandleError(it.error.orRuntimeException())
                Status.LOADING, null -> Unit
            }
        }
    }

    /**
     * The snack stays for 3000 ms before it starts to fade.
     */
    private val snackTime = 3000L
    private val wishSnackHandler = Handler(Looper.getMainLooper())
    private fun showWishListSnack(productCellItem: CatalogProductItem) {
        // Fades in over 300 ms. The action button opens the wish list picker and hides the snack
        // at once.
        mBinding.wishSnackView.root.visibility = View.VISIBLE
        mBinding.wishSnackView.root.animate()
            .alpha(1f)
            .apply {
                duration = 300
                start()
            }

        mBinding.wishSnackView.actionButton.setOnClickListener {
            selectWishLists(productCellItem)
            mBinding.wishSnackView.root.visibility = View.GONE
        }

        // The delayed fade-out runs through mBinding, which throws once the binding is released,
        // so both the runnable and its end action catch and only log. onPause also removes the
        // pending runnable.
        wishSnackHandler.postDelayed({
            try {
                mBinding.wishSnackView.root.animate()
                    .alpha(0f)
                    .apply {
                        duration = 300
                        withEndAction {
                            try {
                                mBinding.wishSnackView.root.visibility = View.GONE
                            } catch (e: Exception) {
                                Log.d(logTag, "Fragment already stopped; can't process on it's views")
                            }
                        }
                        start()
                    }
            } catch (e: Exception) {
                Log.d(logTag, "Fragment already stopped; can't process on it's views")
            }
        }, snackTime)
    }

    private fun selectWishLists(productCellItem: CatalogProductItem) {
        productCellItem.product()?.let {
            // Each dialog is tagged with the product id; a successful dismissal with a
            // ChangesCommit is applied by notifyDialogDismissed.
            val addProductToWishListDialog = AddProductToWishListDialog.newInstance(it)
            addProductToWishListDialog.show(
                childFragmentManager,
                "AddProductToWishListDialog_" + it.id
            )
        }
    }
    //endregion

    private val addToCartLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // If quiz succeeded - call callback with entered cart count.
        // Else - do nothing
        if (result.resultCode == Activity.RESULT_OK && result.data != null && result.data!!.extras != null
        ) {
            // The callback gets the "result_count" extra only when the quiz returned RESULT_OK
            // with extras present; in every other case it is not invoked.
            val cartEnteredCount = result.data!!.extras?.getDouble("result_count")
            lastAddToCartCallback?.invoke(cartEnteredCount ?: 1.0)
        }

        // Cleared after any result, including a cancelled one, so a stale callback is never
        // reused.
        lastAddToCartCallback = null
    }

    //region Action handlers
    private fun addToCartWithQuizClicked(
        productCellItem: CatalogProductItem,
        position: Int,
        callback: (Double) -> Unit
    ) {
        // Stored before the activity starts; a second launch before a result replaces the first
        // callback.
        lastAddToCartCallback = callback
        val product = productCellItem.product()
        // When the cell has no product, "ERR" is passed in place of the id.
        mViewModel.onAddToCartWithQuizClicked(product?.id ?: "ERR")
        val fragmentMode = mViewModel.state().value?.navigationSource.orEmpty()
            .ifEmpty { (mViewModel.state().value?.fragmentMode as CatalogProductsViewModel.FragmentMode).itemListName }

        // Starts the quiz activity through addToCartLauncher with the title, the id, the DEFAULT
        // call context, the list name and the position.
        AddToCartActivity.startForResult(
            this,
            productCellItem.title,
            productCellItem.id,
            AddToCartActivity.CallContext.DEFAULT,
            addToCartLauncher,
            fragmentMode,
            position
        )
    }

    private fun addToCartSilentlyClicked(productCellItem: CatalogProductItem, position: Int, viewRect: Rect?) {
        val product = productCellItem.product()
        // The quantity is the cell item's cartCount, or 1.0 when it is null; the same value is
        // logged and sent to the cart.
        val productCount: Double = productCellItem.cartCount ?: 1.0
        if (product == null) {
            // Without a Product nothing is logged or added; only an error is shown.
            ActivityUtils.showError(requireActivity(), RuntimeException("ProductCellItem does not contain Product object!"))
            return
        }

        logFirebaseEvent("add_to_cart") {
            val fragmentMode = mViewModel.state().value?.navigationSource.orEmpty()
                    .ifEmpty { (mViewModel.state().value?.fragmentMode as CatalogProductsViewModel.FragmentMode).itemListName }
            param("items", Bundle().apply {
                product.sku?.let { putString("item_id", it) }
                product.id?.let { putString("item_guid", it) }
                putString("item_name", product.displayName)
                putLong("index", position.toLong())
                product.producer?.title?.let { putString("item_brand", it) }
                product.catalogsWithTitles?.let { categories ->
                    if (categories.size > 0) {
                        categories[0].title?.let { putString("item_category", it) }
                    }
                    if (categories.size > 1) {
                        categories[1].title?.let { putString("item_category2", it) }
                    }
                }
                putString("item_list_name", fragmentMode)
                putDouble("price", product.price)
                // The same quantity is logged under both quantity and quantity_float.
                putDouble("quantity", productCount)
                putDouble("quantity_float", productCount)
            })
            param("item_list_name", fragmentMode)
            param("value", product.price)
            param("currency", "UAH")
        }

        // After the cart call, the cell item's cartCount and inCart are copied into the list entry
        // at that position, so a rebind shows the same values.
        mViewModel.addToCartSilently(product, productCount)
        (contentData[position] as? ProductItem)?.apply {
            cartCount = productCellItem.cartCount
            inCart = productCellItem.inCart
        }

        // Vibration and the flying-circle animation only run when the cell supplied its rectangle.
        viewRect?.let { rect ->
            VibratorUtil.vibrate(requireActivity(), VibratorUtil.Duration.DURATION_25, VibratorUtil.Effect.ONE_SHOT)
            createAndPlayInstantAddToCartAnimation(rect)
        }
    }

    private fun removeFromCartSilentlyClicked(productCellItem: CatalogProductItem, position: Int, viewRect: Rect?) {
        // Mirrors the silent add without analytics or vibration: remove through the view model,
        // copy the cell's cart fields into the list entry, then animate from the cart back to the
        // cell.
        val product = productCellItem.product()

        if (product == null) {
            ActivityUtils.showError(requireActivity(), RuntimeException("ProductCellItem does not contain Product object!"))
            return
        }
        mViewModel.removeFromCartSilently(product)
        (contentData[position] as? ProductItem)?.apply {
            cartCount = productCellItem.cartCount
            inCart = productCellItem.inCart
        }

        viewRect?.let { rect ->
            createAndPlayInstantRemoveFromCartAnimation(rect)
        }
    }

    private fun postponeCartChangesCheckForProduct(productId: String) {
        // Read and cleared by checkPostponedCartChangesProduct on the next onResume.
        postponedCartChangesCheckProduct = productId
    }

    private fun checkPostponedCartChangesProduct() {
        // Observes the stored cart item and ignores everything but SUCCESS. The ProductItem with
        // that id gets inCart, cartCount, the wish list flag, the subscription flag and the user
        // lists parsed from JSON into a copy of its raw data; a count of 0 gives inCart false.
        postponedCartChangesCheckProduct?.let { id ->
            mViewModel.getCartItemByProductId(id).observe(viewLifecycleOwner) {
                if (it.status != Status.SUCCESS) return@observe

                it.data?.let {
                    val cartCount = it.count
                    val wishlistFlag = it.inWishList
                    val userLists = it.usersLists?.parseJsonToObject(UserWishListsDbSaveObject::class)
                    val subscribedOnStock = it.subscribedOnStock

                    // A product no longer in the list, index -1, is skipped without a redraw.
                    contentData.indexOfFirst { it is ProductItem && it.id == id }.let { index ->
                        if (index != -1) {
                            (contentData[index] as? ProductItem)?.apply {
                                inCart = cartCount > 0
                                this.cartCount = cartCount
                                inWishList = wishlistFlag
                                this.subscribedOnStock = subscribedOnStock
                                updateRaw(raw?.copy(userWishLists = userLists?.userLists))
                            }
                            contentAdapter?.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
        // Cleared as soon as the observation starts; the observer keeps its own captured id, so
        // the result still applies.
        postponedCartChangesCheckProduct = null
    }
    //endregion

    //region Filter logic
    private fun updateFiltersBadge(reset: Boolean = false) {
        // Badge count is the number of changes in the last filter request measured against the
        // price filter of the last response, or 0 when no request exists.
        val activeFilters = mViewModel.getLastFilterRequest()
            ?.countOfChanges(mViewModel.getLastFilterResponse()?.priceFilter) ?: 0
        // Shows the numeric badge in place of the icon only for a positive count with reset false;
        // reset true always shows the icon.
        if (activeFilters > 0 && !reset) {
            mBinding.filterSortLayout.tvFilterBadgeText.text = activeFilters.toString()
            mBinding.filterSortLayout.filterBadge.visibility = View.VISIBLE
            mBinding.filterSortLayout.ivFilterIcon.visibility = View.GONE
        } else {
            mBinding.filterSortLayout.filterBadge.visibility = View.GONE
            mBinding.filterSortLayout.ivFilterIcon.visibility = View.VISIBLE
        }
    }

    internal fun findFilterDialogOrNull(): FilterDialogFragment? {
        // Null when no FilterDialogFragment is registered under the tag, or when the fragment
        // found has another type.
        return childFragmentManager.findFragmentByTag(mFilterDialogTag) as? FilterDialogFragment
    }

    override fun onDialogFilterEvent(tag: String, event: FilterViewModel.CallbackEvent) {
        when (event) {
            // A new filter request restarts paging: pagination is reset, the list is emptied and
            // redrawn, and the first page is loaded once fetchFiltersRequest calls back. The badge
            // is updated right away.
            FilterViewModel.CallbackEvent.UpdateRequest -> {
                Log.d(logTag, "onDialogFilterEvent UpdateRequest")
                mViewModel.resetPagination()
                contentData.clear()
                contentAdapter?.notifyDataSetChanged()
                mViewModel.fetchFiltersRequest {
                    loadNext(CatalogProductsFragmentV5OnDialogFilterEventClosure1x1(this@CatalogProductsFragmentV5))
                }
                updateFiltersBadge()
            }
            // Showing results and dismissing only refresh the badge; the list is left as it is.
            FilterViewModel.CallbackEvent.ShowResult -> {
                Log.d(logTag, "onDialogFilterEvent ShowResult")
                updateFiltersBadge()
            }
            FilterViewModel.CallbackEvent.Dismiss -> {
                Log.d(logTag, "onDialogFilterEvent Dismiss")
                updateFiltersBadge()
            }
        }
    }
    //endregion

    //region Public methods
    fun showSearchFragment() {
        // Casts the base class navigator to the Navigator type that NavigationUtils takes.
        NavigationUtils.navigateToFragment(navigator as Navigator, SearchFragmentV2())
    }

    fun showSortsDialog(sortingMethod: SortMethod, availableSortMethods: List<SortMethod>) {
        // Opens the sort sheet with the current and available methods; the selected method goes to
        // the view model.
        BottomSortMethodDialog.newInstance(sortingMethod, availableSortMethods) {
            mViewModel.onSortMethodSelected(it)
        }.show(childFragmentManager, "DLG_SORT")
    }

    fun updateSortView(sortingMethod: SortMethod) {
        // The when is used as an expression, so it must cover every SortMethod; adding a constant
        // to that enum requires a label here.
        mBinding.filterSortLayout.tvSelectedSort.setText(
            when (sortingMethod) {
                SortMethod.POPULARITY -> R.string.sort_item_popular
                SortMethod.RECOMMENDATION -> R.string.sort_item_recommendation
                SortMethod.CHEAP -> R.string.sort_item_cheap
                SortMethod.EXPENSIVE -> R.string.sort_item_expensive
            }
        )
    }

    fun dropContentAndReload(finishCallback: (() -> Unit)? = null) {
        // Empties the list and redraws it before loading the first page again; the optional finish
        // callback is wrapped for loadNext.
        contentData.clear()
        contentAdapter?.notifyDataSetChanged()
        loadNext(CatalogProductsFragmentV5DropContentAndReloadClosure(finishCallback))
    }

    fun logCatalogEvent(catalogId: String, catalogName: String) {
    }

    fun showOfferFragment(offer: Offer, title: String) {
        NavigationUtils.navigateToFragment(navigator as Navigator, OfferDetailsFragment.newInstance(offer, title))
    }

    fun showProductDetailsFragment(productId: String, navigationSource: String?, positionSource: Int?) {
        // The details screen is given a Product carrying only its id. The id is kept so that
        // onResume can refresh that row on return.
        NavigationUtils.navigateToFragment(navigator as Navigator, ProductDetailsFragment.newInstance(Product().apply { this.id = productId }, navigationSource, positionSource))
        postponeCartChangesCheckForProduct(productId)
    }

    fun showSubscriptionDialog(productId: String) {
        ProductSubscriptionBottomSheet.newInstance()
            .show(childFragmentManager, "ProductSubscription_" + productId)
    }

    fun showOverLimitAlert() {
        // Plain alert with the maximum quantity message and an OK button that just closes it.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.home_product_quiz_maximum_value))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    fun showPreorderAlert() {
        // Shown by the add-to-cart handlers for pre-order products when the view model reports
        // that items can be blocked.
        PreorderProductAlert().show(childFragmentManager, "PreorderProductAlert")
    }

    fun notifyDialogDismissed(dialog: DialogFragment, dismissAfterSuccess: Boolean, data: Any? = null) {
        // Acts only on a successful AddProductToWishListDialog whose data is a ChangesCommit; any
        // other dialog or data is ignored.
        if (dialog is AddProductToWishListDialog && dismissAfterSuccess) {
            val changesCommit: AddProductToUserListDialogViewModel.ChangesCommit =
                data as? AddProductToUserListDialogViewModel.ChangesCommit ?: return
            // Finds the row by the committed product's id and returns when no ProductItem has it,
            // since getOrNull gives null for index -1.
            val index = contentData.indexOfFirst { it is ProductItem && it.id == changesCommit.product?.id }
            val item = contentData.getOrNull(index) as? ProductItem ?: return

            item.updateRaw(changesCommit.product)
            // The same object is stored back at its own index, and then the row is redrawn.
            contentData[index] = item

            contentAdapter?.notifyItemChanged(index)
        }
    }

    //endregion

    //region Cart animation
    private fun createAndPlayInstantAddToCartAnimation(rect: Rect) {
        // A circle as wide and high as the cell rectangle's width is placed at the rectangle's
        // corner on the root layout.
        val circleView = View.inflate(requireContext(), R.layout.circle_view, null)
        circleView.x = rect.left.toFloat()
        circleView.y = rect.top.toFloat()
        circleView.layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())

        mBinding.root.addView(circleView)

        val cartButtonLocation = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.getCurrentAppMode())
        // Flies towards the cart section of the tab bar for the current app mode, shrinking to 15
        // percent and fading out over 350 ms.
        circleView.animate()
            .translationX(cartButtonLocation.left.toFloat())
            .translationY(cartButtonLocation.top.toFloat())
            .scaleX(0.15F)
            .scaleY(0.15F)
            .alpha(0F)
            .setDuration(350)
            .setListener(object : AnimatorListenerCompact() {
                override
                fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Goes through _binding?. so that an animation ending after the binding is
                    // released does nothing instead of throwing.
                    _binding?.root?.removeView(circleView)
                }
            })
            .start()
    }

    private fun createAndPlayInstantRemoveFromCartAnimation(rect: Rect) {
        // Reverse of the add animation: it starts at the cart location at 15 percent size and
        // grows to full size over the cell while fading out over 400 ms.
        val cartButtonLocation = ActivityUtils.getAppModeRelatedTabBarCartSection(this, mViewModel.getCurrentAppMode())
        val circleView = View.inflate(requireContext(), R.layout.circle_view, null).apply {
            x = cartButtonLocation.left.toFloat()
            y = cartButtonLocation.top.toFloat()
            layoutParams = ViewGroup.LayoutParams(rect.width(), rect.width())
            scaleX = 0.15F
            scaleY = 0.15F
        }

        mBinding.root.addView(circleView)

        circleView.animate()
            .translationX(rect.left.toFloat())
            .translationY(rect.top.toFloat())
            .scaleX(1F)
            .scaleY(1F)
            .alpha(0F)
            .setDuration(400)
            .setListener(object : AnimatorListenerCompact() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removed the same way as in the add animation, ignoring a binding that is
                    // already released.
                    _binding?.root?.removeView(circleView)
                }
            })
            .start()
    }
    //endregion
}
