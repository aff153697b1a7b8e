package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Discount
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.persistance.data.cart.CartItemEntity
import ua.com.brisavel.app.repository.Scopes
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.cart.adapter.data.BaseCartRvItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutAddressItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutCallbackItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutPaymentItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutPhoneItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutSectionTitleItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutTimeSlotItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.EmptyCartItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCardItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCartHeader
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCartHeaderMinPrice
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCartHeaderSkeletonItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.NoItemsPlaceholder
import ua.com.brisavel.app.ui.main.cart.adapter.data.PreorderInfoItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.SectionDivider
import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.utils.toActiveOrderItem
import ua.com.brisavel.app.ui.main.cart.data.CallbackMethod
import ua.com.brisavel.app.ui.main.cart.data.DeliveryMethod
import ua.com.brisavel.app.ui.main.cart.utils.CartMath
import ua.com.brisavel.app.ui.main.cart.utils.getDeliveryPrice
import ua.com.brisavel.app.ui.utils.toMoneyFormatSpannable

class CartViewModel : BaseMvvmViewModel() {

    enum class Mode {
        UNDEFINED, CART, EXPRESS_PICKUP, ORDER
    }

    class State(
        private val mode: Mode,
        private val items: List<CartItemEntity>?,
        private val discounts: List<Discount>?,
        private val discountsError: Boolean,
        private val checkout: Scopes.CheckoutScope?,
        private val isPaymentTypesBlocked: Boolean,
        private val isCheckoutBlockedByPreorder: Boolean,
        private val isTotalLoading: Boolean,
        private val discountsLoadedAtLeastOnce: Boolean,
        private val activeOrders: List<Order>?,
    ) {

        /**
         * Same goods-and-discounts sum as the total, but never includes delivery, whatever the
         * checkout state.
         */
        fun calculateTotalOrderPriceWithoutDelivery(): Double =
            CartMath.calculateOrderPrice(items, discounts, true)

        private fun calculateRegularItemsPrice(): Double {
            return CartMath.calculateOrderPriceForRegularItems(items)
        }

        /**
         * Preorder total counts delivery whenever any preorder item exists, even if checkout is
         * blocked; returns 0.0 when no preorder items are present.
         */
        fun calculateTotalPreorderPrice(): Double {
            if (!hasPreorderItems()) return .0
            val priceForPreorderItems = CartMath.calculateOrderPriceForPreorderItems(items)
            val delivery = checkout?.getDeliveryPrice() ?: .0
            return priceForPreorderItems + delivery
        }

        /**
         * Delivery is added only when checkout is not blocked by preorder and the cart holds no
         * preorder items; with preorder items it goes into the preorder total instead. Example:
         * goods 1000.0 and delivery 80.0 give 1080.0, or 1000.0 if any item is preorder.
         */
        fun calculateTotalOrderPrice(): Double {
            val delivery = if (isCheckoutBlockedByPreorder) .0 else checkout?.getDeliveryPrice() ?: .0
            return CartMath.calculateOrderPrice(items, discounts, true) +
                    if (hasPreorderItems()) .0 else delivery
        }

        /**
         * Order matters: the adapter shows items in list order, so active orders, express card,
         * header, preorder info, checkout rows, products and total must be appended in this
         * sequence.
         */
        fun toUiList(): List<BaseCartRvItem> {
            // Empty cart: only the active orders followed by the empty-cart item
            if ((items.isNullOrEmpty() && mode == Mode.CART)) {
                // With no active orders the list is empty, not just the empty-cart item.
                return if (activeOrders.isNullOrEmpty()) emptyList()
                else mutableListOf<BaseCartRvItem>().apply {
                    activeOrders?.map { order -> order.toActiveOrderItem() }?.forEach {
                        add(it)
                        // Each divider gets a fresh nanoTime value, which keeps dividers distinct
                        // from one another when items are compared.
                        add(SectionDivider(System.nanoTime()))
                    }
                    add(EmptyCartItem())
                }
            }

            // While checkout data is still loading, the skeleton list replaces the whole screen
            // below this point.
            if (checkoutRelatedSkeleton()) return skeletonList()

            val result = mutableListOf<BaseCartRvItem>()

            // The leading divider is always added, so the list never starts directly with a
            // content item.
            result += SectionDivider(System.nanoTime())

            // Active orders appear only in cart mode; express pickup and order modes skip them.
            if (mode == Mode.CART) {
                val items = activeOrders?.map { order -> order.toActiveOrderItem() }
                items?.forEach {
                    result += it
                    result += SectionDivider(System.nanoTime())
                }
            }

            if (isExpressAvailable()) {
                // Only images of express items feed the card; a null items list gives an empty
                // image list.
                val imageUrls = items?.mapNotNull { if (it.express) it.imageUrl else null }.orEmpty()
                result += ExpressCardItem(imageUrls = imageUrls)
                result += SectionDivider(System.nanoTime())
            }

            if (mode == Mode.EXPRESS_PICKUP) {
                // Until discounts have loaded once, the min-price check has no data, so a skeleton
                // header is shown instead of a possibly wrong header.
                if (discountsLoadedAtLeastOnce) {
                    result += if (isMinPriceReached()) ExpressCartHeader() else ExpressCartHeaderMinPrice()
                } else {
                    result += ExpressCartHeaderSkeletonItem()
                }
                result += SectionDivider(System.nanoTime())
            }

            if (mode == Mode.CART && hasPreorderItems()) {
                // The flag tells the info item whether regular items are mixed with preorder ones.
                result += PreorderInfoItem(isForPreorderAndInStockItems = hasPreorderItems() && hasRegularItems())
                result += SectionDivider(System.nanoTime())
            }

            // The regular-section title is needed only when the express card sits above to
            // separate the two sections.
            if (isExpressAvailable() && !hasPreorderItems()) {
                result += CheckoutSectionTitleItem(R.string.cart_checkout_section_title_regular)
            }

            if (mode == Mode.EXPRESS_PICKUP) {
                result += CheckoutSectionTitleItem(R.string.express_pickup_checkout_section_title)
            }

            result += CheckoutAddressItem(
                deliveryMethod = checkout?.deliveryMethod?.stringRes ?: DeliveryMethod.DELIVERY.stringRes,
                address = when (checkout?.deliveryMethod) {
                    // An empty or null address shows the "not specified" text; otherwise the
                    // stored address string is passed.
                    DeliveryMethod.DELIVERY -> if (checkout?.checkoutAddress.isNullOrEmpty()) R.string.cart_checkout_address_not_specified else checkout?.checkoutAddress
                    DeliveryMethod.PICKUP -> R.string.checkout_dialog_delivery_method_pickup_details
                    else -> "..."
                },
                addressTextColor = R.color.dark,
                addressDetails = when (checkout?.deliveryMethod) {
                    // Details appear only once an address exists; without a comment the input hint
                    // text is shown.
                    DeliveryMethod.DELIVERY -> if (checkout?.checkoutAddress.isNullOrEmpty()) null else if (checkout?.checkoutAddressComment.isNullOrEmpty()) R.string.checkout_row_address_input_description else checkout?.checkoutAddressComment
                    else -> null
                },
                addressDetailsTextColor = when (checkout?.deliveryMethod) {
                    // A missing address comment turns the details text to the bright_sun colour.
                    DeliveryMethod.DELIVERY -> if (checkout?.checkoutAddressComment.isNullOrEmpty()) R.color.bright_sun else R.color.dark
                    else -> R.color.grayish_blue
                },
                isBlocked = isDeliveryItemBlocked() || isCheckoutBlockedByPreorder
            )

            result += CheckoutPhoneItem(
                phoneNumber = (if (checkout?.phoneNumber.isNullOrEmpty()) R.string.checkout_phone_not_specified else checkout!!.phoneNumber)!!,
                phoneNumberReceiver = checkout?.phoneNumberReceiver
            )

            result += CheckoutCallbackItem(
                callbackMethod = checkout?.callbackMethod?.stringRes ?: CallbackMethod.TELEGRAM.stringRes,
                callbackMethodTextColor = R.color.dark
            )

            result += CheckoutPaymentItem(
                paymentMethod = checkout?.paymentType?.title ?: "...",
                paymentMethodTextColor = R.color.dark,
                isBlocked = isPaymentTypesBlocked || isCheckoutBlockedByPreorder
            )

            result += SectionDivider(System.nanoTime())

            result += CheckoutTimeSlotItem(
                title = if (checkout?.deliveryMethod == DeliveryMethod.PICKUP) R.string.checkout_row_time_pickup_title else R.string.checkout_row_time_title,
                isTitleVisible = checkout?.deliveryMethod == DeliveryMethod.DELIVERY,
                timeSlot = checkout?.timeSlot,
                timeSlotTextColor = R.color.dark,
                emptyTextRes = if (checkout?.deliveryMethod == DeliveryMethod.PICKUP || !(checkout?.deliveryZone == null)) "..." else R.string.cart_checkout_address_not_specified,
                isInteractionAvailableForUser = isTimeSlotsInteractionAvailableForUser(),
                isBlockedByPreorder = isCheckoutBlockedByPreorder
            )

            result += SectionDivider(System.nanoTime())

            result += toGroupedSortedCartProductItems(items)

            // The placeholder appears only when the product list is empty, as in express pickup
            // mode.
            if (items.isNullOrEmpty()) result += NoItemsPlaceholder()

            result += SectionDivider(System.nanoTime())

            result += TotalItem(
                isPreorderAndInStockItemsSeparated = hasPreorderItems() && hasRegularItems(),
                isForPreorderItemsOnly = hasPreorderItems(),
                isPreorderDeliveryVisible = hasPreorderItems() && checkout?.deliveryMethod == DeliveryMethod.DELIVERY,
                arePreorderPricesVisible = hasPreorderItems() && hasRegularItems(),
                preorderPriceWithoutDelivery = calculatePreorderItemsPrice().toMoneyFormatSpannable(),
                preorderPrice = calculateTotalPreorderPrice().toMoneyFormatSpannable(),
                isPreorderTotalDividerVisible = hasPreorderItems() && hasRegularItems(),
                isRegularTotalTitleVisible = hasRegularItems(),
                isRegularDeliveryVisible = isCheckoutBlockedByPreorder.not() && hasPreorderItems().not() && checkout?.deliveryMethod == DeliveryMethod.DELIVERY,
                isRegularDiscountVisible = hasRegularItems() && discounts.isNullOrEmpty().not(),
                regularPrice = calculateRegularItemsPrice().toMoneyFormatSpannable(),
                totalTitle = if (hasPreorderItems()) R.string.regular_in_total_title else R.string.cart_main_total_price,
                totalPrice = calculateTotalOrderPrice().toMoneyFormatSpannable(isDiscounted = hasPreorderItems().not()),
                discounts = if (items.isNullOrEmpty().not()) discounts?.mapIndexed { index, it ->
                    TotalItem.DiscountUiModel(
                        title = it.title,
                        value = (-it.amount).toMoneyFormatSpannable(),
                        isLast = index == 0
                    )
                }.orEmpty() else emptyList(),
                isDiscountsError = discountsError,
                isAddressVisible = checkout?.deliveryZone == null,
                isPromoCodeVisible = hasRegularItems(),
                deliveryPrice = if (isCheckoutBlockedByPreorder.not()) checkout?.getDeliveryPrice()?.toMoneyFormatSpannable() else null,
                promoCode = checkout?.checkoutComment ?: "",
                isLoading = isTotalLoading
            )

            return result
        }
    }
}
