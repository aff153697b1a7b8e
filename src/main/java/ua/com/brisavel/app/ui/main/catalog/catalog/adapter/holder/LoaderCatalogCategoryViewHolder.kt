/*
 * A skeleton row for the catalog list, shown in place of category content. It has no data to show.
 * Its Item uses view type 6 and is identified by id, so several of these rows can sit side by side
 * and still be told apart.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.SkeletonCatalogCategoryBinding
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.CatalogAdapter

class LoaderCatalogCategoryViewHolder(private val mBinding: SkeletonCatalogCategoryBinding) : RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): LoaderCatalogCategoryViewHolder {
            val binding = SkeletonCatalogCategoryBinding.inflate(inflater, parent, false)
            return LoaderCatalogCategoryViewHolder(binding)
        }
    }

    /**
     * Intentionally empty, because the skeleton layout is static.
     */
    fun bind(item: Item, position: Int) {
    }

    class Item(val id: Int) : CatalogAdapter.Item {
        override val viewType: Int
            get() = 6

        /**
         * Two rows are the same only if both are this Item type and their ids are equal.
         */
        override fun isSame(another: RecyclerViewItem): Boolean {
            if (another !is Item) {
                return false
            }

            return id == another.id
        }

        /**
         * Content always counts as unchanged, so a row that is already bound is never updated.
         */
        override fun isSameContent(another: RecyclerViewItem): Boolean {
            return true
        }
    }
}
