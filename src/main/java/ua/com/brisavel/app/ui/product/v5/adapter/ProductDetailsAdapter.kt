/*
 * Builds and fills the RecyclerView rows of a product details screen from a list of
 * ProductDetailsRvItem. onCreateViewHolder picks a holder by the integer of a ViewType entry and
 * hands it the matching callback from the constructor. onBindViewHolder then casts the holder and
 * the item at that position to the pair that view type expects. The header holder also supplies a
 * focus-clearing action, which the adapter keeps so that clearEtFocus can reach the comment field
 * later.
 */
package ua.com.brisavel.app.ui.product.v5.adapter

import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.product.v5.adapter.data.ListedProductsItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCatalogItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCharacteristicMultiLineItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCharacteristicSingleLineItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductDetailsRvItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductHeaderItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductImageItem
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductProducerItem
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ListedProductsBlockViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductCatalogViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductCharacteristicMultiLineViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductCharacteristicSingleLineViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductDeliveryViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductDividerViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductExpressInfoViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductHeaderViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductImageViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductPreorderInfoViewHolder
import ua.com.brisavel.app.ui.product.v5.adapter.holder.ProductProducerViewHolder
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.horizontalproducts.OnMoreInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.OnProductInteractionListener

/**
 * The listener properties are read only when a holder is created, so a listener assigned later
 * reaches only holders created after that.
 */
