/*
 * Binds an OfferDetailsHeaderItem into an inflated header layout. The factory inflates the view
 * binding, and bind writes the title, shows or hides the details button and routes its clicks to
 * the listener given at construction.
 */
package ua.com.brisavel.app.ui.main.home.offer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.OfferDetailsHeaderItemBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class OfferHeaderItemViewHolder(
    private val mBinding: OfferDetailsHeaderItemBinding,
    private val listener: OnHeaderInteractionListener
) : RecyclerView.ViewHolder(mBinding.root) {
    /**
     * No item or position reaches the callback, so a receiver cannot tell one header from another.
     */
    interface OnHeaderInteractionListener {
        fun onDetailsClicked()
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            listener: OnHeaderInteractionListener
        ): OfferHeaderItemViewHolder {
            // attachToParent is false because RecyclerView attaches item views itself.
            val binding = OfferDetailsHeaderItemBinding.inflate(inflater, parent, false)
            return OfferHeaderItemViewHolder(binding, listener)
        }
    }

    fun bind(headerItem: OfferDetailsHeaderItem, position: Int) {
        with(mBinding) {
            offerTitle.text = headerItem.title
            detailsButton.isVisible = headerItem.showDetailsButton
            // The click handler is set again on each bind; the position argument is not used.
            detailsButton.setDebouncedOnClickListener { listener.onDetailsClicked() }
        }
    }
}
