/*
 * Backs a recommended-products list by mapping incoming products once into ProductItem rows and
 * relaying wishlist, cart and stock-subscription actions to the user, billing and push
 * repositories. Wishlist and cart actions first log an analytics event built from the product, its
 * list position and the block type. Cart writes are registered through addOnClearAction instead of
 * running at once. The app mode read from Scopes decides which billing repository serves cart
 * calls and whether pre-order rows are marked as blocked.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations

import android.os.Bundle
import androidx.lifecycle.LiveData
import javax.inject.Inject
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.product.v5.enums.BlockType
import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data.ProductItem
import ua.com.brisavel.app.utils.common.Reporter

class RecommendedProductsViewModel @Inject constructor(
    private val mReporter: Reporter,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private val mUser: UserRepository,
    private val mPushes: PushRepository,

    private val cognito: CognitoSource,

    private val mScopes: Scopes
) : BaseMvvmViewModel() {

    /**
     * Stays empty until initWithData maps a non-empty list; the data getter returns this reference
     * as is.
     */
    private var _mData: List<ProductItem> = listOf()

    val data
        get() = _mData

    fun initWithData(list: List<Product>?) {
        // Only the first non-empty mapping is kept, so repeated calls with other lists are
        // ignored; a null or empty list leaves the field empty and lets a later call map again.
        if (_mData.isEmpty()) {
            val mapped = mapData(list)
            _mData = mapped
        }
    }

    fun signOut() {
        cognito.signOut()
    }

    fun addToBookmarks(
        product: Product,
        position: Int? = null,
        blockType: BlockType? = null
    ): LiveData<Resource<Boolean>> {
        // Runs before the wishlist request, so the event is logged whether or not the request
        // later succeeds.
        logFirebaseEvent("add_to_wishlist") {
            val listName = blockType?.itemListNameAll
            val item = Bundle().apply {
                product.sku?.let { putString("item_id", it) }
                product.id?.let { putString("item_guid", it) }
                putString("item_name", product.displayName)
                position?.let { putLong("index", it.toLong()) }
                product.producer?.title?.let { putString("item_brand", it) }
                // The first two catalog titles become item_category and item_category2; a
                // single-catalog product gets only item_category, and null titles are skipped.
                product.catalogsWithTitles?.let { catalogs ->
                    if (catalogs.size > 0) {
                        catalogs[0].title?.let {
                            putString("item_category", it)
                        }
                    }
                    if (catalogs.size > 1) {
                        catalogs[1].title?.let {
                            putString("item_category2", it)
                        }
                    }
                }
                // Written even when blockType is null, unlike the top-level item_list_name param
                // below, which is added only when a list name exists.
                putString("item_list_name", listName)
                putDouble("price", product.price)
            }

            param("items", item)
            listName?.let { param("item_list_name", it) }
            param("value", product.price)
            param("currency", "UAH")
        }

        val data = mUser.addToWishList(product)
        return data
    }

    fun removeFromBookmarks(product: Product): LiveData<Resource<Boolean>> {
        return mUser.deleteFromWishList(product)
    }

    fun addToCartSilently(
        product: Product,
        count: Double,
        position: Int? = null,
        blockType: BlockType? = null
    ) {
        logFirebaseEvent("add_to_cart") {
            val listName = blockType?.itemListNameAll
            val item = Bundle().apply {
                product.sku?.let { putString("item_id", it) }
                product.id?.let { putString("item_guid", it) }
                putString("item_name", product.displayName)
                position?.let { putLong("index", it.toLong()) }
                product.producer?.title?.let { putString("item_brand", it) }
                product.catalogsWithTitles?.let { catalogs ->
                    if (catalogs.size > 0) {
                        catalogs[0].title?.let {
                            putString("item_category", it)
                        }
                    }
                    if (catalogs.size > 1) {
                        catalogs[1].title?.let {
                            putString("item_category2", it)
                        }
                    }
                }
                putString("item_list_name", listName)
                putDouble("price", product.price)
                // The count goes into both quantity keys unchanged, so 1.5 is sent as 1.5 under
                // each key.
                putDouble("quantity", count)
                putDouble("quantity_float", count)
            }

            param("items", item)
            listName?.let { param("item_list_name", it) }
            param("value", product.price)
            param("currency", "UAH")
        }

        // Registered through addOnClearAction instead of called now; mBilling is a getter, so the
        // billing repository is picked by the app mode current when the action runs, not when it
        // is registered.
        addOnClearAction {
            val data = mBilling.addToCart(
                product,
                count = count.asStatefulUpdate(),
                comment = "".asStatefulUpdate()
            )
            // An empty observeForever observer makes the returned LiveData active without a
            // lifecycle owner.
            data.observeForever { }
        }
    }

    fun removeFromCartSilently(product: Product) {
        product.logRemoveItemFirebaseEvent()
        addOnClearAction {
            // Requires a non-null product id; because the !! sits inside the deferred action, a
            // missing id throws when the action runs, not when this method is called.
            val data = mBilling.deleteItemFromCart(product.id!!)
            data.observeForever { }
        }
    }

    fun subscribeOnStockSilently(
        product: Product
    ): LiveData<Resource<Boolean>> {
        val data = mPushes.subscribeOnProductInStock(product)
        return data
    }

    fun unsubscribeFromStockSilently(
        product: Product
    ): LiveData<Resource<Boolean>> {
        val data = mPushes.unsubscribeFromProductInStock(product)
        return data
    }

    /**
     * True only in ORDER_EDIT mode, matching the mode check used for isBlockedByBL in the mapping.
     */
    fun canItemBeBlockedByBL() =
        mode == Scopes.AppModeScope.AppMode.ORDER_EDIT

    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> {
        return mBilling.getLocalCartItemByProductId(productId)
    }

    private fun mapData(list: List<Product>?) = list.toProductItemsList()

    /**
     * A null receiver yields an empty list; otherwise each product maps to exactly one item, in
     * the same order.
     */
    private fun List<Product>?.toProductItemsList(): List<ProductItem> {
        if (this == null) return emptyList()
        return this.map {
            ProductItem(
                id = it.id ?: "Err",
                imageUrl = it.getImageUrl(),
                title = it.displayName,
                description = it.description,
                availableCount = it.availableCount,
                price = it.displayPrice,
                hasValidPrice = it.hasValidPrice(),
                allowToOrder = it.allowToOrder,
                inWishList = it.inWishList,
                inCart = it.inCart,
                cartCount = it.cartCount,
                subscribedOnStock = it.subscribedOnStock ?: false,
                labels = it.labels,
                isBlockedByBL = mode == Scopes.AppModeScope.AppMode.ORDER_EDIT && it.preOrder == true,
                __raw = it
            )
        }
    }

    /**
     * Read fresh on every access; the cast throws if the scope for the AppMode key is not an
     * AppModeScope.
     */
    private val mode: Scopes.AppModeScope.AppMode
        get() = (mScopes.getOrOpenScope(Scopes.ScopeKey.AppMode) as Scopes.AppModeScope).appMode

    // Order editing works on a separate, disposable cart
    private val mBilling: AbstractBillingRepository
        get() = when (mode) {
            // Both REGULAR and EXPRESS_PICKUP share the regular billing repository.
            Scopes.AppModeScope.AppMode.REGULAR, Scopes.AppModeScope.AppMode.EXPRESS_PICKUP -> mRegularBillingRepository
            Scopes.AppModeScope.AppMode.ORDER_EDIT -> mDisposableBillingRepository
        }
}