class ProductDetailsAdapter(
        var data: List<ProductDetailsRvItem> = listOf(),
        var onProductInteractionListener: OnProductInteractionListener? = null,
        var onProductsMoreInteractionListener: OnMoreInteractionListener? = null,
        var vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null,
        var onEngineerCommandListener: (() -> Unit)? = null,
        var onCatalogClickListener: ((String, String) -> Unit)? = null,
        var onProducerClickListener: ((String, String) -> Unit)? = null,
        var onDeliveryRulesClickListener: (() -> Unit)? = null,
        var onExpressInfoClickListener: (() -> Unit)? = null,
        var onPreorderInfoClickListener: (() -> Unit)? = null,
        var commentInputListener: ProductHeaderViewHolder.CommentInputListener? = null
) : BaseRecyclerViewAdapter<ProductDetailsRvItem>(data) {

    /**
     * Each holder is chosen by comparing the view type integer with these values, so every value
     * must be unique; an integer matching none of them throws in both create and bind.
     */
    enum class ViewType(val value: Int) {
        PRODUCT_IMAGE(1),
        PRODUCT_HEADER(2),
        CHARACTERISTIC_SINGLE_LINE(3),
        CHARACTERISTIC_MULTI_LINE(4),
        DIVIDER(5),
        CATALOG(6),
        DELIVERY_RULES(7),
        PRODUCER(8),
        CAROUSEL(9),
        EXPRESS_INFO(10),
        PREORDER_INFO(11)
    }

    /**
     * Stays null until a header holder has been created, and after that it is taken from the most
     * recently created header holder.
     */
    private var clearFocusAction: (() -> EditText?)? = null

    /**
     * Each branch except DIVIDER dereferences mInflater with !!, so creating those holders before
     * the base adapter sets it throws NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.PRODUCT_HEADER.value -> {
                val holder = ProductHeaderViewHolder.newInstance(mInflater!!, parent, commentInputListener, onEngineerCommandListener)
                // Keep this assignment: without it clearEtFocus has no access to the header's
                // EditText and always returns null.
                clearFocusAction = holder.clearFocusAction
                holder
            }
            ViewType.PRODUCT_IMAGE.value -> {
                ProductImageViewHolder.newInstance(mInflater!!, parent)
            }
            ViewType.CHARACTERISTIC_SINGLE_LINE.value -> {
                ProductCharacteristicSingleLineViewHolder.newInstance(mInflater!!, parent)
            }
            ViewType.CHARACTERISTIC_MULTI_LINE.value -> {
                ProductCharacteristicMultiLineViewHolder.newInstance(mInflater!!, parent)
            }
            ViewType.DIVIDER.value -> {
                // The divider holder is built from the parent alone and needs no inflater.
                ProductDividerViewHolder.newInstance(parent)
            }
            ViewType.CATALOG.value -> {
                ProductCatalogViewHolder.newInstance(mInflater!!, parent, onCatalogClickListener)
            }
            ViewType.PRODUCER.value -> {
                ProductProducerViewHolder.newInstance(mInflater!!, parent, onProducerClickListener)
            }
            ViewType.DELIVERY_RULES.value -> {
                ProductDeliveryViewHolder.newInstance(mInflater!!, parent, onDeliveryRulesClickListener)
            }
            ViewType.CAROUSEL.value -> {
                // The more-listener and vibrator callback are passed through to the carousel; the
                // fourth argument is given as null.
                ListedProductsBlockViewHolder.newInstance(
                        mInflater!!,
                        parent,
                        onProductInteractionListener,
                        onProductsMoreInteractionListener,
                        null,
                        vibratorCallback
                )
            }
            ViewType.EXPRESS_INFO.value -> {
                ProductExpressInfoViewHolder.newInstance(mInflater!!, parent, onExpressInfoClickListener)
            }
            ViewType.PREORDER_INFO.value -> {
                ProductPreorderInfoViewHolder.newInstance(mInflater!!, parent, onPreorderInfoClickListener)
            }
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    /**
     * The item at the position must be of the class that its view type expects, otherwise the cast
     * throws ClassCastException; a null item fails at !! first.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.PRODUCT_HEADER.value -> (holder as ProductHeaderViewHolder).bind(getItem(position)!! as ProductHeaderItem)
            ViewType.PRODUCT_IMAGE.value -> (holder as ProductImageViewHolder).bind(getItem(position)!! as ProductImageItem)
            ViewType.CHARACTERISTIC_SINGLE_LINE.value -> (holder as ProductCharacteristicSingleLineViewHolder).bind(getItem(position)!! as ProductCharacteristicSingleLineItem)
            ViewType.CHARACTERISTIC_MULTI_LINE.value -> (holder as ProductCharacteristicMultiLineViewHolder).bind(getItem(position)!! as ProductCharacteristicMultiLineItem)
            // Nothing is read from the item here, so a divider row never checks its item's class.
            ViewType.DIVIDER.value -> {
                // Dividers have nothing to bind
            }
            ViewType.CATALOG.value -> (holder as ProductCatalogViewHolder).bind(getItem(position)!! as ProductCatalogItem)
            ViewType.PRODUCER.value -> (holder as ProductProducerViewHolder).bind(getItem(position)!! as ProductProducerItem)
            // The delivery holder binds without any item, so the item's content does not affect
            // this row.
            ViewType.DELIVERY_RULES.value -> (holder as ProductDeliveryViewHolder).bind()
            ViewType.CAROUSEL.value -> (holder as ListedProductsBlockViewHolder).bind(getItem(position)!! as ListedProductsItem)
            // A safe cast is used here, so a holder of another class is skipped silently instead
            // of throwing, unlike the other branches.
            ViewType.EXPRESS_INFO.value -> (holder as? ProductExpressInfoViewHolder)?.bind()
            ViewType.PREORDER_INFO.value -> (holder as? ProductPreorderInfoViewHolder)?.bind()
            else -> throw RuntimeException("Can not bind view holder for undefined view type")
        }
    }

    /**
     * Returns 1 only when there are at least two items, and null otherwise; with itemCount 1 the
     * result is null, and with itemCount 5 it is 1, whatever item sits at that index.
     */
    fun getProductHeaderPosition(): Int? {
        return if (itemCount >= 2) 1 else null
    }

    /**
     * Returns null when no header holder has been created yet; otherwise it runs the stored action
     * and returns its EditText.
     */
    fun clearEtFocus(): EditText? {
        return clearFocusAction?.invoke()
    }
}
