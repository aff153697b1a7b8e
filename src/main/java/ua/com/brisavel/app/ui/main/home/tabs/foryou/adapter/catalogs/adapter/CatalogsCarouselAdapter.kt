/*
 * Backs a horizontal list of catalog cards: the base adapter keeps the items, onCreateViewHolder
 * builds a card holder that carries the click callback, and onBindViewHolder hands the item at
 * each position to that holder.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.catalogs.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.catalogs.adapter.holder.CatalogUnitItemViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.CatalogsCarouselItem.CatalogUnitItem

class CatalogsCarouselAdapter(
    data: List<CatalogUnitItem> = listOf(),
    var onItemClickListener: ((catalogId: String) -> Unit)? = null,
) : BaseRecyclerViewAdapter<CatalogUnitItem>(data) {

    enum class ViewType(val value: Int) {
        CATALOG_ITEM(13),
    }

    var data: List<CatalogUnitItem> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the base adapter; if it is still null when a holder is created,
        // the !! throws.
        val inflater = mInflater!!
        return CatalogUnitItemViewHolder.newInstance(inflater, parent, onItemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CatalogUnitItemViewHolder).bind(getItem(position))
    }
}
