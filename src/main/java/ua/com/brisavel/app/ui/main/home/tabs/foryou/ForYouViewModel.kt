/*
 * Builds and keeps the state of the home "For you" feed, which is shared with the fragment as a
 * single LiveData snapshot that is replaced by copy on every change. loadContent fetches common
 * and personalized content in parallel, and getContent merges them into one model.
 * applyContentData spreads that model into the State lists and then starts follow-up loads: the
 * nearest delivery slot, the payment reminder, and a product list for each product carousel.
 * State.toList turns the snapshot into ordered adapter items. A forever observer on the local cart
 * patches the matching product cells whenever cart rows change, and one-shot UI commands go
 * through a queue the fragment observes.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.OffsetDateTime
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.api.model.CatalogProductsBody
import ua.com.brisavel.app.model.BannerCarouselType
import ua.com.brisavel.app.model.BannersCarouselInfoBlock
import ua.com.brisavel.app.model.CatalogCarouselUnit
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.FirstAvailableUserTimeSlot
import ua.com.brisavel.app.model.ForYouContent
import ua.com.brisavel.app.model.HomeStructureItem
import ua.com.brisavel.app.model.HtmlViewInfoBlock
import ua.com.brisavel.app.model.Offer
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Orders
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.ProductCarouselInfoBlock
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.model.VideoRectInfoBlock
import ua.com.brisavel.app.model.enums.BannersCarouselViewType
import ua.com.brisavel.app.model.enums.HtmlViewType
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.utils.asCatalogsCarouselItemOrNull
import ua.com.brisavel.app.model.utils.asLinkedProductsCarouselOrNull
import ua.com.brisavel.app.model.utils.asListOfProductItems
import ua.com.brisavel.app.model.utils.asListedProductsItemOrNull
import ua.com.brisavel.app.model.utils.asNearestTimeSlotItem
import ua.com.brisavel.app.model.utils.asPaymentReminderItem
import ua.com.brisavel.app.model.utils.asRectVideoItemOrNull
import ua.com.brisavel.app.model.utils.asRectWebViewItemOrNull
import ua.com.brisavel.app.model.utils.asScrollBannersItemOrNull
import ua.com.brisavel.app.model.utils.asSnapBannersItemOrNull
import ua.com.brisavel.app.model.utils.asSnapBannersItemOrSkeleton
import ua.com.brisavel.app.model.utils.asSquareWebViewItemOrNull
import ua.com.brisavel.app.model.utils.asViewType
import ua.com.brisavel.app.model.utils.extractType
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.sameAs
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.commands.enqueue
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.ForYouContentAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.HomeBaseItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.ListedProductsItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.NearestTimeSlotItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectVideoItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectWebViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.SquareWebViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.model.ForYouContentModel
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.widget.horizontalproducts.ProductItem
import ua.com.brisavel.app.widget.horizontalproducts.updateWith

/**
 * Each repository serves a different slice of the feed: the data repository supplies common
 * content, products and slots, the user repository supplies personal content and the wish list,
 * billing handles cart and unpaid orders, and the push repository handles stock subscriptions.
 */
