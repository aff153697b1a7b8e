/*
 * Adapter for a list that mixes product rows and group header rows. Each entry in data reports its
 * own viewType. getItemViewType passes that value on, so onCreateViewHolder builds the matching
 * holder and onBindViewHolder casts the holder and the item to the pair for that type.
 * contractProduct and vibratorCallback are handed to each product holder when it is created, so
 * reassigning them later only reaches holders created afterwards.
 */
package ua.com.brisavel.app.ui.main.catalog.detailedHistoryOrder.listProducts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.ProductsGroupUiModel
import ua.com.brisavel.app.vibration.VibratorUtil

class ProductsAdapter(
    context: Context,
    var data: MutableList<Item> = ArrayList(),
    var contractProduct: ProductViewHolder.OnProductCellInteractionListener? = null,
    var vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An entry reporting VIEW_TYPE_PRODUCT must be a ProductUiModel, and one reporting
     * VIEW_TYPE_PRODUCTS_GROUP must be a ProductsGroupUiModel; otherwise the casts in
     * onBindViewHolder throw.
     */
    interface Item : RecyclerViewItem

    companion object {
        const val VIEW_TYPE_PRODUCT = 1
        const val VIEW_TYPE_PRODUCTS_GROUP = 2
    }

    private val mInflater: LayoutInflater

    init {
        // Created once from the given context and reused for every holder.
        mInflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PRODUCT -> ProductViewHolder.newInstance(
                mInflater,
                parent,
                contractProduct,
                vibratorCallback
            )
            VIEW_TYPE_PRODUCTS_GROUP -> ProductGroupViewHolder.newInstance(mInflater, parent)
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // An unknown viewType never reaches this point, because onCreateViewHolder already threw
        // for it.
        when (item.viewType) {
            VIEW_TYPE_PRODUCT -> (holder as ProductViewHolder).bind(item as ProductUiModel, position)
            VIEW_TYPE_PRODUCTS_GROUP -> (holder as ProductGroupViewHolder).bind(item as ProductsGroupUiModel, position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].viewType
    }
}
