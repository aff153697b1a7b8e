/*
 * Displays an order's comment text in a list row; newInstance inflates the comment layout without
 * attaching it, and bind copies the item's text into it on each reuse.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.OrderDetailsCommentItemBinding
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderCommentItem

class OrderCommentViewHolder(
    private val mBinding: OrderDetailsCommentItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: OrderCommentItem) {
        mBinding.comment.text = item.text
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): OrderCommentViewHolder {
            val binding = OrderDetailsCommentItemBinding.inflate(
                inflater, parent, false
            )
            return OrderCommentViewHolder(binding)
        }
    }
}
