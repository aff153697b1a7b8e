/*
 * Backs a product details screen by loading one product by id or sku into a single State held in
 * LiveData, then fetching similar and related recommendation lists for that product. The screen
 * reads the State, and State.toList turns it into adapter rows. Cart, wish list and stock actions
 * go to repositories, and cart work goes to the regular or the disposable billing repository
 * depending on the app mode stored in the State. A cart observer compares each new cart snapshot
 * with the previous one and writes changed counts into the recommendation carousels and their
 * caches. Errors and log-out cases reach the fragment as queued view commands.
 */
package ua.com.brisavel.app.ui.product.v5

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import javax.inject.Inject
import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.model.CatalogCategory
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.RecommendationsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.CatalogType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.model.utils.asProductCatalogItemsList
import ua.com.brisavel.app.model.utils.asProductCharacteristicMultiLineItem
import ua.com.brisavel.app.model.utils.asProductCharacteristicSingleLineItem
import ua.com.brisavel.app.model.utils.asProductHeaderItem
import ua.com.brisavel.app.model.utils.asProductImageItem
import ua.com.brisavel.app.model.utils.asProductProducerItemOrNull
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.sameAs
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.product.v5.adapter.data.ListedProductsItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCharacteristicMultiLineItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductDeliveryItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductDetailsRvItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductDividerItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductExpressInfoItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductHeaderItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductImageItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductPreorderInfoItem
import ua.com.brisavel.app.ui.product.v5.enums.BlockType
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.inverted
import ua.com.brisavel.app.utils.observeUntilComplete
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.widget.horizontalproducts.toHorizontalListItem
import ua.com.brisavel.app.widget.horizontalproducts.updateWith

