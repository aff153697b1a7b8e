package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.CartItem
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.model.Product
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.persistance.data.utils.asCartProductItem
import ua.com.brisavel.app.persistance.data.utils.asCartUnavailableProductItem
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.adapter.data.BaseCartRvItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutRowSkeletonItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCartHeaderSkeletonItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductSkeletonItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.SectionDivider
import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalSkeletonItem
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.data.OrderButtonState
import ua.com.brisavel.app.ui.main.cart.utils.CartMath

class CartViewModel(
) : BaseMvvmViewModel<
        CartViewModel.State,
        CartViewModel.CartIntent.NavigationEvent,
        CartViewModel.CartIntent.CustomInput.BottomSheetResult,
        CartViewModel.CartIntent.CustomInput.In.Event
        >() {

    // Режим экрана корзины.
    enum class Mode {
        UNDEFINED, CART, EXPRESS_PICKUP, ORDER
    }

    /* ---------- Состояние ---------- */
    data class State(
        val mode: Mode = Mode.UNDEFINED,
        val orderDataWritten: Boolean = false,
        val items: List<CartItemEntity>? = null,
        val remoteProducts: List<Product>? = null,
        val loadingItems: List<String> = listOf(),
        val minPrice: Double = 0.0,
        val discountProducts: List<CartItem>? = null,
        val discounts: List<Discount>? = null,
        val discountsError: Boolean = false,
        val checkout: Scopes.CheckoutScope? = null,
        val isPaymentTypesBlocked: Boolean = false,
        // Состояния доступности основных действий на экране корзины
        val isDotsMenuVisible: Boolean = false,
        val isBackButtonVisible: Boolean = false,
        val isEditActionEnabled: Boolean = false,
        val isCheckoutBlockedByPreorder: Boolean = false,
        val isTotalLoading: Boolean = false,
        val isLoading: Boolean = false,
        val isEditRequestInProgress: Boolean = false,
        val emptyCart: Boolean = false,
        val discountsReady:  Boolean = false,
        val discountsLoadedAtLeastOnce: Boolean = false,
        val activeOrders: List<Order>? = null,
        val expressInfoblockId: String? = null,
        val expressInfoblockTitle: String? = null,
        val demoMode: Boolean = false
    ) {
        private fun calculatePreorderItemsPrice(): Double {
            // With no preorder items, 0.0 is returned without calling CartMath.
            if (!hasPreorderItems()) return 0.0
            return CartMath.calculateOrderPriceForPreorderItems(items)
        }

        // Кнопка «Оформить заказ»
        val orderButtonState: OrderButtonState
            get() {
                // A null items list counts as having no available item.
                val hasAtLeastOneAvailable = items?.any { it.availableCount > 0.0 } == true
                val orderDataFilled = checkout != null
                val minPriceReached = isMinPriceReached()
                // Order matters here: a disabled edit action wins over everything else, and an
                // empty order in ORDER mode wins over the item checks. The button is GONE only
                // when items is null or empty outside those two cases.
                return when {
                    !isEditActionEnabled -> OrderButtonState.DEACTIVATED
                    mode == Mode.ORDER && (items.isNullOrEmpty() || emptyCart) -> OrderButtonState.DEACTIVATED
                    !items.isNullOrEmpty() -> when {
                        // While checkout is null, the button shows LOADING even if every item is
                        // unavailable, because the availability checks come after this one.
                        !orderDataFilled -> OrderButtonState.LOADING
                        orderDataFilled && hasAtLeastOneAvailable && !minPriceReached -> OrderButtonState.DEACTIVATED_MIN_PRICE
                        orderDataFilled && hasAtLeastOneAvailable && minPriceReached -> OrderButtonState.ACTIVATED
                        orderDataFilled && !hasAtLeastOneAvailable -> OrderButtonState.DEACTIVATED
                        else -> OrderButtonState.DEACTIVATED
                    }
                    else -> OrderButtonState.GONE
                }
            }

        /**
         * The price passed in already accounts for discounts. With the default minPrice of 0.0,
         * any non-negative total counts as reached.
         */
        private fun isMinPriceReached(): Boolean =
            CartMath.calculateOrderPrice(items, discounts) >= minPrice

        /* ---------- Скидки и группировка ---------- */

        private fun findDiscount(entity: CartItemEntity): CartItem? =
            discountProducts?.firstOrNull { it.id == entity.productId }

        // Товары группируются по верхнему классу, затем по коду каталога; повторы отбрасываются
        private fun toGroupedSortedCartProductItems(
            cartItems: List<CartItemEntity>?
        ): List<BaseCartRvItem> {
            if (cartItems.isNullOrEmpty()) return emptyList()

            // Top-level classes sort alphabetically, with null or empty classes last. Inside each
            // class, catalog codes sort ascending with -1 last. Items with the same catalog code
            // are ordered by pathIds, then productId. The final toSet drops entities that are
            // equal after grouping, so the list indices below refer to the deduplicated order.
            val ordered = cartItems
                .groupBy { it.topLevelClass }
                .toSortedMap(
                    compareBy(
                        { it.isNullOrEmpty() },
                        { it }
                    )
                )
                .flatMap { (_, topGroup) ->
                    topGroup
                        .groupBy { it.catalogCode }
                        .toSortedMap(
                            compareBy(
                                { it == -1 },
                                { it }
                            )
                        )
                        .flatMap { (_, codeGroup) ->
                            codeGroup.sortedWith(compareBy<CartItemEntity> { it.pathIds }
                                .thenBy { it.productId })
                        }
                }
                .toSet()

            // Only the last row of the whole list gets no divider. For three items, indices 0 and
            // 1 get a divider and index 2 does not.
            return ordered.mapIndexed { i, entity ->
                when {
                    // Items with zero or negative stock use the unavailable layout, and no
                    // discount lookup is done for them.
                    entity.availableCount <= 0.0 -> {
                        entity.asCartUnavailableProductItem(
                            isLoading = loadingItems.contains(entity.productId),
                            hasDivider = i != ordered.indices.last
                        )
                    }
                    else -> {
                        entity.asCartProductItem(
                            discount = findDiscount(entity),
                            isLoading = loadingItems.contains(entity.productId),
                            hasDivider = i != ordered.indices.last
                        )
                    }
                }
            }
        }

        /* ---------- Скелет ---------- */
        private fun skeletonList(): List<BaseCartRvItem> = buildList {
            // Each divider takes System.nanoTime() as its first argument, so the dividers built in
            // one pass get different values.
            add(SectionDivider(System.nanoTime(), true))
            // Only the express pickup mode adds the extra header placeholder and its divider.
            if (mode == Mode.EXPRESS_PICKUP) {
                add(ExpressCartHeaderSkeletonItem())
                add(SectionDivider(System.nanoTime(), true))
            }
            add(CheckoutRowSkeletonItem(titleRes = DeliveryMethod.DELIVERY.stringRes, iconRes = R.drawable.ic_location_cart))
            add(CheckoutRowSkeletonItem(titleRes = R.string.checkout_row_phone_title, iconRes = R.drawable.ic_phone))
            add(CheckoutRowSkeletonItem(titleRes = R.string.checkout_row_callback_title, iconRes = R.drawable.ic_messenger))
            add(CheckoutRowSkeletonItem(titleRes = R.string.checkout_row_payment_title, iconRes = R.drawable.ic_credit_card))
            add(SectionDivider(System.nanoTime(), true))
            add(CheckoutRowSkeletonItem(titleRes = R.string.checkout_row_time_title, iconRes = R.drawable.ic_clock))
            add(SectionDivider(System.nanoTime(), true))
            // When items is null, two product placeholders are shown. An empty list shows none.
            val count = items?.size ?: 2
            repeat(count) { add(ProductSkeletonItem()) }
            add(SectionDivider(System.nanoTime(), true))
            add(TotalSkeletonItem())
        }

        /**
         * True while checkout data has not arrived yet.
         */
        private fun checkoutRelatedSkeleton(): Boolean =
            checkout == null

        // Swipe-refresh доступен только когда корзина «спокойная»
        fun isSwipeRefreshAvailable(): Boolean =
            !demoMode &&
            !isLoading &&
            !isTotalLoading &&
            loadingItems.isEmpty() &&
            checkout != null

        // Есть ли хотя бы один экспресс-товар в режиме корзины
        fun isExpressAvailable(): Boolean {
            // An item whose express flag is null counts as not express. The result is true only in
            // CART mode.
            val hasExpressItems = (items?.count { it.express ?: false } ?: 0) > 0
            val isCartMode = mode == Mode.CART
            
            return hasExpressItems && isCartMode
        }

        // У корзины есть хотя бы один товар «под заказ»
        fun hasPreorderItems(): Boolean =
            (items?.count { it.preOrder ?: false } ?: 0) > 0

        // У корзины есть хотя бы один обычный товар
        fun hasRegularItems(): Boolean =
            (items?.count { !(it.preOrder ?: false) } ?: 0) > 0

        /**
         * Delivery is blocked while the mode is still UNDEFINED as well as in express pickup.
         */
        private fun isDeliveryItemBlocked(): Boolean =
            mode == Mode.EXPRESS_PICKUP || mode == Mode.UNDEFINED

        private fun isTimeSlotsInteractionAvailableForUser(): Boolean {
            val deliveryMethod = checkout?.deliveryMethod
            val hasDeliveryZone = checkout?.deliveryZone != null
            val isDeliveryMethod = deliveryMethod == DeliveryMethod.DELIVERY

            // Time slots are blocked only for the DELIVERY method with no delivery zone. Any other
            // method, or a null checkout, allows them.
            return !isDeliveryMethod || hasDeliveryZone
        }

        /**
         * In CART mode, the default empty state also requires no active orders. A null orders list
         * counts as none.
         */
        fun showDefaultEmptyState(): Boolean =
            emptyCart && mode != Mode.CART ||
                    emptyCart && mode == Mode.CART && activeOrders.isNullOrEmpty()
    }
}
