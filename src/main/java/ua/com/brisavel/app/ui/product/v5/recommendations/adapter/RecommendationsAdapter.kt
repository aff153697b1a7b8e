/*
 * Shows a fixed list of recommendation items in a RecyclerView, and supports only ProductItem
 * entries. getItemViewType maps each item to an int type, and onCreateViewHolder turns that type
 * into a CatalogProductItemViewHolder. The holder gets the shared listener and the optional
 * vibration callback. onBindViewHolder converts the item with asCatalogProductItem before binding
 * it. Debug settings reach a holder only when it is created, so call setDebugProperties before the
 * list is laid out.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data.ProductItem
import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.data.RecommendationsBaseRvItem
import ua.com.brisavel.app.ui.product.v5.recommendations.adapter.utils.asCatalogProductItem
import ua.com.brisavel.app.vibration.VibratorUtil

class RecommendationsAdapter(
    context: Context,
    private val data: List<RecommendationsBaseRvItem>,
    private val productItemsListener: CatalogProductItemViewHolder.OnProductCellInteractionListener,
    private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The int value links getItemViewType to onCreateViewHolder, and there is only one type.
     */
    enum class ViewType(val value: Int) {
        PRODUCT_ITEM(1)
    }

    /**
     * Debug stays off with a no-op action until setDebugProperties is called.
     */
    private var debugEnabled : Boolean = false
    private var debugAction: (Int) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.PRODUCT_ITEM.value -> createProductItemVH(parent)
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.PRODUCT_ITEM.value -> {
                val productHolder = holder as CatalogProductItemViewHolder
                // The item is read at the holder's layoutPosition, and the same index is passed to
                // bind.
                val data = data[productHolder.layoutPosition] as ProductItem
                productHolder.bind(data.asCatalogProductItem(), productHolder.layoutPosition)
            }
            else -> return
        }
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a ProductItem throws, so data must hold only ProductItem instances.
        return when (data[position]) {
            is ProductItem -> ViewType.PRODUCT_ITEM.value
            else -> throw RuntimeException("Can not return view type value for undefined view type")
        }
    }

    private fun createProductItemVH(parent: ViewGroup): CatalogProductItemViewHolder {
        val vh = CatalogProductItemViewHolder.newInstance(
            inflater = mInflater,
            parent = parent,
            listener = productItemsListener,
            vibratorCallback = vibratorCallback
        )
        vh.setDebugProperties(debugEnabled, debugAction)
        return vh
    }

    /**
     * This affects only holders created after the call, because existing holders keep the values
     * they were given.
     */
    fun setDebugProperties(debugEnabled : Boolean, debugAction: (Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }
}
