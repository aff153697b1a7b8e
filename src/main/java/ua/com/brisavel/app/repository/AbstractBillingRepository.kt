/*
 * Most local cart operations are forwarded directly to the injected LocalDataBaseSource, while
 * each server request is wrapped in remote. remote turns a token-and-language call into a LiveData
 * of Resource: it first emits loading, then waits for the CognitoSource session token. It then
 * invokes the BrisavelSource call with that token and the last known request language. Apart from
 * forwarding, this class only fixes the order of the two discount operations and how server
 * results reach observers.
 */
package ua.com.brisavel.app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ua.com.brisavel.app.api.ApiResponse
import ua.com.brisavel.app.api.BrisavelSource
import ua.com.brisavel.app.model.Cart
import ua.com.brisavel.app.model.CartUpdateModel
import ua.com.brisavel.app.model.CheckoutEditRequestModel
import ua.com.brisavel.app.model.CheckoutRequestModel
import ua.com.brisavel.app.model.CheckoutResponseModel
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Orders
import ua.com.brisavel.app.model.PaymentErrorRequestBody
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.ReceiptLinkResponse
import ua.com.brisavel.app.model.ReceiptsResponse
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.SuccessBooleanResponse
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.StatefulField
import ua.com.brisavel.app.persistance.special.statefulIgnore
import ua.com.brisavel.app.repository.source.CognitoSource
import ua.com.brisavel.app.repository.source.LocalDataBaseSource
import ua.com.brisavel.app.repository.source.PreferenceSource
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.cart.CartViewModel
import ua.com.brisavel.app.utils.common.Reporter

/**
 * The cart kept in a local database (the subclass picks which) and the orders, receipts and
 * payments on the server; server calls wait for the session token.
 */