class ForYouViewModel @Inject constructor(
    private val mData: DataRepository,
    private val mUser: UserRepository,
    private val mBilling: BillingRepository,
    private val mPushes: PushRepository,
    private val cognito: CognitoSource
) : BaseMvvmViewModel() {

    /**
     * Immutable snapshot of the feed, and every update replaces it with copy(). Personal offers
     * and product of the week are held apart from bannerCarousels because toList places them at
     * fixed positions instead of sorting them by weight.
     */
    data class State(
        // carousels
        val personalOffersCarousel: HomeStructureItem<BannersCarouselInfoBlock>? = null, // TOP LEVEL
        val productOfTheWeekCarousel: HomeStructureItem<BannersCarouselInfoBlock>? = null, // PRODUCT_OF_THE_WEEK
        val catalogCarousels: List<HomeStructureItem<ArrayList<CatalogCarouselUnit>>>,
        // content
        val htmlViews: List<HomeStructureItem<HtmlViewInfoBlock>>,
        val videoRects: List<HomeStructureItem<VideoRectInfoBlock>>,
        val productCarousels: List<ListedProductsItem>,
        val bannerCarousels: List<HomeStructureItem<BannersCarouselInfoBlock>>,
        // additional
        val firstTimeSlot: FirstAvailableUserTimeSlot?,
        val ordersWaitingForPayment: List<Order>? = null,
        val paymentReminderIsLoading: Boolean = false,
        // error
        val error: Throwable? = null
    ) {
        /**
         * Catalog units and product items give their image URLs directly. HTML and banner blocks
         * are scanned as text: their data-class toString() output is searched for url('...') and
         * only matches containing AUTOxAUTO or 256x256 in any case are kept. For example, a block
         * whose html holds url('a/256x256/b.png') adds a/256x256/b.png. Duplicates are not
         * removed.
         */
        fun imageUrls(): List<String> {
            return mutableListOf<String>().apply {
                catalogCarousels.forEach {
                    addAll(it.obj?.mapNotNull { unit ->
                        unit.imageUrl
                    } ?: listOf())
                }
                productCarousels.forEach {
                    addAll(it.productsList.mapNotNull { product ->
                        product.imageUrl
                    })
                }
                // applyContentData has already rewritten AUTOxAUTO to 256x256 in html views and in
                // the two special banner carousels, so their URLs usually match the second test.
                addAll(
                    extractUrls(htmlViews.toString())
                        .filter {
                            it.contains("AUTOxAUTO", ignoreCase = true)
                                    || it.contains("256x256", ignoreCase = true)
                        }
                )
                personalOffersCarousel?.let {
                    addAll(
                        extractUrls(it.toString())
                            .filter {
                                it.contains("AUTOxAUTO", ignoreCase = true)
                                        || it.contains("256x256", ignoreCase = true)
                            }
                    )
                }
                productOfTheWeekCarousel?.let {
                    addAll(
                        extractUrls(it.toString())
                            .filter {
                                it.contains("AUTOxAUTO", ignoreCase = true)
                                        || it.contains("256x256", ignoreCase = true)
                            }
                    )
                }
                addAll(
                    extractUrls(bannerCarousels.toString())
                        .filter {
                            it.contains("AUTOxAUTO", ignoreCase = true)
                                    || it.contains("256x256", ignoreCase = true)
                        }
                )
            }
        }

        /**
         * The capture group stops at the first single quote, so the URL ends there. Text with no
         * url('...') pattern gives an empty list.
         */
        fun extractUrls(text: String): List<String> {
            return Regex("""url\('([^']+)'\)""").findAll(text)
                .map { it.groupValues[1] }
                .toList()
        }

        /**
         * The output order is fixed: the delivery slot row (a skeleton while loading), the payment
         * reminder if there are unpaid orders, and the personal offers item, which is always
         * added. The remaining blocks follow, sorted by weight and date, with product of the week
         * inserted at position 1 of that sorted part.
         */
        fun toList(): List<HomeBaseItem> {
            val result = mutableListOf<HomeBaseItem>()

            // The begin time "skeleton" is the placeholder set by the initial state and by
            // clearState. It stays until applyFirstAvailableDeliverySlotData replaces or clears
            // the slot.
            if (firstTimeSlot?.timeSlot?.beginTime == "skeleton") {
                result.add(NearestTimeSlotItem.getSkeletonModel())
            } else {
                firstTimeSlot?.let { result.add(it.asNearestTimeSlotItem()) }
            }

            if (!ordersWaitingForPayment.isNullOrEmpty()) {
                result.add(ordersWaitingForPayment.asPaymentReminderItem(paymentReminderIsLoading))
            }

            // The result is added even when personalOffersCarousel is null. When the block id
            // equals TOP_LEVEL_INFO_BLOCK_SKELETON, null is passed instead of the look-all string,
            // so a placeholder gets no look-all action.
            personalOffersCarousel
                .asSnapBannersItemOrSkeleton(
                    "PersonalOffersCarousel",
                    if (personalOffersCarousel?.obj?.id == TOP_LEVEL_INFO_BLOCK_SKELETON) null
                        else R.string.catalog_look_all
                )
                .apply { titleRes = R.string.personal_offers_title }
                .let { result.add(it) }

            // This item is held back here and inserted after sorting, so its weight does not
            // affect where it appears.
            val productOfTheWeekItem = productOfTheWeekCarousel?.asSnapBannersItemOrNull(
                "ProductOfTheWeekCarousel",
                R.string.catalog_look_all
            )

            val middlePriorityFeedItems = mutableListOf<HomeBaseItem>()

            // HTML views whose type is neither SQUARE nor RECT are dropped, and so are those whose
            // conversion returns null.
            middlePriorityFeedItems.addAll(
                htmlViews.mapNotNull {
                    when (it.obj?.asViewType()) {
                        HtmlViewType.SQUARE -> it.asSquareWebViewItemOrNull()
                        HtmlViewType.RECT -> it.asRectWebViewItemOrNull()
                        else -> null
                    }
                }
            )

            middlePriorityFeedItems.addAll(videoRects.mapNotNull { it.asRectVideoItemOrNull() })
            middlePriorityFeedItems.addAll(productCarousels)

            // The index is part of each name, so two carousels of the same kind get distinct
            // names.
            middlePriorityFeedItems.addAll(bannerCarousels.mapIndexedNotNull { index, item ->
                when (item.obj?.asViewType()) {
                    BannersCarouselViewType.SCROLL -> item.asScrollBannersItemOrNull(
                        "BannersCarouselSCROLL-$index"
                    )
                    BannersCarouselViewType.SNAP -> item.asSnapBannersItemOrSkeleton(
                        "BannersCarouselSNAP-$index",
                    )
                    else -> null
                }
            })

            // Any catalog carousel that converts to null is skipped.
            middlePriorityFeedItems.addAll(catalogCarousels.mapIndexedNotNull { index, item ->
                item.asCatalogsCarouselItemOrNull(
                    "CatalogsCarousel-$index"
                )
            })

            // items are grouped by weight, then inside each weight group ordered by id and creation date
            val lastPriorityFeedItems = mutableSetOf<HomeBaseItem>()
            // Groups are visited in ascending weight, so a weight-1 block comes before a weight-2
            // block. Within a weight group, items are grouped by id, and each id gets the epoch
            // millis of its first item's dateCreated. A missing, empty or unparsable date counts
            // as 0. Ids are sorted by key first and then stably by date descending, so the newest
            // id comes first and undated ids keep ascending id order after the dated ones. The set
            // keeps insertion order and skips an item equal to one it already holds.
            middlePriorityFeedItems
                .groupBy { it.weight }
                .toSortedMap(compareBy<Int> { it })
                .values
                .forEach { itemsList ->
                    val datesMap: List<Pair<String?, Long>> = itemsList.groupBy { it.id }
                        .map { entry ->
                            entry.key to (((entry.value[0].dateCreated ?: "").takeIf { it.isNotEmpty() }?.let {
                                try {
                                    // Parsing needs an ISO offset date-time. Any other format
                                    // throws, and the id falls back to 0, which puts it last in
                                    // its weight group.
                                    OffsetDateTime.parse(entry.value[0].dateCreated).toInstant().toEpochMilli()
                                } catch (e: Exception) {
                                    null
                                }
                            }) ?: 0L)
                        }
                    itemsList
                        .groupBy { it.id }
                        .entries
                        .sortedBy { it.key }
                        .sortedByDescending { entry -> datesMap.find { it.first == entry.key }?.second }
                        .map { it.value.sortedWith(compareByDescending<HomeBaseItem> { item -> item.dateCreated }) }
                        .forEach {
                            it.forEach { item ->
                                lastPriorityFeedItems.add(item)
                            }
                        }
                }


            // Product of the week goes in at index 1 only when the sorted part holds at least two
            // items. For example, [A, B, C] becomes [A, POTW, B, C]. With zero or one item it is
            // not shown.
            val finalList = lastPriorityFeedItems.toMutableList()

            productOfTheWeekItem?.let {
                if (finalList.size > 1) {
                    finalList.add(1, it)
                }
            }

            result.addAll(finalList)

            // Logs every resulting item's weight, id, date, view type and title, so the final
            // order can be checked in logcat. Item types without a known title print "?".
            for (model in result) {
                Log.d(
                    "ForYouViewModel",
                    "SORT " +
                            "weight = ${model.weight} | " +
                            "id = ${model.id} | " +
                            "date = ${model.dateCreated} | " +
                            "viewType = ${ForYouContentAdapter.ViewType.entries.find { it.value == model.viewType }} | " +
                            "title = ${
                                when (model) {
                                    is ListedProductsItem -> model.displayTitle
                                    is RectVideoItem -> model.title
                                    is RectWebViewItem -> model.title
                                    is SquareWebViewItem -> model.title
                                    else -> "?"
                                }
                            }"
                )
            }
            Log.d("SORT", "--------------------")

            return result
        }

        /**
         * The slot's deliveryType string is matched against each ShipmentType serialName. DELIVERY
         * is returned when there is no slot or no value matches.
         */
        fun getDeliveryTypeForNearestTimeSlot(): ShipmentType {
            return ShipmentType.entries.find { it.serialName == firstTimeSlot?.deliveryType }
                ?: ShipmentType.DELIVERY
        }
    }

    companion object {
        /**
         * Block id that toList treats as the personal offers placeholder, for which no look-all
         * action is given.
         */
        private const val TOP_LEVEL_INFO_BLOCK_SKELETON = "TOP_LEVEL_INFO_BLOCK_SKELETON"
    }

    /**
     * The starting snapshot has empty lists and a placeholder slot whose begin time is "skeleton",
     * so toList shows a loading slot row before any load finishes.
     */
    private val state = MutableLiveData(State(null, null, emptyList(), emptyList(), emptyList(),
        emptyList(), emptyList(), FirstAvailableUserTimeSlot(TimeSlot("skeleton", null, false), null, null), null, false))

    /**
     * Exposes state as read-only LiveData, so only this ViewModel can write it.
     */
    fun state(): LiveData<State> = state

    /**
     * Queue of one-shot commands for the fragment. They are delivered only after observeCommands
     * is called with a lifecycle owner.
     */
    private val mCommands = ViewCommandProcessor<ForYouFragment>()

    fun observeCommands(owner: LifecycleOwner, view: ForYouFragment) = mCommands.observe(owner, view)

    /**
     * The last cart list cartObserver processed. Each new emission is diffed against it by
     * productId.
     */
    private var mLastConsumedCart = emptyList<CartItemEntity>()
    private var cartObserving = false

    /**
     * Only products that are new or differ from the last seen cart cause a refresh. A product
     * removed from the cart is applied to its cells with a zero count.
     */
    private val cartObserver = Observer<List<CartItemEntity>> { newCartList ->
        for (newItem in newCartList) {
            // A product counts as changed when it is present in both lists and sameAs reports a
            // difference, or when it is new to the cart. Either case re-reads the stored cart row
            // before updating cells.
            if (mLastConsumedCart.indexOfFirst { it.productId == newItem.productId } != -1) {
                val oldItem = mLastConsumedCart.first { it.productId == newItem.productId }
                if (!newItem.sameAs(oldItem)) {
                    Log.d(logTag, "Cart observing -> detected changes for product: ${newItem.productId}}")
                    checkProductItemAndUpdateState(newItem.productId)
                }
            } else {
                Log.d(logTag, "Cart observing -> detected changes (not in list) for product: ${newItem.productId}}")
                checkProductItemAndUpdateState(newItem.productId)
            }
        }
        // Products that were in the previous list but not in this one are pushed to their cells
        // with count 0, with no extra lookup.
        mLastConsumedCart.filter { old -> newCartList.none { it.productId == old.productId } }.forEach { removed ->
            Log.d(logTag, "Cart observing -> detected removal for product: ${removed.productId}")
            updateProductCellItemsAcrossTheState(Resource.success(removed.copy(count = 0.0)))
        }
        // The snapshot is replaced only after the diff, so the next emission is compared against
        // this list.
        mLastConsumedCart = newCartList
    }

    private var dataAlreadyRequested = false

    /**
     * On creation, content is loaded once from cache and cart observing starts.
     * dataAlreadyRequested is set after that first request.
     */
    init {
        if (!dataAlreadyRequested) {
            loadContent(true)
            dataAlreadyRequested = true
        }
        observeCart()
    }

    /**
     * The payment reminder is reloaded only when one is showing, and then content is reloaded from
     * cache.
     */
    fun notifyFragmentResumed() = reloadPaymentReminder().apply { loadContent(true) }

    fun signOut() = cognito.signOut()

    /**
     * clearState keeps ordersWaitingForPayment, so the reminder can switch to its loading look
     * while the feed falls back to placeholders. The fresh load bypasses the cache and starts in
     * viewModelScope after a 250 ms delay.
     */
    fun onSwipeRefresh() {
        clearState()
        if (!state.value!!.ordersWaitingForPayment.isNullOrEmpty()) {
            state.value = state.value!!.copy(paymentReminderIsLoading = true)
        }
        viewModelScope.launch {
            delay(250)
            loadContent(false)
        }
    }

    /**
     * On success the callback runs first. Then applyContentData fills productCarousels, and only
     * after that do the follow-up loads start. The order matters: applyCarouselData looks up each
     * carousel by id and returns without change if the carousel is not in state yet.
     */
    internal fun loadContent(useCache: Boolean, finishCallback: (() -> Unit)? = null) {
        getContent(useCache).observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    finishCallback?.invoke()
                    applyContentData(resource)
                    loadAdditionalData(resource)
                }

                Status.ERROR -> {
                    // Only a log-out error reaches state. Any other error shows the error view
                    // with a retry.
                    if (resource.error is NeedToLogOutException) {
                        state.value = state.value!!.copy(error = resource.error)
                    } else {
                        mCommands.enqueue(ForYouViewModelLoadContentLambdaInlinedEnqueueClosure1x1(this))
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Product lists are requested for every product carousel and for every HTML view with
     * showProducts set to true, from both personal and common content. The responses arrive
     * independently and each one updates state on its own.
     */
    private fun loadAdditionalData(contentData: Resource<ForYouContentModel>) {
        loadFirstAvailableDeliverySlot()
        loadPaymentReminder()
        contentData.data?.personalizedContent?.productCarousels?.forEach { carousel ->
            loadProductsForInfoBlock(carousel.obj?.id)
        }
        contentData.data?.commonContent?.productCarousels?.forEach { carousel ->
            loadProductsForInfoBlock(carousel.obj?.id)
        }
        contentData.data?.personalizedContent?.htmlViews?.forEach { htmlView ->
            if (htmlView.obj?.showProducts == true) {
                loadProductsForInfoBlock(htmlView.obj?.id)
            }
        }
        contentData.data?.commonContent?.htmlViews?.forEach { htmlView ->
            if (htmlView.obj?.showProducts == true) {
                loadProductsForInfoBlock(htmlView.obj?.id)
            }
        }
    }

    /**
     * Both success and error go to applyCarouselData. On error that method removes the carousel,
     * so a failed block is not shown empty.
     */
    private fun loadProductsForInfoBlock(id: String?) {
        if (id == null) {
            Log.e(logTag, "loadProductsForInfoBlock: can not load, because id == null")
            return
        }

        getProductsForInfoBlock(id).observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS, Status.ERROR -> applyCarouselData(id, resource)
                else -> {}
            }
        }
    }

    /**
     * Both outcomes are applied. A result without data clears the slot row and so removes the
     * skeleton.
     */
    private fun loadFirstAvailableDeliverySlot() {
        getFirstAvailableDeliverySlot().observeUntilComplete { resource ->
            if (resource.status == Status.SUCCESS || resource.status == Status.ERROR) {
                applyFirstAvailableDeliverySlotData(resource)
            }
        }
    }

    /**
     * Only success is applied. After an error, the reminder and its loading flag stay as they
     * were.
     */
    private fun loadPaymentReminder() {
        getOrdersWaitingForPayment().observeUntilComplete { resource ->
            if (resource.status == Status.SUCCESS) {
                applyPaymentReminder(resource)
            }
        }
    }

    /**
     * Nothing happens when no reminder is shown. Otherwise the loading flag is set before the
     * request, so the item shows loading until applyPaymentReminder runs.
     */
    private fun reloadPaymentReminder() {
        if (state.value!!.ordersWaitingForPayment.isNullOrEmpty()) {
            return
        }
        state.value = state.value!!.copy(paymentReminderIsLoading = true)
        loadPaymentReminder()
    }

    /**
     * Id of the carousel where the user just changed the cart. The next cell update skips that
     * carousel and then resets this value to null, so the skip applies to a single update.
     */
    private var ignoredBlockType: String? = null

    fun addToBookmarks(product: Product): LiveData<Resource<Boolean>> = mUser.addToWishList(product)

    fun removeFromBookmarks(product: Product): LiveData<Resource<Boolean>> = mUser.deleteFromWishList(product)

    /**
     * The source block is recorded before the request, so the resulting cart emission does not
     * patch that block. The returned LiveData gets an empty observer that is never removed, and
     * the feed itself is updated through cartObserver.
     */
    fun addToCartSilently(product: Product, count: Double, sourceBlock: String?) {
        this.ignoredBlockType = sourceBlock

        val responseLiveData = mBilling.addToCart(
            product,
            null,
            count.asStatefulUpdate(),
            "".asStatefulUpdate()
        )

        responseLiveData.observeForever { }
    }

    /**
     * An analytics event is logged first. The product id must be non-null, otherwise the !! throws
     * before any request is made.
     */
    fun removeFromCartSilently(product: Product, sourceBlock: String?) {
        product.logRemoveItemFirebaseEvent()
        this.ignoredBlockType = sourceBlock

        val responseLiveData = mBilling.deleteItemFromCart(
            product.id!!
        )

        responseLiveData.observeForever { }
    }

    fun subscribeOnStockSilently(product: Product): LiveData<Resource<Boolean>> = mPushes.subscribeOnProductInStock(product)

    fun unsubscribeFromStockSilently(product: Product): LiveData<Resource<Boolean>> = mPushes.unsubscribeFromProductInStock(product)

    fun getCatalogForCheck(catalogId: String): LiveData<Resource<CatalogCategory>> = mData.getCatalogSubCatalogs(catalogId)

    fun getInfoblockForCheck(infoblockId: String): LiveData<Resource<Offer>> = mData.getOffer(infoblockId)

    /**
     * Both sources are requested at once. The local flags and values are captured by both
     * callbacks, and checkContentResult is run after each finishes. Because of this, the merged
     * result is emitted exactly when the second source completes, whichever one it is.
     */
    private fun getContent(useCache: Boolean): LiveData<Resource<ForYouContentModel>> {
        val result = MediatorLiveData<Resource<ForYouContentModel>>()

        var commonContentDone = false
        var personalContentDone = false
        var commonContent: ForYouContent? = null
        var personalContent: ForYouContent? = null

        getCommonContent(useCache).observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    commonContentDone = true
                    commonContent = resource.data
                    checkContentResult(commonContentDone, personalContentDone, commonContent, personalContent, result)
                }

                Status.ERROR -> {
                    commonContentDone = true
                    checkContentResult(commonContentDone, personalContentDone, commonContent, personalContent, result)
                }

                else -> {}
            }
        }

        getPersonalContent(useCache).observeUntilComplete { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    personalContentDone = true
                    personalContent = resource.data
                    checkContentResult(commonContentDone, personalContentDone, commonContent, personalContent, result)
                }

                Status.ERROR -> {
                    personalContentDone = true
                    checkContentResult(commonContentDone, personalContentDone, commonContent, personalContent, result)
                }

                else -> {}
            }
        }

        return result
    }

    /**
     * Emits only after both sources have finished. If common succeeds with data and personal
     * fails, the result is success with personal null. Failures and successes without data are
     * treated alike, so two of them give an error wrapping a bare RuntimeException.
     */
    private fun checkContentResult(
        commonContentDone: Boolean,
        personalContentDone: Boolean,
        commonContent: ForYouContent?,
        personalContent: ForYouContent?,
        resource: MediatorLiveData<Resource<ForYouContentModel>>
    ) {
        if (commonContentDone && personalContentDone) {
            if (commonContent == null && personalContent == null) {
                resource.value = Resource.error(RuntimeException())
            } else {
                resource.value = Resource.success(ForYouContentModel(personalContent, commonContent))
            }
        }
    }

    private fun getCommonContent(useCache: Boolean): LiveData<Resource<ForYouContent>> = mData.getForYouContent(useCache)

    private fun getPersonalContent(useCache: Boolean): LiveData<Resource<ForYouContent>> = mUser.getForYouContent(useCache)

    /**
     * The block id is passed as the third field of the request body, together with the arguments 0
     * and 10.
     */
    private fun getProductsForInfoBlock(id: String): LiveData<Resource<CatalogProductsResponse>> = mData.getProducts(0, 10, CatalogProductsBody(null, null, id))

    private fun getFirstAvailableDeliverySlot() = mData.getFirstAvailableSlotForUser()

    private fun getOrdersWaitingForPayment() = mBilling.unpaidOrders

    /**
     * The flag stops a second forever observer from being added. The clear action detaches the
     * observer when the ViewModel is cleared, which a forever observer would not do by itself.
     */
    private fun observeCart() {
        if (!cartObserving) {
            mBilling.liveLocalCartItems.observeForever(cartObserver)
            cartObserving = true
            Log.d(logTag, "Cart observing started")
        }

        addOnClearAction {
            if (cartObserving) {
                mBilling.liveLocalCartItems.removeObserver(cartObserver)
                cartObserving = false
                Log.d(logTag, "Cart observing stopped")
            }
        }
    }

    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> = mBilling.getLocalCartItemByProductId(productId)

    /**
     * The stored cart row is read fresh instead of using the emitted one, and is then spread to
     * every carousel that holds this product.
     */
    private fun checkProductItemAndUpdateState(productId: String) {
        getCartItemByProductId(productId).observeUntilComplete {
            if (it.status != Status.SUCCESS) {
                // Non-success results are converted and passed on too. The update below returns
                // early when data is absent.
                updateProductCellItemsAcrossTheState(Resource.from(it))
            } else {
                updateProductCellItemsAcrossTheState(it)
            }
        }
    }

    /**
     * Each carousel except the ignored one is checked for the product by id, and only the first
     * match in a carousel is updated, on a copied list. A result without data returns before
     * ignoredBlockType is reset. For example, with the product in carousels X and Y and the change
     * coming from X, only Y is rebuilt and one new snapshot is emitted.
     */
    private fun updateProductCellItemsAcrossTheState(cartItem: Resource<CartItemEntity>) {
        val mutableState = state.value!!
        val localChanges: CartItemEntity = cartItem.data ?: return

        val modificationsHashMap = HashMap<String, Boolean>()
        val newItemsListsHashMap = HashMap<String, MutableList<ProductItem>>()

        Log.d(logTag, "Ignored block: $ignoredBlockType")

        for (carouselItem in mutableState.productCarousels.filter { it.id != ignoredBlockType }) {
            // try find changed product
            val currentProductsList = carouselItem.productsList
            val newList = currentProductsList.toMutableList()
            val productItemIndex = newList.indexOfFirst { productItem -> productItem.id == localChanges.productId }

            if (productItemIndex != -1) {
                Log.d(logTag, "Product with id ${cartItem.data!!.productId} found in carousel ${carouselItem.id}")
                modificationsHashMap[carouselItem.id] = ignoredBlockType != carouselItem.id
                newList[productItemIndex] = newList[productItemIndex].copy().updateWith(localChanges)
                newItemsListsHashMap[carouselItem.id] = newList
            } else {
                modificationsHashMap[carouselItem.id] = false
            }
        }

        // The skip is cleared here, even when nothing was modified, so later cart changes reach
        // every carousel again.
        ignoredBlockType = null


        // No new snapshot is emitted when no carousel held the product, which avoids a needless
        // re-render.
        if (!modificationsHashMap.values.any { it }) {
            Log.d(logTag, "No modifications")
            return
        }

        val newCarouselsList = state.value!!.productCarousels.toMutableList()

        modificationsHashMap.keys.forEach { key ->
            if (modificationsHashMap[key] == true) {
                // Carousels are swapped by index in a copied list, so untouched carousels keep
                // their existing objects and their order.
                val index = newCarouselsList.indexOfFirst { it.id == key }
                val oldCarousel = mutableState.productCarousels[index]
                val newCarousel = newItemsListsHashMap[key]!!

                newCarouselsList[index] = oldCarousel.copy(productsList = newCarousel)
            }

            mutableState.productCarousels.find { it.id == key }?.let { carousel ->
                if (modificationsHashMap[key] == true) {
                    carousel.copy()
                }
            }
        }

        state.value = mutableState.copy(productCarousels = newCarouselsList.toList())
    }

    /**
     * Drops the carousel with this id from state, so a block that could not load is hidden instead
     * of showing an empty row.
     */
    private fun processCarouselError(infoBlockId: String) {
        state.value = state.value!!.copy(productCarousels = state.value!!.productCarousels.filter { it.id != infoBlockId })
    }

    /**
     * An error, a null list or an empty list all remove the carousel. totalCount defaults to 100
     * when missing. The old carousel's cachedScrollState is carried over, so the horizontal scroll
     * position survives the refresh.
     */
    private fun applyCarouselData(infoBlockId: String, resource: Resource<CatalogProductsResponse>) {
        if (resource.status == Status.ERROR) {
            Log.d(logTag, "Can not apply products for carousel with id $infoBlockId because response resource has error")
            processCarouselError(infoBlockId)
            return
        }

        val newItems = resource.data?.products
        val totalCount = resource.data?.totalCount ?: 100

        if (newItems == null) {
            Log.d(logTag, "Can not apply products for carousel with id $infoBlockId because response contains null list")
            processCarouselError(infoBlockId)
            return
        }

        if (newItems.isEmpty()) {
            Log.d(logTag, "Can not apply products for carousel with id $infoBlockId because it does not contain products (empty list)")
            processCarouselError(infoBlockId)
            return
        }

        val carousels = state.value!!.productCarousels

        val appliedCarousel = state.value?.let { dto ->
            dto.productCarousels.find { it.id == infoBlockId }?.copy(
                productsList = newItems.asListOfProductItems(false),
                totalCount = totalCount
            )
        }?.apply {
            // If the carousel is no longer in state, for example after clearState emptied the list
            // during a swipe refresh, the late response is ignored.
            cachedScrollState = carousels.find { it.id == infoBlockId }?.cachedScrollState
        } ?: return

        val index = carousels.indexOfFirst { it.id == infoBlockId }

        val newCarouselsList = carousels.toMutableList().apply {
            set(index, appliedCarousel)
        }

        state.value = state.value!!.copy(productCarousels = newCarouselsList.toList())
    }

    /**
     * A result without data, or a slot without a time slot, clears the row. In both cases the
     * placeholder "skeleton" slot is replaced.
     */
    private fun applyFirstAvailableDeliverySlotData(t: Resource<FirstAvailableUserTimeSlot>) {
        val slot = t.data
        if (slot != null) {
            if (slot.timeSlot == null) {
                state.value = state.value!!.copy(firstTimeSlot = null)
            } else {
                state.value = state.value!!.copy(firstTimeSlot = slot)
            }
        } else {
            state.value = state.value!!.copy(firstTimeSlot = null)
        }
    }

    /**
     * An empty order list clears the reminder. Otherwise the orders are stored, null when data is
     * missing, and the loading flag is cleared.
     */
    private fun applyPaymentReminder(t: Resource<Orders>) {
        val orders = t.data
        if (orders != null && orders.orders.isEmpty()) {
            state.value = state.value!!.copy(ordersWaitingForPayment = null)
        } else {
            state.value = state.value!!.copy(ordersWaitingForPayment = t.data?.orders, paymentReminderIsLoading = false)
        }
    }

    /**
     * In each list, personal items go in before common ones. Personal offers come only from
     * personal content and product of the week only from common content. Either field keeps its
     * previous value when its block is missing. Banner and HTML markup has AUTOxAUTO rewritten to
     * 256x256. The final copy replaces every list, so earlier carousel product data is discarded
     * until the follow-up loads return.
     */
    private fun applyContentData(resource: Resource<ForYouContentModel>) {
        val personalizedContent = resource.data?.personalizedContent
        val commonContent = resource.data?.commonContent

        val htmlViews = mutableListOf<HomeStructureItem<HtmlViewInfoBlock>>()

        val videoRects = mutableListOf<HomeStructureItem<VideoRectInfoBlock>>()
        val productCarousels = mutableListOf<HomeStructureItem<ProductCarouselInfoBlock>>()
        val bannerCarousels = mutableListOf<HomeStructureItem<BannersCarouselInfoBlock>>()
        val catalogCarousels = mutableListOf<HomeStructureItem<ArrayList<CatalogCarouselUnit>>>()

        personalizedContent?.htmlViews?.let(htmlViews::addAll)
        commonContent?.htmlViews?.let(htmlViews::addAll)

        personalizedContent?.videoRects?.let(videoRects::addAll)
        commonContent?.videoRects?.let(videoRects::addAll)

        personalizedContent?.productCarousels?.let(productCarousels::addAll)
        commonContent?.productCarousels?.let(productCarousels::addAll)

        // TOP_LEVEL and PRODUCT_OF_THE_WEEK blocks are left out here because they are stored in
        // their own fields and placed separately by toList.
        personalizedContent?.bannerCarousels?.filter {
            it.extractType() != BannerCarouselType.TOP_LEVEL && it.extractType() != BannerCarouselType.PRODUCT_OF_THE_WEEK
        }?.let(bannerCarousels::addAll)
        commonContent?.bannerCarousels?.filter {
            it.extractType() != BannerCarouselType.TOP_LEVEL && it.extractType() != BannerCarouselType.PRODUCT_OF_THE_WEEK
        }?.let(bannerCarousels::addAll)

        // Only the first TOP_LEVEL block is used. A null dateCreated becomes an empty string,
        // which the sort in toList treats as date 0.
        personalizedContent?.bannerCarousels?.firstOrNull { it.extractType() == BannerCarouselType.TOP_LEVEL }?.let {
            // top level info block
            state.value = state.value!!.copy(
                personalOffersCarousel = it.copy(
                    dateCreated = it.dateCreated ?: "",
                    obj = it.obj.copy(
                        data = ArrayList(
                            it.obj.data.map { banner ->
                                banner.copy(
                                    html = banner.html.replace("AUTOxAUTO", "256x256")
                                )
                            }.toList()
                        )
                    )
                )
            )
        }
        commonContent?.bannerCarousels?.firstOrNull { it.extractType() == BannerCarouselType.PRODUCT_OF_THE_WEEK }
            ?.let {
                state.value = state.value!!.copy(
                    productOfTheWeekCarousel = it.copy(
                        dateCreated = it.dateCreated ?: "",
                        obj = it.obj.copy(
                            data = ArrayList(
                                it.obj.data.map { banner ->
                                    banner.copy(
                                        html = banner.html.replace("AUTOxAUTO", "256x256")
                                    )
                                }.toList()
                            )
                        )
                    )
                )
            }

        // The common content's single catalog carousel, if present, becomes the only entry of the
        // list.
        commonContent?.catalogCarousel?.let {
            catalogCarousels.addAll(
                arrayListOf(it)
            )
        }

        // bannerCarousels holds the carousels other than top-level and product of the week.
        state.value = state.value!!.copy(
            catalogCarousels = catalogCarousels,
            htmlViews = htmlViews.map {
                // Only the stored copy is rewritten. The linked carousels below are built from the
                // unmodified htmlViews list.
                it.copy(
                    obj = it.obj.copy(
                        html = it.obj.html.replace("AUTOxAUTO", "256x256")
                    )
                )
            }.toList(),
            videoRects = videoRects,
            productCarousels = productCarousels.mapNotNull {
                // Carousels that convert to null are dropped. HTML views that carry linked
                // products are added after the regular carousels, and these ids are the ones
                // loadAdditionalData requests when showProducts is true.
                it.asListedProductsItemOrNull()
            }.toMutableList().apply { addAll(
                htmlViews.mapNotNull {
                    it.asLinkedProductsCarouselOrNull()
                }
            ) }.toList(),
            bannerCarousels = bannerCarousels
        )
    }

    /**
     * Resets the feed lists and the placeholder slot and clears the error.
     * productOfTheWeekCarousel, ordersWaitingForPayment and paymentReminderIsLoading are left
     * unchanged, and onSwipeRefresh reads ordersWaitingForPayment right after this call.
     */
    fun clearState() {
        state.value = state.value!!.copy(
            personalOffersCarousel = null,
            catalogCarousels = emptyList(),
            htmlViews = emptyList(),
            videoRects = emptyList(),
            productCarousels = emptyList(),
            bannerCarousels = emptyList(),
            firstTimeSlot = FirstAvailableUserTimeSlot(TimeSlot("skeleton", null, false), null, null),
            error = null
        )
    }
}
