/*
 * Backs a paged product list screen that can show a catalog, one of several info-block product
 * lists, or home news. All screen data lives in one immutable State held in mState, and every
 * change replaces it with a copy. One-off UI actions are queued on mCommands and run by the
 * fragment once it binds through observeCommands. Paging progress is kept in PaginationData, also
 * replaced by copy, and info-block banners are fetched once into bannersData and then spread
 * between product rows as pages are built. Cart calls go through whichever billing repository
 * matches the current app mode. Call initWithParams before loading, because loadBanners reads
 * catalogEntityId from the state.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SortApiRequest
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.utils.asBannerItem
import ua.com.brisavel.app.model.utils.asProductItem
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.BannerItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.CatalogProductsRvItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.BlockType
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiRequest
import ua.com.brisavel.app.ui.main.catalog.filter.models.FilterApiResponse
import ua.com.brisavel.app.ui.main.catalog.sort.data.SortMethod
import ua.com.brisavel.app.ui.main.catalog.sort.utils.asSortApiRequest
import ua.com.brisavel.app.utils.addSourceAndConsumeRawResult
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.common.Reporter

/**
 * Every dependency is injected. The two billing repositories are never used directly: the mBilling
 * getter picks one of them on each access.
 */
class CatalogProductsViewModel @Inject constructor(private var mData: DataRepository,
                                                   private var mUser: UserRepository,
                                                   private var mRegularBillingRepository: BillingRepository,
                                                   private var mDisposableBillingRepository: DisposableBillingRepository,
                                                   private var mPushRepository: PushRepository,
                                                   private val mScopes: Scopes,
                                                   internal val mReporter: Reporter,
                                                   private var mPreferences: PreferenceSource) : BaseMvvmViewModel() {

    //region backing vars

    internal val mState: MutableLiveData<State> = MutableLiveData(State(appMode = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode))
    /**
     * Held as an immutable data class and swapped by copy, so code that read the old instance
     * keeps its snapshot. nextPage and reloadPage set pageIsLoading, which blocks canLoadMore, and
     * resetPagination puts lastLoadedPage back to -1.
     */
    internal var pagination = PaginationData()
    /**
     * Holds banners in reverse of the server order, because insertBanner takes from the end. Each
     * banner inserted into a page is removed, so it shows at most once until a refresh clears the
     * list.
     */
    internal val bannersData = mutableListOf<BannerItem>()

    /**
     * Gives observers a read-only view, so only this class writes the state.
     */
    fun state(): LiveData<State> = mState

    /**
     * Reads -1 until a page has been recorded as loaded.
     */
    val lastPageNumber: Int
        get() = pagination.lastLoadedPage

    val isFirstPageLoaded: Boolean
        get() = pagination.firstPageLoaded

    //endregion

    fun initFilterPrice() {
        // Writes -1 to both the upper and the lower price filter preferences.
        mPreferences.setPriceFilterMax(-1)
        mPreferences.setPriceFilterMin(-1)
    }

    //region filter request

    private var mLastSortRequest: SortApiRequest = SortMethod.POPULARITY.asSortApiRequest()
    /**
     * Starts non-null but can become null after fetchFiltersRequest, which is why each request
     * builder falls back to a new FilterApiRequest().
     */
    private var mLastFilterRequest: FilterApiRequest? = FilterApiRequest()
    /**
     * When this is null, saveFiltersResponse returns without saving and without invoking its
     * callback.
     */
    internal var mLastFilterResponse: FilterApiResponse? = null



    //endregion

    //region commands

    internal val mCommands = ViewCommandProcessor<CatalogProductsFragmentV5>()

    //endregion

    //region public

    /**
     * Configures view model to operate in desired mode
     */
    fun initWithParams(catalogEntityId: String, title: String, dataBlockType: BlockType?, navigationSource: String?) {
        // A null block type means plain catalog mode, which also stores navigationSource and
        // queues a command. Info-block modes do neither, and they pass catalogEntityId as the
        // context catalog.
        if (dataBlockType == null) {
            initWithDefaultParams(catalogEntityId, title, navigationSource)
            mCommands.enqueue(CatalogProductsViewModelInitWithParamsInlinedEnqueueClosure(catalogEntityId, title))
        }
        else initWithInfoBlockParams(dataBlockType, title, catalogEntityId)
    }

    /**
     * Checks the scroll threshold first. For example, with lastLoadedPage 1, pageSize 40 and
     * offset 20, positions from 60 on pass. More is loaded only if no page is loading and
     * lastLoadedPage < pageTotalCount - 1.
     */
    fun canLoadMore(lastVisibleItemPosition: Int): Boolean {
        val threshold = pagination.isUiListReachedOffsetThreshold(lastVisibleItemPosition)
        return if (threshold) pagination.canLoadMore() else false
    }

    /**
     * Reloads every page from 0 through lastLoadedPage, each through loadPage, and merges them
     * into one LiveData. With lastLoadedPage at -1 the range 0..-1 is empty, so no source is added
     * and the result never emits.
     */
    fun reloadPage(): LiveData<Resource<List<CatalogProductsRvItem>>> {
        setLoading(true)
        pagination = pagination.copy(pageIsLoading = true)
        val lastPage = pagination.currentPageNumber()
        val target = MediatorLiveData<Resource<List<CatalogProductsRvItem>>>()

        val pages = 0..lastPage
        for (page in pages) {
            val source = loadPage(page)
            target.addSource(source, CatalogProductsViewModelSamAndroidxLifecycleObserverClosure0(CatalogProductsViewModelReloadPageClosure(target)))
        }

        return target
    }

    /**
     * Asks for lastLoadedPage + 1, so after resetPagination this is page 0.
     */
    fun nextPage(): LiveData<Resource<List<CatalogProductsRvItem>>> {
        setLoading(true)
        pagination = pagination.copy(pageIsLoading = true)
        val nextPageNumber = pagination.nextPageNumber()
        return loadPage(nextPageNumber)
    }

    /**
     * Asks the billing repository chosen by the current app mode, so ORDER_EDIT looks in the
     * disposable cart.
     */
    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> {
        return mBilling.getLocalCartItemByProductId(productId)
    }

    /**
     * Only firstPageLoaded and lastLoadedPage change. pageTotalCount, pageIsLoading and the sizes
     * keep their values.
     */
    fun resetPagination() {
        mReporter.appAction("resetPagination", logTag)
        pagination = pagination.copy(
                firstPageLoaded = false,
                lastLoadedPage = -1)
    }

    /**
     * True only in ORDER_EDIT, the same mode in which isBlockedByBL can report a product as
     * blocked.
     */
    fun canItemBeBlockedByBL() = getMode() == Scopes.AppModeScope.AppMode.ORDER_EDIT

    fun onSortClicked() {
        mReporter.userAction("onSortClicked", logTag)
        // The command reads mState when it runs, not when it is queued, so the dialog shows the
        // sorting in effect at that moment. The !! rests on mState being set in the constructor
        // and only ever replaced with copies.
        mCommands.enqueue(object : Command<Any> {
            override fun execute(view: Any) {
                (view as CatalogProductsFragmentV5).showSortsDialog(mState.value!!.sortingMethod, mState.value!!.availableSortMethods)
            }
        })
    }

    /**
     * The state, the stored sort request and the paging are all updated before the command is
     * queued, so any page loaded afterwards starts at 0 with the new sort.
     */
    fun onSortMethodSelected(sortingMethod: SortMethod) {
        mReporter.userAction("onSortMethodSelected: $sortingMethod", logTag)
        applySortingMethod(sortingMethod, true)
        mLastSortRequest = sortingMethod.asSortApiRequest()
        resetPagination()
        mCommands.enqueue(CatalogProductsViewModelOnSortMethodSelectedInlinedEnqueueClosure(sortingMethod))
    }

    /**
     * Clearing bannersLoaded and bannersData makes the next loadPage fetch info blocks again
     * rather than reuse spent banners.
     */
    fun onRefreshRequested() {
        mReporter.userAction("onRefreshRequested", logTag)
        resetPagination()
        mState.value = mState.value!!.copy(bannersLoaded = false)
        bannersData.clear()
        mCommands.enqueue(CatalogProductsViewModelOnRefreshRequestedInlinedEnqueueClosure())
    }

    fun onSearchClicked() {
        mReporter.userAction("onSearchClicked", logTag)
        mCommands.enqueue(CatalogProductsViewModelOnSearchClickedInlinedEnqueueClosure())
    }

    /**
     * Without infoBlockRef, the offer carrying only its id is passed on at once. Otherwise the
     * offer is fetched first to fill in its title and description, with the modal loader shown. A
     * null id is sent as a fixed fallback string.
     */
    fun onBannerClicked(bannerCellItem: BannerItem) {
        mReporter.userAction("bannerCellItem: ${bannerCellItem.id}", logTag)

        val offer = Offer()
        offer.id = bannerCellItem.id
        if (bannerCellItem.infoBlockRef == null) mCommands.enqueue(CatalogProductsViewModelOnBannerClickedInlinedEnqueueClosure(offer, bannerCellItem))
        else {
            setModalLoading(true)
            getOfferDetails(offer.id ?: "ERR").observeUntilComplete {
                // Statuses other than SUCCESS and ERROR leave the modal loader on and do nothing.
                when (it.status) {
                    Status.SUCCESS -> {
                        setModalLoading(false)
                        offer.title = it.data?.title
                        offer.description = it.data?.description
                        mCommands.enqueue(CatalogProductsViewModelOnBannerClickedLambdaInlinedEnqueueClosure8x1(offer, bannerCellItem))
                    }
                    Status.ERROR -> {
                        setModalLoading(false)
                        handleError(it.error.orRuntimeException())
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun onProductClicked(productCellItem: CatalogProductItem, navigationSource: String?, positionSource: Int?) {
        mReporter.userAction("onProductClicked: ${productCellItem.id}", logTag)
        mCommands.enqueue(CatalogProductsViewModelOnProductClickedInlinedEnqueueClosure(productCellItem, navigationSource, positionSource))
    }

    /**
     * The returned LiveData gets a single success(true) or error value and never a loading value.
     * The subscribed flag picks between subscribing and unsubscribing.
     */
    fun onProductRemindClicked(productCellItem: CatalogProductItem): LiveData<Resource<Boolean>> {
        mReporter.userAction("onProductRemindClicked: ${productCellItem.id}", logTag)
        val target = MediatorLiveData<Resource<Boolean>>()
        val isAlreadySubscribed = productCellItem.subscribedOnStock
        val product = productCellItem.product()

        // A cell without a product fails at once, before any request or command.
        if (product == null) {
            target.value = Resource.error(RuntimeException("Product is null"))
            return target
        }

        // The command is queued only when subscribing, before the request's result is known.
        if (!isAlreadySubscribed) mCommands.enqueue(CatalogProductsViewModelOnProductRemindClickedInlinedEnqueueClosure(product))

        (if (isAlreadySubscribed) unsubscribeFromStockSilently(product)
        else subscribeOnStockSilently(product)).observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    target.value = Resource.success(true)
                }
                Status.ERROR -> {
                    target.value = Resource.error(it.error.orRuntimeException())
                }
                else -> {
                }
            }
        }

        return target
    }

    /**
     * Toggles the wish list using the cell's inWishList flag. The result reaches the caller the
     * same way as in onProductRemindClicked.
     */
    fun onProductWishClicked(productCellItem: CatalogProductItem): LiveData<Resource<Boolean>> {
        mReporter.userAction("onProductWishClicked: ${productCellItem.id}", logTag)
        val target = MediatorLiveData<Resource<Boolean>>()
        val isAlreadyInFavorites = productCellItem.inWishList
        val product = productCellItem.product()

        if (product == null) {
            target.value = Resource.error(RuntimeException("Product is null"))
            return target
        }

        (if (isAlreadyInFavorites) removeFromBookmarks(product)
        else addToBookmarks(product)).observeUntilComplete {
            when (it.status) {
                Status.SUCCESS -> {
                    target.value = Resource.success(true)
                }
                Status.ERROR -> {
                    target.value = Resource.error(it.error.orRuntimeException())
                }
                else -> {
                }
            }
        }

        return target
    }

    /**
     * Only logs the action, with no cart or state change.
     */
    fun onAddToCartWithQuizClicked(productId: String) {
        mReporter.userAction("onAddToCartWithQuizCLicked: $productId", logTag)
    }

    /**
     * The count and an empty comment are wrapped with asStatefulUpdate. The outcome is only
     * logged, so callers get no success or error signal.
     */
    fun addToCartSilently(product: Product, count: Double) {
        mReporter.userAction("addToCartSilently: ${product.id}", logTag)
        addOnClearAction(
                mBilling.addToCart(
                        product = product,
                        count = count.asStatefulUpdate(),
                        comment = "".asStatefulUpdate())
                        .observeUntilComplete {
                            when (it.status) {
                                Status.SUCCESS -> {
                                    mReporter.userAction("addToCartSilently: ${product.id} -> SUCCESS", logTag)
                                }
                                Status.ERROR -> {
                                    mReporter.userAction("addToCartSilently: ${product.id} -> ERROR", logTag)
                                }
                                else -> {
                                }
                            }
                        })
    }

    /**
     * product.id must be non-null or the !! throws. The analytics remove event is logged before
     * the request, so it is sent even when deletion fails.
     */
    fun removeFromCartSilently(product: Product) {
        mReporter.userAction("removeFromCartSilently: ${product.id}", logTag)
        logRemoveItemFirebaseEvent(product)
        addOnClearAction(
                mBilling.deleteItemFromCart(product.id!!).observeUntilComplete {
                    when (it.status) {
                        Status.SUCCESS -> {
                            mReporter.userAction("removeFromCartSilently: ${product.id} -> SUCCESS", logTag)
                        }
                        Status.ERROR -> {
                            mReporter.userAction("removeFromCartSilently: ${product.id} -> ERROR", logTag)
                        }
                        else -> {
                        }
                    }
                })
    }

    fun onReachedStockLimit() {
        mReporter.appAction("onReachedStockLimit", logTag)
        mCommands.enqueue(CatalogProductsViewModelOnReachedStockLimitInlinedEnqueueClosure())
    }

    //endregion

    //region private

    private fun initWithDefaultParams(catalogId: String, title: String, navigationSource: String?) {
        // Sets plain catalog mode. The other State fields, including appMode, keep their values.
        mReporter.appAction("initWithDefaultParams($catalogId, $title)", logTag)
        mState.value = mState.value!!.copy(
                fragmentMode = FragmentMode.CATALOG_PRODUCTS,
                fragmentTitle = title,
                catalogEntityId = catalogId,
                navigationSource = navigationSource)
    }

    private fun initWithInfoBlockParams(dataBlockType: BlockType, dataBlockTitle: String, contextCatalogId: String) {
        mReporter.appAction("initWithInfoBlockParams($dataBlockType, $dataBlockTitle, $contextCatalogId)", logTag)
        // This when is used as an expression, so it must cover every BlockType. Adding a block
        // type will not compile until it is given a FragmentMode here.
        mState.value = mState.value!!.copy(
                fragmentMode = when (dataBlockType) {
                    BlockType.TOP_SALES -> FragmentMode.TOP_SALES_PRODUCTS
                    BlockType.SOLD_PRODUCTS -> FragmentMode.SOLD_PRODUCTS
                    BlockType.NEWS -> FragmentMode.USER_NEWS
                    BlockType.CATALOG_INFO_BLOCK -> FragmentMode.CATALOG_INFO_BLOCK
                    BlockType.HOME_NEWS -> FragmentMode.HOME_NEWS
                },
                fragmentTitle = dataBlockTitle,
                catalogEntityId = contextCatalogId)
    }

    /**
     * Banners are loaded or confirmed first. Only then does the closure handle pageToLoad, so
     * insertBanner always sees the banners for this catalog. The log tag reads "nextPage" even
     * when the call comes from reloadPage.
     */
    private fun loadPage(pageToLoad: Int): LiveData<Resource<List<CatalogProductsRvItem>>> {
        mReporter.appAction("nextPage", logTag)
        val target = MediatorLiveData<Resource<List<CatalogProductsRvItem>>>()

        target.addSourceAndConsumeRawResult(
                source = loadBanners(),
                result = target,
                consumerCallback = CatalogProductsViewModelLoadPageClosure(target, this, pageToLoad))

        return target
    }

    /**
     * Takes the last element, which is the earliest server banner because loadBanners stores them
     * reversed. For example, server order A, B, C is stored as C, B, A and inserted as A, then B,
     * then C. Does nothing when no banners are left.
     */
    private fun insertBanner(model: CatalogProductsViewModel, list: MutableList<CatalogProductsRvItem>) = model.bannersData.lastOrNull()?.let {
        list.add(it)
        model.bannersData.remove(it)
    }

    /**
     * Ends in success(true) both on success and on error, so an info-block failure never blocks
     * product loading. When bannersLoaded is already true, no request is made.
     */
    private fun loadBanners(): LiveData<Resource<Boolean>> {
        mReporter.appAction("loadBanners", logTag)

        val target = MediatorLiveData<Resource<Boolean>>()

        val bannersLoaded = mState.value!!.bannersLoaded
        val catalogEntityId = mState.value!!.catalogEntityId

        if (bannersLoaded) target.setValue(Resource.success(true))
        else {
            target.addSourceAndConsumeRawResult(
                    source = getInfoBlocks(catalogEntityId),
                    result = target) {
                when (it.status) {
                    Status.SUCCESS -> {
                        mReporter.appAction("loadBanners -> SUCCESS", logTag)
                        // A reversed view of the mapped list is copied into bannersData. Null data
                        // adds nothing.
                        it.data?.map { it.asBannerItem() }
                                ?.asReversed()
                                ?.also(bannersData::addAll)
                        target.setValue(Resource.success(true))
                    }
                    Status.ERROR -> {
                        mReporter.appAction("loadBanners -> ERROR", logTag)
                        target.setValue(Resource.success(true))
                    }
                    else -> {
                    }
                }
                // This runs after the when, so the flag is set whatever status came in, and later
                // calls skip the request.
                mState.value = mState.value!!.copy(bannersLoaded = true)
            }
        }

        return target
    }

    private fun getInfoBlocks(catalogId: String) = mData.getInfoBlocks(catalogId)

    /**
     * With withSorts false the filter body is sent with null sorts, but the last filter request
     * otherwise stays the same.
     */
    internal fun getCatalogProductsPage(catalogId: String,
                                        page: Int,
                                        size: Int,
                                        withSorts: Boolean = true) =
            mData.getCatalogProducts(CatalogProductsBody(
                    catalogId,
                    filters = requestWithSorts(withSorts)), page, size)

    /**
     * Sends the info block id in the body with no catalog id, always with the current sort.
     */
    internal fun getInfoBlockProductPage(infoBlockId: String,
                                         page: Int,
                                         size: Int) =
            mData.getProducts(page, size, CatalogProductsBody(
                    filters = requestWithSorts(),
                    infoblockId = infoBlockId))

    /**
     * Builds its own sort. With defaultSort it ignores the user's choice and uses POPULARITY, and
     * with withSorts false it sends no sorts at all.
     */
    internal fun getTopSales(catalogId: String,
                            page: Int,
                            size: Int,
                            defaultSort: Boolean = false,
                            withSorts: Boolean = true): LiveData<Resource<CatalogProductsResponse>> {
        val sort = if (defaultSort) SortMethod.POPULARITY.asSortApiRequest() else mLastSortRequest
        return mData.getCatalogProducts(CatalogProductsBody(
                catalogId,
                filters = (mLastFilterRequest ?: FilterApiRequest()).copy(sorts = if (withSorts) sort else null)), page, size)
    }

    /**
     * Served by the user repository, not the data repository, and always sorted.
     */
    internal fun getSoldProductsByCatalog(catalogId: String,
                                          page: Int,
                                          size: Int) =
            mUser.getSoldProductsByCatalog(page, size, CatalogProductsBody(
                    catalogId,
                    filters = requestWithSorts()))

    internal fun getUserNews(catalogId: String, page: Int, size: Int) =
            mUser.getNewProducts(page, size, CatalogProductsBody(
                    catalogId,
                    filters = requestWithSorts()))

    /**
     * The same request as getUserNews but with no catalog id in the body.
     */
    internal fun getHomeNews(page: Int, size: Int) =
            mUser.getNewProducts(page, size, CatalogProductsBody(
                    filters = requestWithSorts()))

    private fun getOfferDetails(offerId: String) = mData.getOffer(offerId)

    private fun subscribeOnStockSilently(product: Product) = mPushRepository.subscribeOnProductInStock(product)

    private fun unsubscribeFromStockSilently(product: Product) = mPushRepository.unsubscribeFromProductInStock(product)

    private fun addToBookmarks(product: Product) = mUser.addToWishList(product)

    private fun removeFromBookmarks(product: Product) = mUser.deleteFromWishList(product)

    fun getLastFilterRequest() = mLastFilterRequest

    fun getLastFilterResponse() = mLastFilterResponse

    /**
     * Saves the filter response, passing the caller's callback and this view model to the closure
     * that handles the result.
     */
    fun saveDataForFilters(callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("saveDataForFilters", logTag)
        saveFiltersResponse(CatalogProductsViewModelSaveDataForFiltersClosure(callback, this))
    }

    /**
     * Callbacks get true on SUCCESS and false on ERROR. Other statuses invoke nothing.
     */
    fun saveFiltersResponse(callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("saveFiltersResponse", logTag)
        val response = mLastFilterResponse ?: return
        addOnClearAction(
                mData.saveFiltersContext(response).observeUntilComplete(null) {
                    when (it.status) {
                        Status.SUCCESS -> {
                            callback?.invoke(true)
                        }
                        Status.ERROR -> callback?.invoke(false)
                        else -> {
                        }
                    }
                })
    }

    /**
     * A null filter request is saved as a new default FilterApiRequest.
     */
    fun saveFiltersRequest(callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("saveFiltersRequest", logTag)
        addOnClearAction(
                mData.saveFiltersRequest(mLastFilterRequest ?: FilterApiRequest()).observeUntilComplete(null) {
                    when (it.status) {
                        Status.SUCCESS -> {
                            callback?.invoke(true)
                        }
                        Status.ERROR -> callback?.invoke(false)
                        else -> {
                        }
                    }
                })
    }

    /**
     * On success, the stored request is replaced with whatever the response holds, null included.
     */
    fun fetchFiltersRequest(callback: ((Boolean) -> Unit)? = null) {
        mReporter.appAction("fetchFiltersRequest", logTag)
        addOnClearAction(
                mData.getFiltersRequest().observeUntilComplete(null) {
                    when (it.status) {
                        Status.SUCCESS -> {
                            mLastFilterRequest = it.data
                            callback?.invoke(true)
                        }
                        Status.ERROR -> callback?.invoke(false)
                        else -> {
                        }
                    }
                })
    }

    /**
     * Copies the stored request, so setting sorts never changes mLastFilterRequest. For example,
     * withSorts false gives the same filters with sorts = null.
     */
    private fun requestWithSorts(withSorts: Boolean = true): FilterApiRequest {
        return (mLastFilterRequest ?: FilterApiRequest()).copy(sorts = if (withSorts) mLastSortRequest else null)
    }

    //endregion

    //region presentation api

    /**
     * Binds the view to commands processor
     */
    fun observeCommands(owner: LifecycleOwner, view: CatalogProductsFragmentV5) {
        // Commands queued before this call are held in mCommands and reach the view once it is
        // bound to owner.
        mCommands.observe(owner, view)
    }

    //endregion

    //region commands

    internal fun handleError(t: Throwable) {
        // Errors reach the view as a queued command rather than through the state.
        mCommands.enqueue(CatalogProductsViewModelHandleErrorInlinedEnqueueClosure(t))
    }

    //endregion

    //region app mode

    private fun getMode() = mState.value!!.appMode

    /**
     * Reads appMode from the state, which is fixed when the state is first built from the AppMode
     * scope.
     */
    fun getCurrentAppMode() = getMode()

    /**
     * This getter is worked out again on every access, so a change to appMode in the state
     * switches repositories for later cart calls. REGULAR and EXPRESS_PICKUP share the regular
     * repository.
     */
    private val mBilling: AbstractBillingRepository
        get() {
            return when (getMode()) {
                Scopes.AppModeScope.AppMode.REGULAR,
                Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
                Scopes.AppModeScope.AppMode.ORDER_EDIT -> mDisposableBillingRepository
            }
        }

    //endregion

    //region helpers

    internal fun setLoading(isLoading: Boolean) {
        // Uses setValue, which LiveData allows only on the main thread. Every helper here that
        // writes mState has this requirement.
        mState.value = mState.value!!.copy(isLoading = isLoading)
    }

    private fun setModalLoading(isModalLoading: Boolean) {
        // Controls the blocking loader used while offer details load, separate from isLoading.
        mState.value = mState.value!!.copy(isModalLoading = isModalLoading)
    }

    /**
     * The user flag is set to true and never cleared in this class, so shouldUseSort stays true
     * from then on.
     */
    internal fun applySortingMethod(sortingMethod: SortMethod, selectedByUser: Boolean = false) {
        if (selectedByUser) mState.value = mState.value!!.copy(
                sortingMethod = sortingMethod,
                userSelectedAnotherSorting = true
        )
        else mState.value = mState.value!!.copy(sortingMethod = sortingMethod)

    }

    /**
     * Stores the list that showSortsDialog later reads from the state.
     */
    internal fun applyAvailableSortingMethods(sortingMethods: List<SortMethod>) {
        mState.value = mState.value!!.copy(availableSortMethods = sortingMethods)
    }

    internal fun generateProductsPage(products: List<Product>): MutableList<CatalogProductsRvItem> {
        val list = mutableListOf<CatalogProductsRvItem>()
        // Uses rows of 2 only when lastLoadedPage is 0 and the batch has fewer than 4 products,
        // otherwise rows of 4. For example, 3 products on page 0 gives rows of 2.
        val rowSize: Int = if (pagination.lastLoadedPage == 0 && products.size < 4) 2 else 4
        addProductsToDataList(list, rowSize, this, products)
        return list
    }

    internal fun applyProductsCount(count: Int) {
        mState.value = mState.value!!.copy(productsCount = count)
    }

    internal fun shouldUseSort() = mState.value!!.userSelectedAnotherSorting

    // a banner goes in before every full row of products
    private fun addProductsToDataList(list: MutableList<CatalogProductsRvItem>, rowSize: Int, model: CatalogProductsViewModel, products: List<Product>) = products.forEach { product ->
        if (list.isEmpty().not() && list.filterIsInstance<ProductItem>().size % rowSize == 0)
            // Only product items are counted, and never while the list is empty. For example, with
            // rowSize 4 and 9 products, banners go before products 5 and 9. Each page starts a new
            // list.
            insertBanner(model, list)
        // The blocked flag is worked out per product from the current app mode.
        list.add(product.asProductItem(model.isBlockedByBL(product)))
    }

    /**
     * Blocks only pre-order products in ORDER_EDIT. A null preOrder counts as not blocked.
     */
    private fun isBlockedByBL(product: Product) = when (getCurrentAppMode()) {
        Scopes.AppModeScope.AppMode.ORDER_EDIT -> product.preOrder == true
        else -> false
    }

    /**
     * Stays UNDEFINED until initWithParams has run.
     */
    internal fun getFragmentMode() = mState.value!!.fragmentMode

    //endregion

    //region data

    data class PaginationData(
            val firstPageLoaded: Boolean = false,
            val pageIsLoading: Boolean = false,
            val pageTotalCount: Int = 1,
            val lastLoadedPage: Int = -1,
            val newDataOffset: Int = 20,   // offset before end of list for request pages loading
            val pageSize: Int = 40) {

        /**
         * Returns -1 before any page is recorded.
         */
        fun currentPageNumber() = lastLoadedPage

        /**
         * Returns 0 after a reset.
         */
        fun nextPageNumber() = lastLoadedPage + 1

        /**
         * For example, with pageTotalCount 3, lastLoadedPage 1 allows more and lastLoadedPage 2
         * does not. With the default total of 1, only page 0 can load.
         */
        fun canLoadMore(): Boolean {
            if (pageIsLoading) return false
            return lastLoadedPage < pageTotalCount - 1
        }

        /**
         * Sets the threshold newDataOffset items before the end of the loaded pages. With
         * lastLoadedPage -1 it is -20, so any position passes.
         */
        fun isUiListReachedOffsetThreshold(uiListPosition: Int): Boolean {
            val lastItemOnLoadedPosition = (lastLoadedPage + 1) * pageSize
            val offsetMinLoadPosition = lastItemOnLoadedPosition - newDataOffset
            return uiListPosition >= offsetMinLoadPosition
        }
    }

    /**
     * Each mode carries its list name string, while the state starts in UNDEFINED.
     */
    enum class FragmentMode(val itemListName: String) {
        CATALOG_PRODUCTS("catalog"),
        TOP_SALES_PRODUCTS("catalog_carousel_bestsellers_all"),
        SOLD_PRODUCTS("catalog_carousel_you_bought_all"),
        USER_NEWS("catalog_carousel_new_all"),
        CATALOG_INFO_BLOCK("infoblock_tile"),
        HOME_NEWS("HOME_NEWS"),
        UNDEFINED("UNDEFINED")
    }

    /**
     * appMode has no default, so it must be given when the state is built, as the constructor does
     * from the AppMode scope. isLoading starts true.
     */
    data class State(
            val fragmentMode: FragmentMode = FragmentMode.UNDEFINED,
            val fragmentTitle: String = "...",
            val productsCount: Int? = null,
            val catalogEntityId: String = "",
            val sortingMethod: SortMethod = SortMethod.POPULARITY,
            val userSelectedAnotherSorting: Boolean = false,
            val availableSortMethods: List<SortMethod> = emptyList(),
            val isLoading: Boolean = true,
            val isModalLoading: Boolean = false,
            val bannersLoaded: Boolean = false,
            val appMode: Scopes.AppModeScope.AppMode,
            val navigationSource: String? = null)

    //endregion
}