abstract class AbstractBillingRepository(
    private val cognito: CognitoSource,
    private val brisavelApi: BrisavelSource,
    private val localDataBase: LocalDataBaseSource,
    prefs: PreferenceSource,
    reporter: Reporter
) {

    // ---- local cart ----
    fun getLocalCartItems(mode: CartViewModel.Mode? = null) = localDataBase.getCartItems(mode)

    /**
     * A getter, so each read asks localDataBase again instead of holding one LiveData in this
     * class.
     */
    val rawLocalCartItems: MediatorLiveData<Resource<List<CartItemEntity>>> get() = localDataBase.getRawCartItems()

    fun getLiveLocalCartItems(): LiveData<List<CartItemEntity>> = localDataBase.getLiveCartItems()

    val liveLocalCartItems: LiveData<List<CartItemEntity>> @JvmName("liveLocalCartItems") get() = getLiveLocalCartItems()

    fun getLocalCartItemsCount(): LiveData<Int> = localDataBase.getCartItemsCount()

    /**
     * Renamed for the same reason: its default getter would clash with getLocalCartItemsCount.
     */
    val localCartItemsCount: LiveData<Int> @JvmName("localCartItemsCount") get() = getLocalCartItemsCount()

    fun getLocalCartItemByProductId(productId: String) = localDataBase.getCartItemByProductId(productId)

    /**
     * comment is nullable here while the source takes a non-null field, so null is treated the
     * same as the default statefulIgnore().
     */
    fun addToCart(
        product: Product,
        comment: StatefulField<String>? = statefulIgnore(),
        count: StatefulField<Double> = statefulIgnore(),
        quiz: StatefulField<String> = statefulIgnore()
    ) = localDataBase.addToCart(product, comment ?: statefulIgnore(), count, quiz)

    fun addToCart(products: List<Product>) = localDataBase.addToCart(products)

    fun updateLocalCartComment(product: Product, comment: StatefulField<String>) = localDataBase.changeComment(product, comment)

    fun updateLocalCartItemCount(productId: String, count: Double) = localDataBase.updateCartItemCount(productId, count)

    fun updateLocalCartItem(cartItemEntity: CartItemEntity) = localDataBase.updateCartItem(cartItemEntity)

    fun deleteItemFromCart(productId: String) = localDataBase.deleteItemFromCart(productId)

    fun deleteItemsFromCart(ids: List<String>) = localDataBase.deleteItemsFromCart(ids)

    fun deleteAll() = localDataBase.deleteAllCartItems()

    /** Replaces the stored discounts once the old ones are gone. */
    fun rewriteLocalDiscounts(discounts: List<Discount>): LiveData<Resource<Boolean>> {
        // The save is added as a source only after the delete reports SUCCESS, so saving starts
        // once deletion finished. Any other delete status leaves result without a value.
        val result = MediatorLiveData<Resource<Boolean>>()
        result.addSource(localDataBase.deleteAllDiscounts()) { deleted ->
            if (deleted.status == Status.SUCCESS) result.addSource(localDataBase.saveDiscounts(discounts)) { result.value = it }
        }
        return result
    }

    // ---- server ----
    fun getRemoteCart(localCart: CartUpdateModel): LiveData<Resource<Cart>> =
        remote { token, lang -> brisavelApi.synchronizeCart(token, lang, localCart) }

    fun checkout(checkoutRequest: CheckoutRequestModel, context: Context): MediatorLiveData<Resource<CheckoutResponseModel>> =
        remote { token, lang -> brisavelApi.checkout(token, lang, checkoutRequest) }

    fun editOrder(editRequest: CheckoutEditRequestModel, context: Context): MediatorLiveData<Resource<CheckoutResponseModel>> =
        remote { token, lang -> brisavelApi.editOrder(token, lang, editRequest) }

    fun getLastOrder(shipmentType: ShipmentType): LiveData<Resource<Orders>> =
        remote { token, lang -> brisavelApi.getLastOrder(token, lang, shipmentType.serialName) }

    fun getActiveOrders(shipmentType: ShipmentType): LiveData<Resource<Orders>> =
        remote { token, lang -> brisavelApi.getActiveOrders(token, lang, shipmentType.serialName) }

    /**
     * Each read of this property builds a fresh LiveData, so each observed read triggers its own
     * request.
     */
    val unpaidOrders: LiveData<Resource<Orders>> get() = remote { token, lang -> brisavelApi.getUnpaidOrders(token, lang) }

    /**
     * page and pageSize are passed to the API as strings here, while getUserReceipts passes its
     * ints unchanged.
     */
    fun getOrders(page: Int, pageSize: Int): LiveData<Resource<Orders>> =
        remote { token, lang -> brisavelApi.getOrders(token, lang, page.toString(), pageSize.toString()) }

    fun getOrder(orderNumber: String): LiveData<Resource<Order>> =
        remote { token, lang -> brisavelApi.getOrder(token, lang, orderNumber) }

    fun cancelOrder(orderNumber: String): LiveData<Resource<Order>> =
        remote { token, lang -> brisavelApi.cancelOrder(token, lang, orderNumber) }

    fun getUserReceipts(page: Int, size: Int): LiveData<Resource<ReceiptsResponse>> =
        remote { token, lang -> brisavelApi.getUserReceipts(token, lang, page, size) }

    fun getReceipt(receiptNumber: String): LiveData<Resource<ReceiptLinkResponse>> =
        remote { token, lang -> brisavelApi.getReceipt(token, lang, receiptNumber) }

    fun notifyOrderPaid(orderNumber: String): LiveData<Resource<SuccessBooleanResponse>> =
        remote { token, lang -> brisavelApi.notifyOrderPaid(token, lang, hashMapOf("orderNumber" to orderNumber)) }

    /** Reported without waiting for an answer. */
    fun paymentError(body: PaymentErrorRequestBody) {
        // MediatorLiveData only listens to its sources while it is observed, so the empty
        // forever-observer is what makes the request run. It is never removed.
        remote { token, lang -> brisavelApi.paymentError(token, lang, body) }.observeForever { }
    }

    /** Loading, then the call's result; 401 comes back as NeedToLogOutException (ApiResponse.toResource). */
    private fun <T> remote(call: (token: String, lang: String) -> LiveData<ApiResponse<T>>): MediatorLiveData<Resource<T>> {
        // Starts at loading so observers see that state before the token arrives.
        val result = MediatorLiveData<Resource<T>>(Resource.loading())
        // Every emission of the session token is handled. Each SUCCESS adds a new call as a
        // source, so a token emitted again starts another request.
        result.addSource(cognito.sessionToken) { session ->
            if (session.status == Status.SUCCESS) {
                // Relies on a SUCCESS session always carrying data; !! throws NullPointerException
                // otherwise.
                result.addSource(call(session.data!!, I18n.lastKnownLanguageForRequest)) { result.value = it.toResource() }
            } else {
                // Any non-success session state is converted with Resource.from, so a token
                // failure reaches the caller without the server being called.
                result.value = Resource.from(session)
            }
        }
        return result
    }
}
