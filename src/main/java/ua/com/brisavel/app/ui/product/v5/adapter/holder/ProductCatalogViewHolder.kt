/*
 * Shows a product's catalog as a tappable chevron row in the product details list. bind puts the
 * catalog title into a string template with its first letter lowered, and sets a debounced click
 * handler. That handler logs a product_card event with event_type more_from_category, then passes
 * the catalog id and title to the optional listener.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ProductDetailsFragmentChevronItemBinding
import ua.com.brisavel.app.ui.product.v5.adapter.data.ProductCatalogItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ProductCatalogViewHolder(
    private val mBiding: ProductDetailsFragmentChevronItemBinding,
    private var clickListener : ((String, String) -> Unit)?
) : RecyclerView.ViewHolder(mBiding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: ((String, String) -> Unit)?
        ): ProductCatalogViewHolder {
            val binding =
                ProductDetailsFragmentChevronItemBinding.inflate(inflater, parent, false)
            return ProductCatalogViewHolder(binding, clickListener)
        }
    }

    private fun context() = mBiding.root.context

    fun bind(item: ProductCatalogItem) {
        with(mBiding) {
            // decapitalize lowers only the first character, so "Shoes" becomes "shoes".
            titleText.text = context().getString(R.string.product_details_catalog_template, item.title.decapitalize())
            // Setting the listener on each bind replaces the one from the previous item, so a
            // reused holder reports the current catalog.
            root.setDebouncedOnClickListener {
                logFirebaseEvent("product_card") {
                    param("event_type", "more_from_category")
                }
                clickListener?.invoke(item.catalogId, item.title)
            }
        }
    }
}
