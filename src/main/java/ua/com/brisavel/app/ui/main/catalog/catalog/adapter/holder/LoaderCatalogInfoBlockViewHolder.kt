/*
 * A skeleton row for the catalog list, shown in place of an info block. It has no data to bind.
 * Its Item uses view type 5, and any two Items count as the same row because none of them carries
 * an id.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.SkeletonCatalogInfoBlockBinding
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.CatalogAdapter

class LoaderCatalogInfoBlockViewHolder(private val mBinding: SkeletonCatalogInfoBlockBinding) : RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): LoaderCatalogInfoBlockViewHolder {
            val binding = SkeletonCatalogInfoBlockBinding.inflate(inflater, parent, false)
            return LoaderCatalogInfoBlockViewHolder(binding)
        }
    }

    /**
     * Intentionally empty, because the skeleton layout is static.
     */
    fun bind(item: Item, position: Int) {
    }

    class Item : CatalogAdapter.Item {
        override val viewType: Int
            get() = 5

        /**
         * Any other instance of this Item matches, whatever the instance.
         */
        override fun isSame(another: RecyclerViewItem): Boolean {
            return another is Item
        }

        /**
         * There is no content to compare, so the result is always equal.
         */
        override fun isSameContent(another: RecyclerViewItem): Boolean {
            return true
        }
    }
}
