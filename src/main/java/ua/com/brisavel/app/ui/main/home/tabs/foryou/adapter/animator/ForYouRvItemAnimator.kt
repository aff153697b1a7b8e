/*
 * Keeps an existing ProductsCarouselViewHolder when its item changes, so RecyclerView rebinds it
 * in place rather than animating a replacement; other holders get the default decision.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.animator

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.ProductsCarouselViewHolder

class ForYouRvItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder is ProductsCarouselViewHolder || super.canReuseUpdatedViewHolder(viewHolder)
    }
}