class ProductDetailsViewModelV5 @Inject constructor(
  private val mData: DataRepository,
  private val mUser: UserRepository,
  private var mRegularBillingRepository: BillingRepository,
  private var mDisposableBillingRepository: DisposableBillingRepository,
  private val mPushRepository: PushRepository,
  private val cognito: CognitoSource,
  private val mPreferenceSource: PreferenceSource,
  private val mReporter: Reporter,
  private val mScopes: Scopes
) : BaseMvvmViewModel() {

  /**
   * Immutable snapshot of the screen; every change goes through copy and is posted to mState, so a
   * change is only visible when a new instance is set.
   */
  data class State(
    private val product: Product?,
    val similarProducts: ListedProductsItem? = null,
    val relatedProducts: ListedProductsItem? = null,
    val appMode: Scopes.AppModeScope.AppMode,
    val isLoading: Boolean = false
  ) {
    /**
     * Read-only accessor for the private product; callers outside State change the product only by
     * copying State with a new product.
     */
    fun product() = product

    /**
     * True only in ORDER_EDIT mode with a product whose preOrder is true; a null product or any
     * other mode gives false.
     */
    fun isBlockedByBL(): Boolean {
      if (appMode == Scopes.AppModeScope.AppMode.ORDER_EDIT) {
        val product = product
        return product != null && product.preOrder == true
      }
      return false
    }

    /**
     * Builds the adapter rows in display order: image, header, optional express and preorder
     * notes, characteristics, set, catalog items, producer, delivery, then similar and related
     * carousels, with divider rows between groups.
     */
    fun toList(): List<ProductDetailsRvItem> {
      val list = mutableListOf<ProductDetailsRvItem>()
      if (product != null) {
        list.add(
          product.asProductImageItem()
        )
        list.add(product.asProductHeaderItem())
        // Each divider gets System.nanoTime() as its constructor value, read at the moment the row
        // is built.
        list.add(
          ProductDividerItem(System.nanoTime())
        )

        if (product.express == true) {
          list.add(ProductExpressInfoItem())
          list.add(ProductDividerItem(System.nanoTime()))
        }
        if (product.preOrder == true) {
          list.add(ProductPreorderInfoItem())
          list.add(ProductDividerItem(System.nanoTime()))
        }

        // A characteristic shows its divider unless it is the last one and characteristicsSet is
        // null or empty; with three characteristics and no set, rows 0 and 1 show it and row 2
        // does not.
        product.characteristics?.forEachIndexed { index, singleItem ->
          val showDivider =
            index != product.characteristics?.lastIndex || product.characteristicsSet?.isNotEmpty() == true
          if (singleItem.multilineField == true) {
            list.add(
              singleItem.asProductCharacteristicMultiLineItem().apply {
                this.showDivider = showDivider
              }
            )
          } else {
            list.add(
              singleItem.asProductCharacteristicSingleLineItem().apply {
                this.showDivider = showDivider
              }
            )
          }
        }

        // Joins the non-empty set values into one string, adding ", " after a value unless its
        // index is the last index; for ["A", null, "B"] this gives "A, " then "A, B".
        product.characteristicsSet?.foldIndexed("") { index, acc: String, value ->
          if (value.isNullOrEmpty()) {
            acc
          } else {
            acc + value + if (index != product.characteristicsSet.indices.last) ", " else ""
          }
        }?.let { value ->
          if (value.isNotEmpty()) {
            list.add(
              ProductCharacteristicMultiLineItem(
                R.string.product_details_characteristics_set_title,
                value
              ).apply {
                showDivider = false
              }
            )
          }
        }

        // One divider closes the characteristics group, but only when there is at least one
        // characteristic.
        if (product.characteristics.isNullOrEmpty().inverted()) {
          list.add(ProductDividerItem(System.nanoTime()))
        }
        // Catalog rows are added only when the converted list is not empty.
        product.asProductCatalogItemsList().takeIf { it.isEmpty().inverted() }?.let { catalogItems ->
          list.addAll(catalogItems)
        }
        // The producer row is optional; a null result adds nothing.
        product.asProductProducerItemOrNull()?.let {
          list.add(it)
        }

        // Delivery info and its divider are added for every loaded product, between the producer
        // row and the carousels.
        list.add(ProductDeliveryItem())
        list.add(ProductDividerItem(System.nanoTime()))

        // The similar and related carousels appear only after their own loads have succeeded with
        // a non-empty list.
        similarProducts?.let {
          list.add(it)
          list.add(ProductDividerItem(System.nanoTime()))
        }

        relatedProducts?.let {
          list.add(it)
          list.add(ProductDividerItem(System.nanoTime()))
        }
      } else {
        // While no product is loaded, only skeleton placeholders for the image and header are
        // shown.
        list.add(ProductImageItem.skeleton())
        list.add(ProductHeaderItem.skeleton())
      }
      return list
    }
  }

  //start area 4 caching
  private var relatedProductsCache: MutableList<Product>? = null
  /**
   * Raw Product lists behind the two carousels, kept so other screens can get full products; cart
   * updates change them in place.
   */
  private var similarProductsCache: MutableList<Product>? = null

  /**
   * Returns the cache, or an empty list when it is null or empty.
   */
  fun getCachedSimilarProducts() =
    similarProductsCache.takeIf { it.isNullOrEmpty().not() }
      ?: listOf<Product>()

  fun getCachedRelatedProducts() =
    relatedProductsCache.takeIf { it.isNullOrEmpty().not() }
      ?: listOf<Product>()
  //end area 4 caching

  fun signOut() {
    cognito.signOut()
  }

  /**
   * Starts with no product, so toList first gives skeleton rows; appMode is read once here from
   * the app mode scope and stays fixed for this State chain.
   */
  private val mState = MutableLiveData(
    State(
      null,
      appMode = mScopes.getOrOpenScope<Scopes.AppModeScope>(Scopes.ScopeKey.AppMode).appMode
    )
  )

  /**
   * Queue of one-off commands for the fragment, delivered once a lifecycle owner is bound through
   * observeCommands.
   */
  private val mCommands = ViewCommandProcessor<ProductDetailsFragment>()

  /**
   * Makes the product load happen once per view model, even when loadData is called again, for
   * example after the view is recreated.
   */
  private var dataAlreadyRequested = false

  /**
   * A null preference counts as "not shown".
   */
  fun isWishListHintShown(): Boolean = mPreferenceSource.wishListHint ?: false

  fun setWishListHintShown() {
    mPreferenceSource.wishListHint = true
  }

  fun state(): LiveData<State> = mState

  /**
   * navigationSource = the originating screen_Mark/block_Mark
   * positionSource = the position of item in the list
   */
  fun loadData(
    productId: String? = null,
    sku: String? = null,
    priceCategory: String? = "none",
    navigationSource: String? = null,
    positionSource: Int? = null,
  ): LiveData<State> {
    // Only the first call starts loading; later calls return the same mState.
    if (dataAlreadyRequested.not()) {
      loadProduct(productId, sku, priceCategory, navigationSource, positionSource)
      dataAlreadyRequested = true
    }
    // Called on every loadData; observeCart itself guards against registering the cart observer
    // twice.
    observeCart()
    return mState
  }

  fun addToBookmarks(
    product: Product,
    position: Int? = null,
    blockType: BlockType? = null,
    itemListNameStr: String? = null
  ): LiveData<Resource<Boolean>> {
    // The analytics event is logged before the wish list request starts, so it is sent even if the
    // request fails.
    logFirebaseEvent(
      "add_to_wishlist",
      ProductDetailsViewModelV5AddToBookmarksClosure(blockType, itemListNameStr, product, position)
    )
    return mUser.addToWishList(product)
  }

  fun removeFromBookmarks(product: Product): LiveData<Resource<Boolean>> =
    mUser.deleteFromWishList(product)

  fun subscribeOnProductInStock(product: Product): MediatorLiveData<Resource<Boolean>> {
    return mPushRepository.subscribeOnProductInStock(product)
  }

  fun unsubscribeFromProductInStock(product: Product): MediatorLiveData<Resource<Boolean>> {
    return mPushRepository.unsubscribeFromProductInStock(product)
  }

  /**
   * Same repository calls as the subscribe and unsubscribe methods above, exposed as plain
   * LiveData.
   */
  fun subscribeOnStockSilently(product: Product): LiveData<Resource<Boolean>> =
    mPushRepository.subscribeOnProductInStock(product)

  fun unsubscribeFromStockSilently(product: Product): LiveData<Resource<Boolean>> =
    mPushRepository.unsubscribeFromProductInStock(product)

  /**
   * Wraps the sub-catalog request in a MediatorLiveData; the success and error consumers, both
   * built on data, decide what Resource is posted.
   */
  fun getCatalogType(catalogId: String): LiveData<Resource<Pair<CatalogType, CatalogCategory>>> {
    val data = MediatorLiveData<Resource<Pair<CatalogType, CatalogCategory>>>()
    data.addSource(
      mData.getCatalogSubCatalogs(catalogId),
      ResourceObserver(
        ProductDetailsViewModelV5GetCatalogTypeClosure(data),
        ProductDetailsViewModelV5GetCatalogTypeClosure2(data)
      )
    )
    return data
  }

  /**
   * The product in State gets the new comment only after the billing update completes;
   * syntheticCopy keeps the State's own product instance unchanged.
   */
  fun updateCartComment(product: Product, comment: String) {
    mBilling.updateLocalCartComment(product, comment.asStatefulUpdate())
      .observeUntilComplete {
        val state = mState.value!!
        state.product()?.let { product ->
          val clone = product.syntheticCopy()
          clone.cartComment = comment
          mState.value = state.copy(product = clone)
        }
      }
  }

  /**
   * Writes cart fields onto a copy of the current product; inCart is (cartCount ?: 0.0) > 0.0, so
   * a null count gives false and 2.0 gives true. With no product loaded, clone is null and the
   * State keeps a null product.
   */
  fun updateProductState(cartCount: Double?, cartQuiz: String?, cartComment: String?) {
    val state = mState.value!!
    val clone = state.product()?.copy()
    clone?.cartCount = cartCount
    clone?.inCart = cartCount ?: 0.0 > 0.0
    clone?.cartQuiz = cartQuiz
    clone?.cartComment = cartComment
    mState.value = state.copy(product = clone)
  }

  /**
   * Replaces the product wholesale with the instance given by the caller.
   */
  fun notifyWithProductChanges(product: Product) {
    val state = mState.value!!
    mState.value = state.copy(product = product)
  }


  /**
   * Mirrors getProduct but looks the product up by sku; failures are logged and posted as
   * Resource.error.
   */
  private fun getProductBySku(
    productSku: String,
    priceCategory: String?
  ): LiveData<Resource<Product>> {
    val result = MediatorLiveData<Resource<Product>>()
    result.addSource(
      mData.getProductBySku(productSku, priceCategory),
      ResourceObserver(ProductDetailsViewModelV5GetProductBySkuClosure(result), object : Consumer<Throwable> {
        override fun accept(value: Throwable) {
          Log.d(logTag, "Error loading product by sku: $productSku", value)
          result.value =
            Resource.error(value.orRuntimeException("Error loading product by id: $productSku"))
        }
      })
    )
    return result
  }

  /**
   * Adapts the repository LiveData into a MediatorLiveData so ResourceObserver can route success
   * to its closure and errors to the consumer below.
   */
  private fun getProduct(productId: String, priceCategory: String?): LiveData<Resource<Product>> {
    val result = MediatorLiveData<Resource<Product>>()
    result.addSource(
      mData.getProduct(productId, priceCategory),
      ResourceObserver(
        ProductDetailsViewModelV5GetProductClosure(result),
        object : Consumer<Throwable> {
          override fun accept(value: Throwable) {
            Log.d(this@ProductDetailsViewModelV5.logTag, "Error loading product by id: $productId", value)
            result.value = Resource.error(value.orRuntimeException("Error loading product by id: $productId"))
          }
        }
      )
    )
    return result
  }

  /**
   * productId has priority over sku. Results are handled in the observeUntilComplete callback, not
   * through the returned data, which only carries the error when both keys are null.
   */
  internal fun loadProduct(
    productId: String? = null,
    sku: String? = null,
    priceCategory: String?,
    navigationSource: String? = null,
    positionSource: Int? = null,
    finishCallback: (() -> Unit)? = null
  ): LiveData<Resource<Product>> {
    setLoading(true)

    val data = MediatorLiveData<Resource<Product>>()
    when {
      productId != null -> {
        getProduct(productId, priceCategory)
      }
      sku != null -> {
        getProductBySku(sku, priceCategory)
      }
      else -> {
        // Neither key given: the error goes into the returned LiveData only, and no command is
        // queued.
        data.value = Resource.error("Both productId and sku is null", null)
        return data
      }
    }.observeUntilComplete { resource: Resource<Product> ->
      when (resource.status) {
        // On success the loading flag drops first, then finishCallback runs, then the product goes
        // into State with its analytics, and only then do the recommendation loads start.
        Status.SUCCESS -> {
          setLoading(false)
          finishCallback?.invoke()
          applyProductData(resource.data!!, navigationSource, positionSource)
          loadAdditionalData(resource.data)
        }
        Status.ERROR -> {
          setLoading(false)
          // resource.data may be null on error, and then applyProductData leaves the State
          // unchanged.
          applyProductData(resource.data)
          // A log-out error gets its own command; any other error queues a command built with this
          // view model and the original productId, sku and priceCategory.
          if (resource.error is NeedToLogOutException) {
            mCommands.enqueue(ProductDetailsViewModelV5LoadProductLambdaInlinedEnqueueClosure5x1(resource))
          } else {
            mCommands.enqueue(
              ProductDetailsViewModelV5LoadProductLambdaInlinedEnqueueClosure5x2(this, productId, sku, priceCategory)
            )
          }
        }
        else -> Unit // no-op
      }
    }
    return data
  }

  /**
   * Similar and related lists are requested independently, so either can appear without the other;
   * a null product only produces a report entry.
   */
  private fun loadAdditionalData(product: Product?) {
    mReporter.appAction("loadAdditionalData", logTag)
    if (product == null) {
      mReporter.appAction("loadAdditionalData -> fail; product is null", logTag)
      return
    }

    loadSimilarProducts(product.id ?: "Err")
    loadRelatedProducts(product.id ?: "Err")
  }

  /**
   * Only success changes State; errors are reported and loading states are ignored.
   * loadRelatedProducts below follows the same pattern.
   */
  private fun loadSimilarProducts(productId: String) {
    mReporter.appAction("loadSimilarProducts(productId: $productId)", logTag)
    mData.getSimilarProducts(productId)
      .observeUntilComplete { resource ->
        when (resource.status) {
          Status.SUCCESS -> {
            mReporter.appAction("getSimilarProducts($productId) -> Success", logTag)
            applySimilarProducts(resource)
          }
          Status.ERROR -> {
            mReporter.appAction("getSimilarProducts($productId) -> Error", logTag)
          }
          Status.LOADING -> {
          }
        }
      }
  }

  private fun loadRelatedProducts(productId: String) {
    mReporter.appAction("loadRelatedProducts(productId: $productId)", logTag)
    mData.getRelatedProducts(productId)
      .observeUntilComplete { resource ->
        when (resource.status) {
          Status.SUCCESS -> {
            mReporter.appAction("getRelatedProducts($productId) -> Success", logTag)
            applyRelatedProducts(resource)
          }
          Status.ERROR -> {
            mReporter.appAction("getRelatedProducts($productId) -> Error", logTag)
          }
          Status.LOADING -> {
          }
        }
      }
  }

  /**
   * Fire-and-forget add through the mode-specific billing repository; the observer is attached
   * with observeForever.
   */
  fun addToCartSilently(product: Product, count: Double) {
    mBilling.addToCart(product, count = count.asStatefulUpdate())
      .observeForever(ProductDetailsViewModelV5AddToCartSilentlyClosure)
  }

  /**
   * Block in which the user has just changed the cart from a carousel; the next carousel update
   * skips that block once and then clears this field.
   */
  private var ignoredBlockType: BlockType? = null

  fun addToCartSilentlyFromCarousel(
    product: Product,
    count: Double,
    sourceBlock: BlockType?,
    position: Int?
  ) {
    // Set before the billing call so it is already in place when the cart observer reacts to this
    // change.
    ignoredBlockType = sourceBlock
    logFirebaseEvent(
      "add_to_cart",
      ProductDetailsViewModelV5AddToCartSilentlyFromCarouselClosure(sourceBlock, product, position, count)
    )
    // Carousel adds send an empty quiz value along with the count.
    mBilling.addToCart(product, count = count.asStatefulUpdate(), quiz = "".asStatefulUpdate())
      .observeForever(ProductDetailsViewModelV5AddToCartSilentlyFromCarouselClosure2)
  }

  fun removeFromCartSilently(product: Product) {
    product.logRemoveItemFirebaseEvent()
    // Requires a non-null product id.
    mBilling.deleteItemFromCart(product.id!!)
      .observeForever(ProductDetailsViewModelV5RemoveFromCartSilentlyClosure)
  }

  fun removeFromCartSilentlyFromCarousel(
    product: Product,
    sourceBlock: BlockType?
  ) {
    product.logRemoveItemFirebaseEvent()
    ignoredBlockType = sourceBlock
    mBilling.deleteItemFromCart(product.id!!)
      .observeForever(ProductDetailsViewModelV5RemoveFromCartSilentlyFromCarouselClosure)
  }

  /**
   * Reads the app mode from the scope at call time, not from State; true only for ORDER_EDIT with
   * a preorder product.
   */
  fun isPreorderAlertBlockingAddingToCart(product: Product): Boolean =
    (mScopes.getOrOpenScope<Scopes.AppModeScope>(Scopes.ScopeKey.AppMode).appMode ==
      Scopes.AppModeScope.AppMode.ORDER_EDIT && product.preOrder == true)

  fun observeCommands(
    owner: LifecycleOwner,
    view: ProductDetailsFragment
  ) {
    // Binds the command queue to the fragment for as long as owner is active.
    mCommands.observe(owner, view)
  }

  private fun observeCart() {
    // The cartObserving flag keeps the cart LiveData down to one observeForever registration per
    // view model.
    if (cartObserving.not()) {
      mBilling.liveLocalCartItems.observeForever(cartObserver)
      cartObserving = true
      Log.d(logTag, "Cart observing started")
    }
    // A clear action is added on every call, but once the first one has removed the observer and
    // reset the flag, later ones do nothing.
    addOnClearAction {
      if (cartObserving) {
        mBilling.liveLocalCartItems.removeObserver(cartObserver)
        cartObserving = false
        Log.d(logTag, "Cart observing stopped")
      }
    }
  }

  fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> =
    mBilling.getLocalCartItemByProductId(productId)

  /**
   * Fetches the current local cart entry for the product and applies it to the carousels;
   * non-success results go through Resource.from first.
   */
  private fun checkProductItemAndUpdateState(productId: String) {
    getCartItemByProductId(productId).observeUntilComplete {
      if (it.status != Status.SUCCESS) {
        updateProductCellItemsAcrossTheState(Resource.from(it))
      } else {
        updateProductCellItemsAcrossTheState(it)
      }
    }
  }

  /**
   * True while cartObserver is registered on liveLocalCartItems.
   */
  private var cartObserving = false
  /**
   * Starts empty, so in the first snapshot every cart item counts as new and triggers a lookup.
   */
  private var mLastConsumedCart: List<CartItemEntity> = emptyList()
  /**
   * This compares the new cart snapshot against the last one consumed and refreshes only items
   * that are new or differ by sameAs. An item gone from the cart is applied to its cells with a
   * zero count.
   */
  private val cartObserver = Observer<List<CartItemEntity>> { newCartList ->
    newCartList.forEach { cartItem ->
      val index = mLastConsumedCart.indexOfFirst {
        it.productId == cartItem.productId
      }
      // A known product is refreshed only when sameAs reports a difference from its previous
      // entry.
      if (index != -1) {
        val old = mLastConsumedCart.first { it.productId == cartItem.productId }
        if (cartItem.sameAs(old).not()) {
          Log.d(logTag, "Cart observing -> detected changes for product: ${cartItem.productId}}")
          checkProductItemAndUpdateState(cartItem.productId)
        }
      } else {
        Log.d(logTag, "Cart observing -> detected changes (not in list) for product: ${cartItem.productId}}")
        checkProductItemAndUpdateState(cartItem.productId)
      }
    }
    // Products missing from the new snapshot are applied straight from the old entry with count
    // 0.0, so their cells show them as out of the cart without a repository lookup.
    mLastConsumedCart.filter { old -> newCartList.none { it.productId == old.productId } }.forEach { removed ->
      Log.d(logTag, "Cart observing -> detected removal for product: ${removed.productId}")
      updateProductCellItemsAcrossTheState(Resource.success(removed.copy(count = 0.0)))
    }
    // Saved as the baseline for the next comparison.
    mLastConsumedCart = newCartList
  }


  /**
   * Applies one cart entry to every visible carousel cell and cached product with the same product
   * id, then posts new State only if a carousel cell matched.
   */
  private fun updateProductCellItemsAcrossTheState(cartItem: Resource<CartItemEntity>) {
    val old = mState.value!!
    val cartItemData = cartItem.data!!

    var foundSimilar = false
    var foundRelated = false

    // The similar list is changed in place; the block named by ignoredBlockType is skipped,
    // because the carousel that started the change already shows it.
    old.similarProducts?.productsList?.let { list ->
      if (ignoredBlockType == BlockType.SIMILAR) return@let // when called from carousel

      val index = list.indexOfFirst { it.id == cartItemData.productId }
      if (index != -1) {
        Log.d(logTag, "Product with id ${cartItem.data!!.productId} found in similar products")
        val listedProduct = list[index]
        // updateWith runs on a copy, and the copy replaces the element at the same index.
        val newProductDataApplied = listedProduct.copy().updateWith(cartItemData)
        list[index] = newProductDataApplied
        foundSimilar = true
      }
    }

    old.relatedProducts?.productsList?.let { list ->
      if (ignoredBlockType == BlockType.RELATED) return@let // when called from carousel
      val index = list.indexOfFirst { it.id == cartItemData.productId }
      if (index != -1) {
        Log.d(logTag, "Product with id ${cartItem.data!!.productId} found in related products")
        val listedProduct = list[index]
        val newProductDataApplied = listedProduct.copy().updateWith(cartItemData)
        list[index] = newProductDataApplied
        foundRelated = true
      }
    }

    // Cleared before the early return, so the skip applies to one update only, whether or not
    // anything matched.
    ignoredBlockType = null

    // With no matching carousel cell, nothing is posted and the caches below are not touched
    // either.
    if (!foundSimilar && !foundRelated) { // nothing to update
      return
    }

    // A matched block is copied so the new State holds a new item instance; its list was already
    // changed above.
    val updatedSimilar = if (foundSimilar)
      old.similarProducts?.copy()
    else
      old.similarProducts

    // Keeps the cached full Product in line with the cell, using the same cart entry.
    similarProductsCache?.let { cacheList ->
      val index = cacheList.indexOfFirst { it.id == cartItemData.productId }
      if (index != -1) {
        val old = cacheList[index]
        val new = old.updatedWith(cartItemData)
        cacheList[index] = new
      }
    }

    val updatedRelated = if (foundRelated)
      old.relatedProducts?.copy()
    else
      old.relatedProducts

    relatedProductsCache?.let { cacheList ->
      val index = cacheList.indexOfFirst { it.id == cartItemData.productId }
      if (index != -1) {
        val old = cacheList[index]
        val new = old.updatedWith(cartItemData)
        cacheList[index] = new
      }
    }

    // Posting once with both blocks means a product found in both carousels causes a single State
    // update.
    mState.value = old.copy(similarProducts = updatedSimilar, relatedProducts = updatedRelated)
  }

  /**
   * A null product is ignored, which lets error paths call this with whatever data the Resource
   * carries.
   */
  private fun applyProductData(
    product: Product?,
    navigationSource: String? = null,
    positionSource: Int? = null
  ) {
    if (product != null) {
      logFirebaseEvent(
        "view_item",
        ProductDetailsViewModelV5ApplyProductDataClosure1x1(product)
      )
      logFirebaseEvent(
        "select_item",
        ProductDetailsViewModelV5ApplyProductDataClosure1x2(navigationSource, product, positionSource)
      )
      // view_item and select_item are logged each time this runs with a product, before the State
      // update.
      mState.value = mState.value!!.copy(product = product)
    }
  }

  /**
   * A null or empty list leaves State unchanged and only reports it, so an earlier carousel stays
   * in place.
   */
  private fun applySimilarProducts(resource: Resource<RecommendationsResponse>) {
    resource.data?.products?.let { products ->
      if (products.isEmpty()) {
        mReporter.appAction("applySimilarProducts -> can not apply data; list is empty", logTag)
        return
      }
      // The raw list is cached before mapping, so the cache and the carousel start with the same
      // products in the same order.
      similarProductsCache = products.toMutableList()
      // The blocked flag uses the current app mode; with five products the carousel gets five
      // items and totalCount 5.
      val similarProducts = products.map { it.toHorizontalListItem(it.isBlockedByBL()) }.toMutableList()

      val old = mState.value!!
      mState.value = old.copy(
        similarProducts = ListedProductsItem(
          R.string.product_details_similar_title,
          productsList = similarProducts,
          totalCount = similarProducts.size,
          blockType = BlockType.SIMILAR
        )
      )
    } ?: mReporter.appAction("applySimilarProducts -> can not apply data; list is null", logTag)
  }

  /**
   * Same flow as applySimilarProducts, for the related block and its cache.
   */
  private fun applyRelatedProducts(resource: Resource<RecommendationsResponse>) {
    resource.data?.products?.let { products ->
      if (products.isEmpty()) {
        mReporter.appAction("applyRelatedProducts -> can not apply data; list is empty", logTag)
        return
      }
      relatedProductsCache = products.toMutableList()
      val relatedProducts = products.map { it.toHorizontalListItem(it.isBlockedByBL()) }.toMutableList()

      val old = mState.value!!
      mState.value = old.copy(
        relatedProducts = ListedProductsItem(
          R.string.product_details_related_title,
          productsList = relatedProducts,
          totalCount = relatedProducts.size,
          blockType = BlockType.RELATED
        )
      )
    } ?: mReporter.appAction("applyRelatedProducts -> can not apply data; list is null", logTag)
  }

  // Copies the product with the wish list, stock subscription and cart state of the given cart item
  private fun Product.updatedWith(cartItem: CartItemEntity?): Product {
    // A null entry returns the same instance unchanged.
    if (cartItem == null) {
      return this
    }
    // Wish list and stock flags go through copy; the cart fields are then set on the new instance.
    val product = copy(
      _inWishList = cartItem.inWishList,
      subscribedOnStock = cartItem.subscribedOnStock
    )
    // inCart follows the count: 0.0 gives false, and any positive count gives true.
    product.cartCount = cartItem.count
    product.inCart = cartItem.count > 0.0
    return product
  }

  /**
   * Every change to the loading flag goes through copy, so the product and carousels are kept.
   */
  private fun setLoading(isLoading: Boolean) {
    val old = mState.value!!
    mState.value = old.copy(isLoading = isLoading)
  }

  /**
   * Same rule as State.isBlockedByBL, applied to carousel products and read from the scope at call
   * time.
   */
  private fun Product.isBlockedByBL(): Boolean =
    mScopes.getOrOpenScope<Scopes.AppModeScope>(Scopes.ScopeKey.AppMode).appMode ==
      Scopes.AppModeScope.AppMode.ORDER_EDIT && preOrder == true

  /**
   * Always present, because mState starts with a non-null State and is only ever replaced with
   * copies.
   */
  val mode: Scopes.AppModeScope.AppMode
    get() = mState.value!!.appMode

  /**
   * Chosen again on each access: REGULAR and EXPRESS_PICKUP use the regular repository, and
   * ORDER_EDIT uses the disposable one.
   */
  private val mBilling: AbstractBillingRepository
    get() = when (mode) {
      Scopes.AppModeScope.AppMode.REGULAR,
      Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
      Scopes.AppModeScope.AppMode.ORDER_EDIT -> mDisposableBillingRepository
    }
}
