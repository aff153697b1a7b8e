/*
 * Builds the catalog screen's list rows by mapping six integer view types to holders: three for
 * content and three loader placeholders, for orders history, info blocks and categories.
 * onCreateViewHolder picks the holder class from the requested view type and gives each content
 * holder its matching contract, so clicks reach the caller. onBindViewHolder reads the item at the
 * position, switches on that item's viewType, and casts both holder and item before binding. Any
 * other view type falls through to the base adapter for both creation and binding. Each item's
 * viewType must agree with its model class and with the holder created for that type.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.CatalogCategoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.CatalogInfoBlockViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.LoaderCatalogCategoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.LoaderCatalogInfoBlockViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.LoaderOrdersHistoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.OrdersHistoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogCategoryUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogInfoBlockUiModel
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.OrdersHistoryUiModel

/**
 * The three contract properties are mutable but are read only when a holder is created. Each new
 * holder keeps the value current at that moment, so reassigning a contract later does not change
 * holders that already exist.
 */
class CatalogAdapter(
    list: List<Item> = emptyList(),
    var contractOrdersHistory: OrdersHistoryViewHolder.Contract? = null,
    var contractCatalogCategory: CatalogCategoryViewHolder.Contract? = null,
    var contractCatalogInfoBlock: CatalogInfoBlockViewHolder.Contract? = null,
) : BaseRecyclerViewAdapter<CatalogAdapter.Item>(list) {

    /**
     * Marker type for every row in this adapter's list; it adds nothing to RecyclerViewItem.
     */
    interface Item : RecyclerViewItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ORDERS_HISTORY -> {
                // The !! throws NullPointerException if the base adapter's mInflater is still null
                // when a holder is created; every branch below repeats this.
                val inflater = mInflater!!
                OrdersHistoryViewHolder.newInstance(inflater, parent, contractOrdersHistory)
            }
            VIEW_TYPE_LOADER_ORDERS_HISTORY -> {
                val inflater = mInflater!!
                LoaderOrdersHistoryViewHolder.newInstance(inflater, parent)
            }
            VIEW_TYPE_CATALOG_CATEGORY -> {
                val inflater = mInflater!!
                CatalogCategoryViewHolder.newInstance(inflater, parent, contractCatalogCategory)
            }
            VIEW_TYPE_CATALOG_INFO_BLOCK -> {
                val inflater = mInflater!!
                CatalogInfoBlockViewHolder.newInstance(inflater, parent, contractCatalogInfoBlock)
            }
            VIEW_TYPE_LOADER_CATALOG_INFO_BLOCK -> {
                val inflater = mInflater!!
                LoaderCatalogInfoBlockViewHolder.newInstance(inflater, parent)
            }
            VIEW_TYPE_LOADER_CATALOG_CATEGORY -> {
                val inflater = mInflater!!
                LoaderCatalogCategoryViewHolder.newInstance(inflater, parent)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Switches on the item's own viewType rather than on the holder. A model whose viewType
        // names another class, or a holder created for a different type, fails here with
        // ClassCastException.
        when (item.viewType) {
            VIEW_TYPE_ORDERS_HISTORY -> (holder as OrdersHistoryViewHolder).bind(item as OrdersHistoryUiModel, position)
            VIEW_TYPE_CATALOG_CATEGORY -> (holder as CatalogCategoryViewHolder).bind(item as CatalogCategoryUiModel, position)
            VIEW_TYPE_CATALOG_INFO_BLOCK -> (holder as CatalogInfoBlockViewHolder).bind(item as CatalogInfoBlockUiModel, position)
            VIEW_TYPE_LOADER_ORDERS_HISTORY -> (holder as LoaderOrdersHistoryViewHolder).bind(item as LoaderOrdersHistoryViewHolder.Item, position)
            VIEW_TYPE_LOADER_CATALOG_INFO_BLOCK -> (holder as LoaderCatalogInfoBlockViewHolder).bind(item as LoaderCatalogInfoBlockViewHolder.Item, position)
            VIEW_TYPE_LOADER_CATALOG_CATEGORY -> (holder as LoaderCatalogCategoryViewHolder).bind(item as LoaderCatalogCategoryViewHolder.Item, position)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    companion object {
        /**
         * Each constant is the previous one plus one, giving 1 through 6, so
         * VIEW_TYPE_LOADER_CATALOG_CATEGORY is 6. Inserting a constant in the middle renumbers
         * every one after it.
         */
        const val VIEW_TYPE_ORDERS_HISTORY = 1
        const val VIEW_TYPE_CATALOG_INFO_BLOCK = VIEW_TYPE_ORDERS_HISTORY + 1
        const val VIEW_TYPE_CATALOG_CATEGORY = VIEW_TYPE_CATALOG_INFO_BLOCK + 1
        const val VIEW_TYPE_LOADER_ORDERS_HISTORY = VIEW_TYPE_CATALOG_CATEGORY + 1
        const val VIEW_TYPE_LOADER_CATALOG_INFO_BLOCK = VIEW_TYPE_LOADER_ORDERS_HISTORY + 1
        const val VIEW_TYPE_LOADER_CATALOG_CATEGORY = VIEW_TYPE_LOADER_CATALOG_INFO_BLOCK + 1
    }
}
