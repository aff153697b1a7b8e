/*
 * Keeps carousel rows on their existing view holder when their item changes, so RecyclerView
 * rebinds them in place; other holders follow DefaultItemAnimator's usual choice.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.animator

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.product.v5.adapter.holder.ListedProductsBlockViewHolder

class ProductDetailsRvItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return when(viewHolder) {
            is ListedProductsBlockViewHolder -> true
            else -> super.canReuseUpdatedViewHolder(viewHolder)
        }
    }
}
