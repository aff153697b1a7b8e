/*
 * Backs a producer screen: producer details and paged products come straight from the data
 * repository, while wishlist, cart and stock-alert actions go to the user, billing and push
 * repositories. Wishlist and cart additions first log an analytics event with an item bundle
 * tagged with the list name more_from_producer, then make the repository call. Each cart operation
 * picks its billing repository from the app mode held in the shared scopes, and reads that mode at
 * the time of the call. So the same call can reach the regular cart or the disposable cart,
 * depending on the current mode.
 */
package ua.com.brisavel.app.ui.product.v5.producer

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.analytics.logRemoveItemFirebaseEvent
import ua.com.brisavel.app.model.CatalogProductsResponse
import ua.com.brisavel.app.model.Producer
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.asStatefulUpdate
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.repository.BillingRepository
import ua.com.brisavel.app.repository.DataRepository
import ua.com.brisavel.app.repository.DisposableBillingRepository
import ua.com.brisavel.app.repository.PushRepository
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.repository.UserRepository
import ua.com.brisavel.app.repository.source.CognitoSource

class ProducerViewModel @Inject constructor(
    private val data: DataRepository,
    private val user: UserRepository,
    private var mRegularBillingRepository: BillingRepository,
    private var mDisposableBillingRepository: DisposableBillingRepository,
    private val pushRepository: PushRepository,
    private val cognito: CognitoSource,
    private val mScopes: Scopes
) : ViewModel() {

    fun signOut() {
        cognito.signOut()
    }

    fun getProducerDetails(id: String): LiveData<Resource<Producer>> = data.getProducerDetails(id)

    fun getProducts(page: Int, size: Int, producerId: String): LiveData<Resource<CatalogProductsResponse>> =
        data.getProductsByProducer(page, size, producerId)

    /**
     * Logs add_to_wishlist before the wishlist request is made, so the event is recorded whatever
     * the request's outcome. The bundle holds only the optional fields that are non-null.
     */
    fun addToBookmarks(product: Product, position: Int): LiveData<Resource<Boolean>> {
        logFirebaseEvent("add_to_wishlist") {
            val bundle = Bundle().apply {
                product.sku?.let { putString("item_id", it) }
                product.id?.let { putString("item_guid", it) }
                putString("item_name", product.displayName)
                putLong("index", position.toLong())
                product.producer?.title?.let { putString("item_brand", it) }
                // Only the first two catalog titles are reported. A product with three catalogs
                // sends item_category and item_category2, and a product with one catalog sends
                // only item_category.
                product.catalogsWithTitles?.let { catalogs ->
                    if (catalogs.size > 0) catalogs[0].title?.let { putString("item_category", it) }
                    if (catalogs.size > 1) catalogs[1].title?.let { putString("item_category2", it) }
                }
                putString("item_list_name", "more_from_producer")
                putDouble("price", product.price)
            }
            param("items", bundle)
            param("item_list_name", "more_from_producer")
            param("value", product.price)
            param("currency", "UAH")
        }
        return user.addToWishList(product)
    }

    fun removeFromBookmarks(product: Product): LiveData<Resource<Boolean>> = user.deleteFromWishList(product)

    fun addToCartSilently(product: Product, count: Double, position: Int) {
        logFirebaseEvent("add_to_cart") {
            val bundle = Bundle().apply {
                product.sku?.let { putString("item_id", it) }
                product.id?.let { putString("item_guid", it) }
                putString("item_name", product.displayName)
                putLong("index", position.toLong())
                product.producer?.title?.let { putString("item_brand", it) }
                product.catalogsWithTitles?.let { catalogs ->
                    if (catalogs.size > 0) catalogs[0].title?.let { putString("item_category", it) }
                    if (catalogs.size > 1) catalogs[1].title?.let { putString("item_category2", it) }
                }
                putString("item_list_name", "more_from_producer")
                putDouble("price", product.price)
                putDouble("quantity", count)
                // The same count goes under two keys, so a count of 1.5 is sent as both quantity
                // and quantity_float.
                putDouble("quantity_float", count)
            }
            param("items", bundle)
            param("item_list_name", "more_from_producer")
            param("value", product.price)
            param("currency", "UAH")
        }
        // The empty observer keeps the returned LiveData observed but drops every emitted result,
        // so the caller gets no success or failure signal.
        getMBilling().addToCart(
            product,
            count = count.asStatefulUpdate(),
            comment = "".asStatefulUpdate()
        ).observeForever {  }
    }

    fun removeFromCartSilently(product: Product) {
        logRemoveItemFirebaseEvent(product)
        // The !! throws NullPointerException for a product with no id, and by then the removal
        // event has already been logged.
        getMBilling().deleteItemFromCart(product.id!!).observeForever {  }
    }

    fun subscribeOnStockSilently(product: Product): LiveData<Resource<Boolean>> =
        pushRepository.subscribeOnProductInStock(product)

    fun unsubscribeFromStockSilently(product: Product): LiveData<Resource<Boolean>> =
        pushRepository.unsubscribeFromProductInStock(product)

    /**
     * Returns true only in ORDER_EDIT mode; REGULAR and EXPRESS_PICKUP give false.
     */
    fun canItemBeBlockedByBL(): Boolean = getMode() == Scopes.AppModeScope.AppMode.ORDER_EDIT

    /**
     * Reads the cart of the current mode, so in ORDER_EDIT it looks in the disposable cart rather
     * than the regular one.
     */
    fun getCartItemByProductId(productId: String): LiveData<Resource<CartItemEntity>> =
        getMBilling().getLocalCartItemByProductId(productId)

    /**
     * Opens the AppMode scope if it is not yet open. The cast throws ClassCastException if the
     * scope under that key is not an AppModeScope.
     */
    private fun getMode() = mScopes.getOrOpenScope<Scopes.Scope>(Scopes.ScopeKey.AppMode).run {
        this as Scopes.AppModeScope
        this.appMode
    }

    // Order editing works on a separate, disposable cart
    private fun getMBilling(): AbstractBillingRepository = when (getMode()) {
        // This when is used as an expression, so it must cover every AppMode; a new mode needs a
        // branch here before the code compiles.
        Scopes.AppModeScope.AppMode.REGULAR,
        Scopes.AppModeScope.AppMode.EXPRESS_PICKUP ->
            mRegularBillingRepository as AbstractBillingRepository
        Scopes.AppModeScope.AppMode.ORDER_EDIT ->
            mDisposableBillingRepository as AbstractBillingRepository
    }
}
