/*
 * Fills the error-state layout from an ErrorItem. A retry tap first runs the item's own
 * retryAction and then the optional contract callback, so either one, both or neither may react.
 */
package ua.com.brisavel.app.ui.base.recyclerView.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ErrorStateLayoutBinding
import ua.com.brisavel.app.ui.base.recyclerView.items.ErrorItem
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

/** Row showing an [ErrorItem]'s message and retry button. */
class ErrorViewHolder(
    private val mBinding: ErrorStateLayoutBinding,
    private val contract: Contract?
) : RecyclerView.ViewHolder(mBinding.root) {

    interface Contract {
        fun onErrorRetryClicked(item: ErrorItem)
    }

    /**
     * The spinner is hidden on every bind. When the item has no retryButtonText, the button keeps
     * the text it already had, from the layout or an earlier bind.
     */
    fun bind(item: ErrorItem) = with(mBinding) {
        message.text = item.message
        item.retryButtonText?.let { btnRetry.text = it }
        progress.visibility = View.GONE
        // The listener captures the item of this bind, so a recycled holder reports the item it
        // now shows.
        btnRetry.setDebouncedOnClickListener {
            item.retryAction?.invoke()
            contract?.onErrorRetryClicked(item)
        }
    }

    companion object {
        /**
         * Inflated without attaching, since RecyclerView adds the row itself.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, contract: Contract?) =
            ErrorViewHolder(ErrorStateLayoutBinding.inflate(inflater, parent, false), contract)
    }
}
