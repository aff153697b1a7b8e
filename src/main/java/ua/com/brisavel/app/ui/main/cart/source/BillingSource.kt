/*
 * Forwards every cart and order operation to the AbstractBillingRepository it is built with, so
 * callers can depend on one facade while each subclass picks the repository behind it. No method
 * adds logic: arguments pass through unchanged and each call returns whatever the repository
 * returns, including the LiveData streams for checkout, order editing and active orders. The class
 * keeps no state beyond the repository reference, so call order and threading rules are those of
 * the repository.
 */
package ua.com.brisavel.app.ui.main.cart.source

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import ua.com.brisavel.app.model.CartUpdateModel
import ua.com.brisavel.app.model.CheckoutEditRequestModel
import ua.com.brisavel.app.model.CheckoutRequestModel
import ua.com.brisavel.app.model.CheckoutResponseModel
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.Orders
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.enums.ShipmentType
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.special.StatefulField
import ua.com.brisavel.app.repository.AbstractBillingRepository
import ua.com.brisavel.app.ui.main.cart.CartViewModel

/**
 * Abstract only so that each subclass fixes the concrete repository type; it declares no abstract
 * members.
 */
abstract class BillingSource(
    private val mBilling: AbstractBillingRepository
) {
    fun updateLocalCartComment(product: Product, comment: StatefulField<String>) =
        mBilling.updateLocalCartComment(product = product, comment = comment)

    /**
     * Returns the repository's mediator directly, so observers see exactly the Resource states the
     * repository emits for this checkout.
     */
    fun checkout(
        checkoutRequest: CheckoutRequestModel,
        context: Context
    ): MediatorLiveData<Resource<CheckoutResponseModel>> =
        mBilling.checkout(checkoutRequest, context)

    fun editOrder(
        editRequest: CheckoutEditRequestModel,
        context: Context
    ): MediatorLiveData<Resource<CheckoutResponseModel>> =
        mBilling.editOrder(editRequest, context)

    fun deleteAll() = mBilling.deleteAll()

    fun deleteItemsFromCart(ids: List<String>) = mBilling.deleteItemsFromCart(ids)

    fun deleteItemFromCart(id: String) = mBilling.deleteItemFromCart(id)

    fun getLastOrder(shipmentType: ShipmentType) =
        mBilling.getLastOrder(shipmentType)

    fun getLocalCartItems(mode: CartViewModel.Mode) =
        mBilling.getLocalCartItems(mode)

    fun rewriteLocalDiscounts(discounts: List<Discount>) =
        mBilling.rewriteLocalDiscounts(discounts)

    /**
     * The local cart model is passed unchanged to the repository's remote cart call.
     */
    fun getRemoteCart(localCart: CartUpdateModel) = mBilling.getRemoteCart(localCart)

    fun updateLocalCartItemCount(cartItemId: String, nextCount: Double) =
        mBilling.updateLocalCartItemCount(cartItemId, nextCount)

    fun updateLocalCartItem(cartItemEntity: CartItemEntity) =
        mBilling.updateLocalCartItem(cartItemEntity)

    fun getActiveOrders(shipmentType: ShipmentType): LiveData<Resource<Orders>> =
        mBilling.getActiveOrders(shipmentType)
}
