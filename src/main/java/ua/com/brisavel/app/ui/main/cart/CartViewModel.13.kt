package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.model.CartItem
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel

/**
 * View model of the cart screen: nested enums for modes and scroll events,
 * and the State data holder that gathers the screen's values.
 */
class CartViewModel : BaseMvvmViewModel() {

    /**
     * UNDEFINED is a named mode of its own alongside CART, EXPRESS_PICKUP and ORDER.
     */
    enum class Mode {
        UNDEFINED, CART, EXPRESS_PICKUP, ORDER
    }

    /**
     * Single snapshot of every screen value. The nullable lists keep "not loaded yet" apart from
     * an empty list, and emptyCart, discountsReady and the loading flags are kept as separate
     * fields.
     */
    data class State(
        val mode: Mode,
        val orderDataWritten: Boolean,
        val items: List<CartItemEntity>?,
        val remoteProducts: List<Product>?,
        val loadingItems: List<String>,
        val minPrice: Double,
        val discountProducts: List<CartItem>?,
        val discounts: List<Discount>?,
        val discountsError: Boolean,
        val checkout: Scopes.CheckoutScope?,
        val isPaymentTypesBlocked: Boolean,
        val isDotsMenuVisible: Boolean,
        val isBackButtonVisible: Boolean,
        val isEditActionEnabled: Boolean,
        val isCheckoutBlockedByPreorder: Boolean,
        val isTotalLoading: Boolean,
        val isLoading: Boolean,
        val isEditRequestInProgress: Boolean,
        val emptyCart: Boolean,
        val discountsReady: Boolean,
        val discountsLoadedAtLeastOnce: Boolean,
        val activeOrders: List<Order>?,
        val expressInfoblockId: String?,
        val expressInfoblockTitle: String?,
        val demoMode: Boolean
    )

    /**
     * Each event carries a numeric priority that orders the scroll targets, from ScrollToTimeSlot
     * at 1 to ScrollToPreorderInfo at 5. The ordering itself happens outside this file, so the
     * direction in which priority wins is not fixed here.
     */
    private enum class ConcurrentScrollEvent(val priority: Int) {
        ScrollToTimeSlot(1), ScrollToFirstUnavailable(2), ScrollToActiveOrders(3), ScrollToExpressHeader(4), ScrollToPreorderInfo(5)
    }
}
