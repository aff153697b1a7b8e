/*
 * Turns a list of cart and checkout rows into RecyclerView views. onCreateViewHolder picks a
 * holder class from the integer view type and hands it the matching listener held by the adapter.
 * onBindViewHolder then casts the holder and the item at that position to the pair that type
 * implies and binds them. The ViewType enum is the key shared by both methods, so a new row kind
 * needs an enum entry, a creation branch and, if it shows data, a bind branch.
 */
package ua.com.brisavel.app.ui.main.cart.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.cart.adapter.data.ActiveOrderItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.BaseCartRvItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutAddressItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutCallbackItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutPaymentItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutPhoneItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutRowSkeletonItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutSectionTitleItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.CheckoutTimeSlotItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ExpressCardItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.PreorderInfoItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductUnavailableItem
import ua.com.brisavel.app.ui.main.cart.adapter.data.TotalItem
import ua.com.brisavel.app.ui.main.cart.adapter.vh.ActiveOrderViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CartProductUnavailableViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CartProductViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CartTotalViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CheckoutPhoneViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CheckoutRowSkeletonViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CheckoutRowViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.CheckoutSectionTitleViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.EmptyCartItemViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.ExpressCardViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.ExpressCartHeaderMinPriceViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.ExpressCartHeaderSkeletonViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.ExpressCartHeaderViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.NoItemsViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.PreorderInfoItemViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.ProductSkeletonViewHolder
import ua.com.brisavel.app.ui.main.account.main.adapter.holder.MenuSectionDividerViewHolder as SectionDividerViewHolder
import ua.com.brisavel.app.ui.main.cart.adapter.vh.TotalSkeletonViewHolder
import ua.com.brisavel.app.vibration.VibratorUtil

/**
 * Every callback is optional, and a null one is handed to the holders as null. Each listener is
 * read only when a holder is built. Assigning a new listener after rows exist leaves already
 * created holders with the old value, so set listeners before the list is first laid out.
 */
