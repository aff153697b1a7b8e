/*
 * Binds a BannerItem to an inflated banner cell and sends clicks to a listener. newInstance
 * inflates the layout, and bind fills the image and text views and sets the click handlers. An
 * optional debug action runs on long press only when it is turned on through setDebugProperties.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.BannerItemCellBinding
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.BannerItem
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CatalogBannerViewHolder(
        private val mBinding: BannerItemCellBinding,
        private val listener: OnBannerCellInteractionListener
) : RecyclerView.ViewHolder(mBinding.root) {
    interface OnBannerCellInteractionListener {
        fun onBannerClicked(bannerCellItem: BannerItem, position: Int)
    }

    /**
     * Debugging is off by default, and the action does nothing until replaced. Both values are
     * read when the long press happens, so they can be set before or after bind.
     */
    private var debugEnabled = false
    private var debugAction: (Int) -> Unit = {}

    fun setDebugProperties(debugEnabled: Boolean, debugAction: (Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }

    fun bind(bannerCellItem: BannerItem, position: Int) {
        mBinding.run {
            Glider.loadResized(bannerCellItem.img, imgBg, 640)
            tvTitle.text = bannerCellItem.title
            tvText.text = bannerCellItem.description
            // The handler captures the item and position passed to this bind call, so it reports
            // those values until the holder is bound again.
            root.setDebouncedOnClickListener {
                listener.onBannerClicked(bannerCellItem, position)
            }
            root.setOnLongClickListener {
                if (debugEnabled) debugAction(position)
                // Returning false leaves the long press unconsumed by this handler.
                false
            }
        }
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, listener: OnBannerCellInteractionListener): CatalogBannerViewHolder {
                // The view is not attached to the parent because RecyclerView attaches holder
                // views itself.
                val binding = BannerItemCellBinding.inflate(inflater, parent, false)

            return CatalogBannerViewHolder(binding, listener)
        }
    }
}
