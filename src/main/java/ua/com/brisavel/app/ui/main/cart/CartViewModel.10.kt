package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.model.CartItem
import ua.com.brisavel.app.model.DeliveryZone
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.PaymentType
import ua.com.brisavel.app.model.PaymentTypes
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.model.TimeSlot
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel

class CartViewModel : BaseMvvmViewModel() {

    /**
     * Every field defaults to null, so a partly filled instance is valid and readers must
     * null-check each value. lUsername is the only var, making it the one field mutable after
     * construction; several l-prefixed fields are typed Any?.
     */
    data class InitialCheckoutData(
        val paymentTypes: PaymentTypes? = null,
        val nearestTimeSlot: TimeSlot? = null,
        val sameAsScopeTimeSlot: TimeSlot? = null,
        val deliveryZone: DeliveryZone? = null,
        val lPreferredPhone: Any? = null,
        val lPreferredPhoneReceiver: Any? = null,
        val lAddressString: Any? = null,
        val lCommunicationTypeString: Any? = null,
        var lUsername: Any? = null,
        val lAddressLat: Double? = null,
        val lAddressLng: Double? = null,
        val lAddressComment: String? = null,
        val lAddressId: String? = null,
        val lPaymentTypeValue: Int? = null,
        val lPaymentType: PaymentType? = null
    )

    /**
     * UNDEFINED is the State default until a mode is assigned.
     */
    enum class Mode { UNDEFINED, CART, EXPRESS_PICKUP, ORDER }

    /**
     * Plain class rather than data class, so it has no copy() or value equality: two States with
     * equal fields still compare unequal. Defaults start with payment types blocked, editing
     * enabled and minPrice at 1000.0. A null items or remoteProducts list is distinct from an
     * empty one, and emptyCart is tracked separately.
     */
    class State(
        val mode: Mode = Mode.UNDEFINED,
        val orderDataWritten: Boolean = false,
        val items: List<CartItemEntity>? = null,
        val remoteProducts: List<Product>? = null,
        val loadingItems: List<String> = emptyList(),
        val minPrice: Double = 1000.0,
        val discountProducts: List<CartItem>? = null,
        val discounts: List<Discount>? = null,
        val discountsError: Boolean = false,
        val checkout: Scopes.CheckoutScope? = null,
        val isPaymentTypesBlocked: Boolean = true,
        val isDotsMenuVisible: Boolean = false,
        val isBackButtonVisible: Boolean = false,
        val isEditActionEnabled: Boolean = true,
        val isCheckoutBlockedByPreorder: Boolean = false,
        val isTotalLoading: Boolean = false,
        val isLoading: Boolean = false,
        val isEditRequestInProgress: Boolean = false,
        val emptyCart: Boolean = false,
        val discountsReady: Boolean = false,
        val discountsLoadedAtLeastOnce: Boolean = false,
        val activeOrders: List<Order>? = null,
        val expressInfoblockId: String? = null,
        val expressInfoblockTitle: String? = null,
        val demoMode: Boolean = false,
    )
}
