/*
 * Builds the screen state for one catalog category: its subcategory list plus three horizontal
 * product blocks (top sales, sold products, news), all held in one State LiveData. loadData starts
 * the three block requests once and attaches a cart observer; each response replaces its block
 * through an apply method that copies State. Cart changes are diffed against the last seen cart,
 * and matching product cells in every block are patched in place before a new State is published.
 * The app mode is read once at construction and decides which billing repository handles cart
 * calls.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.Status.SUCCESS
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.sameAs
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.Scopes.AppModeScope.AppMode
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.CategoriesFragmentAdapter
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.data.ListedProductsItem
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.asCategoryItem
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod
import ua.com.brisavel.app.ui.main.catalog.sort.utils.asSortApiRequest
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.widget.horizontalproducts.toHorizontalListItem
import ua.com.brisavel.app.widget.horizontalproducts.updateWith

class CatalogCategoryViewModel @Inject constructor(
    private var data: DataRepository,
    private var user: UserRepository,
    private var cognito: CognitoSource,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private var pushRepository: PushRepository,
    private val mScopes: Scopes,
) : BaseMvvmViewModel() {

    /**
     * The app mode is read from the scope only here; every later State copy keeps this value, so
     * getMode and mBilling stay fixed for the life of the ViewModel.
     */
    private val state = MutableLiveData(
        State(appMode = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode)
    )

    /**
     * Every block request built by requestWithSorts carries this sort unless withSorts is false.
     */
    private var mLastSortRequest = SortMethod.POPULARITY.asSortApiRequest()

    /**
     * Set when a product is added to the cart from a block; the next cell refresh skips that block
     * and then clears it.
     */
    private var ignoredBlockType: BlockType? = null

    /**
     * Keeps the three block requests to one run per ViewModel instance even if loadData is called
     * again.
     */
    private var dataAlreadyRequested = false

    fun loadData(catalogId: String): LiveData<State> {
        if (!dataAlreadyRequested) {
            loadTopSalesBlock(catalogId)
            loadSoldProducts(catalogId)
            loadNewsForCatalog(catalogId)
            dataAlreadyRequested = true
        }
        // Runs on every call; observeCart guards against attaching the cart observer twice.
        observeCart()
        return state
    }

    fun setupSubCatalogs(list: List<CatalogCategory>) {
        applySubCatalogs(list)
    }

    fun signOut() {
        cognito.signOut()
    }

    /**
     * Returns true only in ORDER_EDIT, the same mode in which isBlockedByBL can block a product.
     */
    fun canItemBeBlockedByBL(): Boolean {
        return when (getCurrentAppMode()) {
            AppMode.ORDER_EDIT -> true
            AppMode.REGULAR -> false
            AppMode.EXPRESS_PICKUP -> false
        }
    }

    /* business logic */

    private fun loadTopSalesBlock(catalogId: String) {
        // A non-success result is passed through Resource.from so the block is rebuilt without
        // data, which removes it from the State.
        getTopSales(catalogId)
            .observeUntilComplete { resource ->
                if (resource.status != SUCCESS) {
                    applyTopSalesBlock(Resource.from(resource))
                } else {
                    applyTopSalesBlock(resource)
                }
            }
    }

    private fun loadSoldProducts(catalogId: String) {
        getSoldProductsByCatalog(catalogId)
            .observeUntilComplete { resource ->
                if (resource.status != SUCCESS) {
                    applySoldProductsBlock(Resource.from(resource))
                } else {
                    applySoldProductsBlock(resource)
                }
            }
    }

    private fun loadNewsForCatalog(catalogId: String) {
        getNewsForCatalog(catalogId)
            .observeUntilComplete { resource ->
                if (resource.status != SUCCESS) {
                    applyNewsBlock(Resource.from(resource))
                } else {
                    applyNewsBlock(resource)
                }
            }
    }

    /**
     * Each block fetches the first page of 10 products with the current sort; top sales come from
     * the data repository, sold products and news from the user repository.
     */
    private fun getTopSales(catalogId: String, page: Int = 0, size: Int = 10): LiveData<Resource<CatalogProductsResponse>> {
        return data.getCatalogProducts(CatalogProductsBody(catalogId, requestWithSorts()), page, size)
    }

    private fun getSoldProductsByCatalog(catalogId: String, page: Int = 0, size: Int = 10): LiveData<Resource<CatalogProductsResponse>> {
        return user.getSoldProductsByCatalog(page, size, CatalogProductsBody(catalogId, requestWithSorts()))
    }

    private fun getNewsForCatalog(catalogId: String, page: Int = 0, size: Int = 10): LiveData<Resource<CatalogProductsResponse>> {
        return user.getNewProducts(page, size, CatalogProductsBody(catalogId, requestWithSorts()))
    }

    /**
     * Public paging call; with withSorts false the request body carries null sorts.
     */
    fun getCatalogProductsPage(catalogId: String, page: Int, size: Int, withSorts: Boolean = true): LiveData<Resource<CatalogProductsResponse>> {
        return data.getCatalogProducts(CatalogProductsBody(catalogId, requestWithSorts(withSorts)), page, size)
    }

    /**
     * The analytics event records the source block and position before the wishlist request; the
     * caller observes the returned LiveData for the result.
     */
    fun addToBookmarks(product: Product, position: Int, sourceBlock: BlockType?): LiveData<Resource<Boolean>> {
        logFirebaseEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST,
            CatalogCategoryViewModelAddToBookmarksClosure(sourceBlock, product, position)
        )
        return user.addToWishList(product)
    }

    fun removeFromBookmarks(product: Product): LiveData<Resource<Boolean>> {
        return user.deleteFromWishList(product)
    }

    /**
     * The result is observed without any lifecycle, and the comment is always sent as an empty
     * value.
     */
    fun addToCartSilently(product: Product, count: Double) {
        mBilling
            .addToCart(product, count = count.asStatefulUpdate(), comment = "".asStatefulUpdate())
            .observeForever(CatalogCategoryViewModelSamAndroidxLifecycleObserverClosure0(CatalogCategoryViewModelAddToCartSilentlyClosure))
    }

    fun addToCartSilently(product: Product, position: Int, count: Double, sourceBlock: BlockType?) {
        // Stops the next cart-driven refresh from rewriting the block the user just acted in,
        // while the other blocks still get the new count.
        ignoredBlockType = sourceBlock
        logFirebaseEvent(FirebaseAnalytics.Event.ADD_TO_CART,
            CatalogCategoryViewModelAddToCartSilentlyClosure2(sourceBlock, product, position, count))
        mBilling
            .addToCart(product, count = count.asStatefulUpdate(), comment = "".asStatefulUpdate())
            .observeForever(CatalogCategoryViewModelSamAndroidxLifecycleObserverClosure0(CatalogCategoryViewModelAddToCartSilentlyClosure3))
    }

    fun removeFromCartSilently(product: Product) {
        product.logRemoveItemFirebaseEvent()
        // Throws if the product has no id.
        mBilling
            .deleteItemFromCart(product.id!!)
            .observeForever(CatalogCategoryViewModelSamAndroidxLifecycleObserverClosure0(CatalogCategoryViewModelRemoveFromCartSilentlyClosure))
    }

    fun subscribeOnStockSilently(product: Product): LiveData<Resource<Boolean>> {
        return pushRepository.subscribeOnProductInStock(product)
    }

    fun unsubscribeFromStockSilently(product: Product): LiveData<Resource<Boolean>> {
        return pushRepository.unsubscribeFromProductInStock(product)
    }

    /**
     * True while cartObserver is attached to the local cart LiveData; read and reset by the clear
     * action.
     */
    private var cartObserving = false
    private var mLastConsumedCart: List<CartItemEntity> = listOf()
    /**
     * Compares each new cart row with the last list seen by productId; a product that is new or
     * differs by sameAs triggers a refresh of the matching cells. A product gone from the cart is
     * applied to its cells with a zero count.
     */
    private val cartObserver: Observer<List<CartItemEntity>> = Observer { newCartList ->
        newCartList.forEach { newProduct ->
            val oldProduct = mLastConsumedCart.find { it.productId == newProduct.productId }
            // On the first emission the last cart is empty, so every row counts as new and each
            // product is looked up once.
            if (oldProduct == null) {
                Log.d(logTag, "Cart observing -> detected changes (not in list) for product: " +
                        "${newProduct.productId}}")
                checkProductItemAndUpdateState(newProduct.productId)
            } else if (!newProduct.sameAs(oldProduct)) {
                Log.d(logTag, "Cart observing -> detected changes for product: " +
                        "${newProduct.productId}}")
                checkProductItemAndUpdateState(newProduct.productId)
            }
        }
        // Example: last cart [A, B], new cart [B]; A is applied with count 0.0 so its cells show
        // it as no longer in the cart.
        mLastConsumedCart.filter { old -> newCartList.none { it.productId == old.productId } }.forEach { removed ->
            Log.d(logTag, "Cart observing -> detected removal for product: ${removed.productId}")
            updateProductCellItemsAcrossTheState(Resource(SUCCESS, removed.copy(count = 0.0)))
        }
        // Kept only to diff against the next emission.
        mLastConsumedCart = newCartList
    }

    private fun observeCart() {
        if (!cartObserving) {
            // observeForever is not tied to a lifecycle, so the clear action below is the only
            // place the observer is removed.
            mBilling.getLiveLocalCartItems().observeForever(cartObserver)
            cartObserving = true
            Log.d(logTag, "Cart observing started")
        }
        // Each loadData call adds another clear action; after the first one runs, the flag makes
        // the rest do nothing.
        addOnClearAction {
            if (cartObserving) {
                mBilling.getLiveLocalCartItems().removeObserver(cartObserver)
                cartObserving = false
                Log.d(logTag, "Cart observing stopped")
            }
        }
    }

    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> {
        return mBilling.getLocalCartItemByProductId(productId)
    }

    private fun checkProductItemAndUpdateState(productId: String) {
        // Fetches the stored row again by id instead of using the emitted row, then applies it to
        // every block.
        getCartItemByProductId(productId).observeUntilComplete { resource ->
            if (resource.status != SUCCESS) {
                updateProductCellItemsAcrossTheState(Resource.from(resource))
            } else {
                updateProductCellItemsAcrossTheState(resource)
            }
        }
    }

    private fun updateProductCellItemsAcrossTheState(cartItem: Resource<CartItemEntity>) {
        // Assumes State was seeded in the constructor; a loading or failed lookup wrapped by
        // Resource.from carries null data and is skipped here.
        val currentState = state.value!!
        val cartItemEntity = cartItem.data ?: return
        var modifiedNews = false
        var modifiedSoldProducts = false
        var modifiedTopSales = false

        // The news block is skipped when the add came from it; the same check guards the other two
        // blocks.
        if (ignoredBlockType != BlockType.NEWS) {
            currentState.newsUI?.productsList?.let { product ->
                val index = product.indexOfFirst { it.id == cartItemEntity.productId }

                if (index != -1) {
                    Log.d(logTag, "Product with id ${cartItem.data!!.productId} found in news")
                    // Replaces the item inside the list already held by the current State, so the
                    // list changes before a new State is set.
                    product[index] = product[index].copy().updateWith(cartItemEntity)
                    modifiedNews = true
                }
            }
        }

        if (ignoredBlockType != BlockType.SOLD_PRODUCTS) {
            currentState.soldProductsUI?.productsList?.let { product ->
                val index = product.indexOfFirst { it.id == cartItemEntity.productId }

                if (index != -1) {
                    Log.d(logTag, "Product with id ${cartItem.data!!.productId} found in soldProducts")
                    product[index] = product[index].copy().updateWith(cartItemEntity)
                    modifiedSoldProducts = true
                }
            }
        }

        if (ignoredBlockType != BlockType.TOP_SALES) {
            currentState.topSalesUI?.productsList?.let { product ->
                val index = product.indexOfFirst { it.id == cartItemEntity.productId }

                if (index != -1) {
                    Log.d(logTag, "Product with id ${cartItem.data!!.productId} found in topSales")
                    product[index] = product[index].copy().updateWith(cartItemEntity)
                    modifiedTopSales = true
                }
            }
        }

        // Cleared after a single pass, so only the first cart update after an add skips its source
        // block.
        ignoredBlockType = null

        // Blocks that changed are copied so observers receive new instances even though their
        // lists were changed in place; if nothing matched, no State is emitted.
        if (modifiedNews || modifiedSoldProducts || modifiedTopSales) {
            state.value = currentState.copy(
                newsUI = currentState.newsUI?.let { if (modifiedNews) it.copy() else it },
                soldProductsUI = currentState.soldProductsUI?.let { if (modifiedSoldProducts) it.copy() else it },
                topSalesUI = currentState.topSalesUI?.let { if (modifiedTopSales) it.copy() else it }
            )
        }
    }

    private fun applySubCatalogs(newValue: List<CatalogCategory>) {
        state.value = state.value!!.copy(
            categories = newValue
        )
    }

    /**
     * A null or empty product list sets the block to null, dropping it from toList and getImgUrls.
     */
    private fun applyTopSalesBlock(resource: Resource<CatalogProductsResponse>) {
        val data = state.value?.topSalesUI
        state.value = state.value!!.copy(
            topSalesUI = resource.data?.products?.takeIf { it.isNotEmpty() }?.run {
                ListedProductsItem(
                    title = R.string.catalog_bestsellers_title,
                    productsList = map { it.toHorizontalListItem(isBlockedByBL(it)) }.toMutableList(),
                    totalCount = resource.data!!.totalCount,
                    blockType = BlockType.TOP_SALES
                ).apply {
                    // Carries the previous block's scroll position over so a reload keeps the
                    // user's place.
                    data?.let { this.cachedScrollState = it.cachedScrollState }
                }
            }
        )
    }

    private fun applySoldProductsBlock(resource: Resource<CatalogProductsResponse>) {
        val data = state.value?.soldProductsUI
        state.value = state.value!!.copy(
            soldProductsUI = resource.data?.products?.takeIf { it.isNotEmpty() }?.run {
                ListedProductsItem(
                    title = R.string.catalog_sold_block_title,
                    productsList = map { it.toHorizontalListItem(isBlockedByBL(it)) }.toMutableList(),
                    totalCount = resource.data!!.totalCount,
                    blockType = BlockType.SOLD_PRODUCTS
                ).apply {
                    data?.let { this.cachedScrollState = it.cachedScrollState }
                }
            }
        )
    }

    private fun applyNewsBlock(resource: Resource<CatalogProductsResponse>) {
        val data = state.value?.newsUI
        state.value = state.value!!.copy(
            newsUI = resource.data?.products?.takeIf { it.isNotEmpty() }?.run {
                ListedProductsItem(
                    title = R.string.catalog_news_title,
                    productsList = map { it.toHorizontalListItem(isBlockedByBL(it)) }.toMutableList(),
                    totalCount = resource.data!!.totalCount,
                    blockType = BlockType.NEWS
                ).apply {
                    data?.let { this.cachedScrollState = it.cachedScrollState }
                }
            }
        )
    }

    /**
     * Only sorts are set in the request; with withSorts false they are sent as null.
     */
    private fun requestWithSorts(withSorts: Boolean = true) =
        FilterApiRequest(
            sorts = if (withSorts) mLastSortRequest else null
        )

    /**
     * In order-edit mode, pre-order products are blocked.
     */
    private fun isBlockedByBL(product: Product): Boolean =
        when ((mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode) {
            // A null preOrder counts as not blocked.
            AppMode.ORDER_EDIT -> product.preOrder == true
            AppMode.REGULAR -> false
            AppMode.EXPRESS_PICKUP -> false
        }

    private fun getMode(): AppMode {
        return state.value!!.appMode
    }

    fun getCurrentAppMode(): AppMode {
        return getMode()
    }

    /**
     * Resolved on each access; ORDER_EDIT uses the disposable repository, both other modes use the
     * regular one.
     */
    private val mBilling: AbstractBillingRepository
        get() = when (getMode()) {
            AppMode.REGULAR -> mRegularBillingRepository
            AppMode.ORDER_EDIT -> mDisposableBillingRepository
            AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
        }

    /**
     * Immutable snapshot of the screen; each update replaces it with a copy.
     */
    data class State(
        val categories: List<CatalogCategory> = listOf(),
        val soldProductsUI: ListedProductsItem? = null,
        val topSalesUI: ListedProductsItem? = null,
        val newsUI: ListedProductsItem? = null,
        val appMode: AppMode
    ) {
        /**
         * Order is categories, then sold products, top sales and news; for example 3 categories
         * with only sold and news loaded give 5 items.
         */
        fun toList(): List<CategoriesFragmentAdapter.CategoriesFragmentItem> {
            val items: MutableList<CategoriesFragmentAdapter.CategoriesFragmentItem> = arrayListOf()
            items.addAll(categories.map { it.asCategoryItem() })
            soldProductsUI?.let { items.add(it) }
            topSalesUI?.let { items.add(it) }
            newsUI?.let { items.add(it) }
            return items
        }

        /**
         * Collects image URLs from all three blocks in the same order, dropping items whose
         * imageUrl is null.
         */
        fun getImgUrls(): List<String> = mutableListOf<String>().run {
            soldProductsUI?.productsList?.let { addAll(it.mapNotNull { it.imageUrl }) }
            topSalesUI?.productsList?.let { addAll(it.mapNotNull { it.imageUrl }) }
            newsUI?.productsList?.let { addAll(it.mapNotNull { it.imageUrl }) }
            return@run this
        }
    }
}
