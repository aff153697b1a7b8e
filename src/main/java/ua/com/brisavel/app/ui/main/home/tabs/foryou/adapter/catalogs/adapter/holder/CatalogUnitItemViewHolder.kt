/*
 * Binds one catalog card by sizing and spacing it, loading its cover image with Glide, showing its
 * title and wiring a debounced click that reports the catalog id. Holders come from newInstance,
 * which inflates the layout without attaching it to the parent, and bind can run many times on one
 * holder as the list recycles it.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.catalogs.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.HomeFragmentItemCatalogUnitBinding
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.CatalogsCarouselItem.CatalogUnitItem
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMargins
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CatalogUnitItemViewHolder(
    private var mBinding: HomeFragmentItemCatalogUnitBinding,
    private var onItemClickListener: ((catalogId: String) -> Unit)? = null,
) : RecyclerView.ViewHolder(mBinding.root) {
    /**
     * Fixed card size in pixels, converted from 227 by 300 dp; bind writes these into the layout
     * params on every call, so they override the inflated layout's size.
     */
    var itemWidth: Int = 227.dpToPx()
    var itemHeight: Int = 300.dpToPx()

    fun bind(item: CatalogUnitItem) {
        with(mBinding) {
            itemView.run {
                layoutParams.width = itemWidth
                layoutParams.height = itemHeight
                // A 16 dp right margin spaces each card from the next one.
                setMargins(0, 0, 16.dpToPx(), 0)
            }
            item.imageUrl?.let { url ->
                Glide.with(iv)
                    .load(url)
                    .placeholder(ContextCompat.getDrawable(context(), R.drawable.ic_placeholder_3x4))
                    .centerCrop()
                    .into(iv)
            }
            item.title?.let {
                title.text = it
            }
            // Clears any listener left from an earlier item first, so a recycled card whose
            // catalogId is null does not still report the old id.
            root.setOnClickListener(null)
            item.catalogId?.let { id ->
                root.setDebouncedOnClickListener {
                    onItemClickListener?.invoke(id)
                }
            }
        }
    }

    private fun context(): Context = mBinding.root.context

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, onItemClickListener: ((catalogId: String) -> Unit)? = null): CatalogUnitItemViewHolder {
            val binding = HomeFragmentItemCatalogUnitBinding.inflate(inflater, parent, false)
            return CatalogUnitItemViewHolder(binding, onItemClickListener)
        }
    }
}
