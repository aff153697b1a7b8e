/*
 * Builds a RecyclerView row from a freshly inflated layout and sends taps on the whole row to a
 * no-argument callback given at creation. The taps are debounced.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.WishUserNewlListItemBinding
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class WishAddListItemViewHolder(
    private val mBinding: WishUserNewlListItemBinding,
    private val clickListener: () -> Unit
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: () -> Unit
        ): WishAddListItemViewHolder {
            // Passing false inflates the row without attaching it to the parent, because
            // RecyclerView attaches holder views itself.
            val binding = WishUserNewlListItemBinding.inflate(inflater, parent, false)
            return WishAddListItemViewHolder(binding, clickListener)
        }
    }

    /**
     * The listener is set once, at construction, because the callback takes no item data and stays
     * the same for the holder's lifetime.
     */
    init {
        mBinding.root.setDebouncedOnClickListener {
            clickListener()
        }
    }
}
