/*
 * Wraps the "more" tile view. newInstance inflates the layout without attaching it to the parent.
 * bind applies the current itemWidth and itemHeight to the root and attaches a debounced click
 * that calls the listener given at construction.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.banners.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.HomeSnapBanerRvMoreItemBinding
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class BannerMoreItemHolder(
    private val mBinding: HomeSnapBanerRvMoreItemBinding,
    private var clickListener: (() -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {
    /**
     * These defaults apply only if no one overrides them; BannersAdapter sets 267x356 dp before
     * the first bind.
     */
    var itemWidth: Int = dpToPx(227)
    var itemHeight: Int = dpToPx(300)

    fun bind() {
        // Writes into the existing layout params, which exist because inflate was given the
        // parent.
        mBinding.root.layoutParams.width = itemWidth
        mBinding.root.layoutParams.height = itemHeight
        // A null listener makes the tile clickable but does nothing.
        mBinding.root.setDebouncedOnClickListener {
            clickListener?.invoke()
        }
    }

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: (() -> Unit)? = null
        ): BannerMoreItemHolder {
            val binding = HomeSnapBanerRvMoreItemBinding.inflate(inflater, parent, false)
            return BannerMoreItemHolder(binding, clickListener)
        }
    }
}
