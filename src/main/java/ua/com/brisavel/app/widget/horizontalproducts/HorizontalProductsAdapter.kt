/*
 * Feeds a horizontal RecyclerView with product cells and a trailing more cell, choosing each
 * cell's holder by the viewType integer its item reports. onCreateViewHolder passes itemWidth and
 * the listeners to a holder as they are at that moment. Only the vibration callback is wrapped in
 * a lambda that reads the field at each call. onBindViewHolder then casts the item at the position
 * to the class that matches its view type.
 */
package ua.com.brisavel.app.widget.horizontalproducts

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.vibration.VibratorUtil

class HorizontalProductsAdapter(
    var data: List<HorizontalCellItem> = emptyList(),
    var productItemsListener: OnProductInteractionListener? = null,
    var moreItemListener: (() -> Unit)? = null,
    var vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null
) : BaseRecyclerViewAdapter<HorizontalCellItem>(data) {
    private val logTag = logTag()

    /**
     * These values must equal what items return from viewType; MoreItem returns MORE_ITEM.value.
     */
    enum class ViewType(val value: Int) {
        PRODUCT_ITEM(1),
        MORE_ITEM(2)
    }

    /**
     * Pixel width for holders created from now on, 150 dp by default; holders already created keep
     * the width they got.
     */
    var itemWidth = dpToPx(150)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.PRODUCT_ITEM.value -> {
                // Reading vibratorCallback inside the lambda lets a callback assigned after this
                // holder exists still be called.
                ProductViewHolder.newInstance(
                    itemWidth, mInflater!!, parent,
                    productItemsListener,
                    vibratorCallback = { duration, effect ->
                        Log.d(logTag, "vibration callback invoked")
                        vibratorCallback?.invoke(duration, effect)
                    })
            }
            ViewType.MORE_ITEM.value -> MoreViewHolder.newInstance(itemWidth,
                mInflater!!,
                parent,
                moreItemListener)
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An item whose viewType disagrees with its class fails the cast with ClassCastException;
        // an unknown view type binds nothing.
        when (getItemViewType(position)) {
            ViewType.PRODUCT_ITEM.value -> (holder as ProductViewHolder).bind(getItem(position) as ProductItem,
                holder.layoutPosition)
            ViewType.MORE_ITEM.value -> (holder as MoreViewHolder).bind(getItem(position) as MoreItem,
                holder.layoutPosition)
        }
    }
}