class CartAdapter(
    var data: List<BaseCartRvItem> = emptyList(),
    var onCartItemInteractionListener: CartProductViewHolder.OnCartItemInteractionListener? = null,
    var onUnavailableCartItemInteractionListener: CartProductUnavailableViewHolder.OnCartItemInteractionListener? = null,
    var commentInputListener: CartProductViewHolder.CommentInputListener? = null,
    var checkoutCommentInputListener: CartTotalViewHolder.CommentInputListener? = null,
    var checkoutClickListener: ((type: CheckoutRowViewHolder.Type) -> Unit)? = null,
    var checkoutClickPhoneListener: ((view: View) -> Unit)? = null,
    var onExpressButtonClickListener: (() -> Unit)? = null,
    var onExpressAddProductsClickListener: (() -> Unit)? = null,
    var onOrderClickListener: ((slug: String) -> Unit)? = null,
    var vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
) : BaseRecyclerViewAdapter<BaseCartRvItem>(data) {

    /**
     * Every branch dereferences mInflater with !!, so it must be set before RecyclerView asks for
     * the first holder, or a NullPointerException is thrown. A view type with no branch reaches
     * else and throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Only product rows receive vibratorCallback; the adapter passes it on and never invokes
        // it itself.
        ViewType.CART_PRODUCT.value ->
            CartProductViewHolder.newInstance(mInflater!!, parent, onCartItemInteractionListener, commentInputListener, vibratorCallback)
        ViewType.CART_PRODUCT_UNAVAILABLE.value ->
            CartProductUnavailableViewHolder.newInstance(mInflater!!, parent, onUnavailableCartItemInteractionListener)
        // The total row gets its own CommentInputListener type, separate from the per-product
        // commentInputListener, so checkout comments and product comments come back through
        // different callbacks.
        ViewType.CART_TOTAL.value ->
            CartTotalViewHolder.newInstance(mInflater!!, parent, checkoutCommentInputListener)
        // Address, callback, payment and time rows share one holder class and one
        // checkoutClickListener. The Type given at creation is the only thing that tells them
        // apart, and it is the kind of value that listener accepts.
        ViewType.CHECKOUT_ADDRESS.value ->
            CheckoutRowViewHolder.newInstance(mInflater!!, parent, CheckoutRowViewHolder.Type.ADDRESS, checkoutClickListener)
        ViewType.CHECKOUT_PHONE.value ->
            CheckoutPhoneViewHolder.newInstance(mInflater!!, parent, checkoutClickPhoneListener)
        ViewType.CHECKOUT_CALLBACK.value ->
            CheckoutRowViewHolder.newInstance(mInflater!!, parent, CheckoutRowViewHolder.Type.CALLBACK, checkoutClickListener)
        ViewType.CHECKOUT_PAYMENT_TYPE.value ->
            CheckoutRowViewHolder.newInstance(mInflater!!, parent, CheckoutRowViewHolder.Type.PAYMENT, checkoutClickListener)
        ViewType.CHECKOUT_TIME.value ->
            CheckoutRowViewHolder.newInstance(mInflater!!, parent, CheckoutRowViewHolder.Type.TIME, checkoutClickListener)
        // The divider is built from the inflater's context alone, without the parent or the
        // newInstance factory used by every other row.
        ViewType.DIVIDER.value -> SectionDividerViewHolder(mInflater!!.context)
        ViewType.NO_ITEMS.value -> NoItemsViewHolder.newInstance(mInflater!!, parent)
        ViewType.EXPRESS_CARD.value -> ExpressCardViewHolder.newInstance(
            mInflater!!, parent, onExpressButtonClickListener
        )
        ViewType.EXPRESS_CART_HEADER.value -> ExpressCartHeaderViewHolder.newInstance(mInflater!!, parent)
        // Of the express rows, only this header variant and EXPRESS_CARD get a click callback; the
        // plain EXPRESS_CART_HEADER is created without one.
        ViewType.EXPRESS_CART_HEADER_MIN_PRICE.value -> ExpressCartHeaderMinPriceViewHolder.newInstance(
            mInflater!!,
            parent,
            onExpressAddProductsClickListener
        )
        // The adapter never calls onOrderClickListener itself; the slug can only reach it through
        // this holder.
        ViewType.ACTIVE_ORDER.value -> ActiveOrderViewHolder.newInstance(
            mInflater!!,
            parent,
            onOrderClickListener
        )
        ViewType.PREORDER_INFO_ITEM.value -> PreorderInfoItemViewHolder.newInstance(
            mInflater!!,
            parent
        )
        ViewType.CHECKOUT_SECTION_TITLE.value ->
            CheckoutSectionTitleViewHolder.newInstance(mInflater!!, parent)
        ViewType.EMPTY_CART_ITEM.value -> EmptyCartItemViewHolder.newInstance(mInflater!!, parent)
        // Skeleton placeholders take no listeners. Of the four, only the checkout row skeleton
        // receives an item in onBindViewHolder.
        ViewType.CART_CHECKOUT_ROW_SKELETON.value ->
            CheckoutRowSkeletonViewHolder.newInstance(mInflater!!, parent)
        ViewType.CART_PRODUCT_SKELETON.value ->
            ProductSkeletonViewHolder.newInstance(mInflater!!, parent)
        ViewType.CART_TOTAL_SKELETON.value ->
            TotalSkeletonViewHolder.newInstance(mInflater!!, parent)
        ViewType.CART_EXPRESS_CART_HEADER_SKELETON.value ->
            ExpressCartHeaderSkeletonViewHolder.newInstance(mInflater!!, parent)
        else -> throw IllegalArgumentException("Can not create view holder for undefined view type")
    }


    /**
     * The type is read again for the position and used to cast both the holder and the item. That
     * pair must match what onCreateViewHolder built for the type, and the list entry must be the
     * data class named here, or a ClassCastException is thrown. For example, type 7 expects a
     * CartProductUnavailableViewHolder and a ProductUnavailableItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when has no else, so DIVIDER, NO_ITEMS, EXPRESS_CART_HEADER and the product, total
        // and express header skeletons get no bind call, and this method leaves those holders as
        // they are.
        when (getItemViewType(position)) {
            ViewType.CART_PRODUCT.value -> (holder as CartProductViewHolder).bind(getItem(position) as ProductItem)
            ViewType.CART_PRODUCT_UNAVAILABLE.value -> (holder as CartProductUnavailableViewHolder).bind(getItem(position) as ProductUnavailableItem)
            ViewType.CART_TOTAL.value -> (holder as CartTotalViewHolder).bind(getItem(position) as TotalItem)
            ViewType.CHECKOUT_ADDRESS.value -> (holder as CheckoutRowViewHolder<*>).bind(getItem(position) as CheckoutAddressItem)
            ViewType.CHECKOUT_PHONE.value -> (holder as CheckoutPhoneViewHolder).bind(getItem(position) as CheckoutPhoneItem)
            ViewType.CHECKOUT_CALLBACK.value -> (holder as CheckoutRowViewHolder<*>).bind(getItem(position) as CheckoutCallbackItem)
            ViewType.CHECKOUT_PAYMENT_TYPE.value -> (holder as CheckoutRowViewHolder<*>).bind(getItem(position) as CheckoutPaymentItem)
            ViewType.CHECKOUT_TIME.value -> (holder as CheckoutRowViewHolder<*>).bind(getItem(position) as CheckoutTimeSlotItem)
            ViewType.EXPRESS_CARD.value -> (holder as ExpressCardViewHolder).bind(getItem(position) as ExpressCardItem)
            // This header and the empty cart row are bound without their list entry, so no item
            // data reaches them.
            ViewType.EXPRESS_CART_HEADER_MIN_PRICE.value -> (holder as ExpressCartHeaderMinPriceViewHolder).bind()
            ViewType.ACTIVE_ORDER.value -> (holder as ActiveOrderViewHolder).bind(
                getItem(
                    position
                ) as ActiveOrderItem
            )
            ViewType.PREORDER_INFO_ITEM.value -> (holder as PreorderInfoItemViewHolder).bind(getItem(position) as PreorderInfoItem)
            ViewType.CHECKOUT_SECTION_TITLE.value -> (holder as CheckoutSectionTitleViewHolder).bind(getItem(position) as CheckoutSectionTitleItem)
            ViewType.EMPTY_CART_ITEM.value -> (holder as EmptyCartItemViewHolder).bind()
            ViewType.CART_CHECKOUT_ROW_SKELETON.value -> (holder as CheckoutRowSkeletonViewHolder).bind(getItem(position) as CheckoutRowSkeletonItem)
        }
    }

    /**
     * These are the integer keys shared by onCreateViewHolder and onBindViewHolder. Each value
     * must be unique, because when takes the first branch whose value equals the view type.
     * Content rows use 1 to 17, and the skeleton types start at 50.
     */
    enum class ViewType(val value: Int) {
        CHECKOUT_ADDRESS(1),
        CHECKOUT_PHONE(2),
        CHECKOUT_CALLBACK(3),
        CHECKOUT_PAYMENT_TYPE(4),
        CHECKOUT_TIME(5),
        CART_PRODUCT(6),
        CART_PRODUCT_UNAVAILABLE(7),
        CART_TOTAL(8),
        DIVIDER(9),
        NO_ITEMS(10),
        EXPRESS_CARD(11),
        CHECKOUT_SECTION_TITLE(12),
        EXPRESS_CART_HEADER(13),
        EXPRESS_CART_HEADER_MIN_PRICE(14),
        ACTIVE_ORDER(15),
        EMPTY_CART_ITEM(16),
        PREORDER_INFO_ITEM(17),
        /**
         * Each skeleton type has its own skeleton holder class. Only CART_CHECKOUT_ROW_SKELETON
         * carries data from the list into its bind.
         */
        CART_PRODUCT_SKELETON(50),
        CART_TOTAL_SKELETON(51),
        CART_CHECKOUT_ROW_SKELETON(52),
        CART_EXPRESS_CART_HEADER_SKELETON(53)
    }

}
