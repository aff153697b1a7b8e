/*
 * Shows a mixed list of preorder payment rows in a RecyclerView, with one holder class for each
 * integer view type. onCreateViewHolder maps the type code to a product holder or a paired-item
 * holder. onBindViewHolder looks up the type for the position again, casts both the holder and the
 * item to the matching pair, and passes the item to bind. Each item class returns its own code
 * from ViewType, so the enum, the item classes and the holders must stay aligned.
 */
package ua.com.brisavel.app.ui.main.cart.preorder.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.data.BasePreorderPaymentItemRv
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.data.PreorderPaymentPairedItem
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.data.PreorderPaymentProductItem
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.holder.PreorderPairedItemViewHolder
import ua.com.brisavel.app.ui.main.cart.preorder.adapter.holder.PreorderProductItemViewHolder

class PreorderPaymentItemsAdapter(
    var data: List<BasePreorderPaymentItemRv> = emptyList()
) : BaseRecyclerViewAdapter<BasePreorderPaymentItemRv>(data) {

    /**
     * The item classes return these codes, 1 and 2, as their viewType, so changing a value here
     * changes both sides together.
     */
    enum class ViewType(val value: Int) {
        PRODUCT(1),
        PAIRED_ITEM(2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.PRODUCT.value) {
            PreorderProductItemViewHolder.newInstance(mInflater!!, parent)
        } else if (viewType == ViewType.PAIRED_ITEM.value) {
            PreorderPairedItemViewHolder.newInstance(mInflater!!, parent)
        } else {
            // Any other code fails as soon as a holder is requested.
            throw IllegalArgumentException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == ViewType.PRODUCT.value) {
            val prodsHolder = holder as PreorderProductItemViewHolder
            // If a row's type code and its class disagree, a ClassCastException is thrown here.
            prodsHolder.bind(getItem(position) as PreorderPaymentProductItem)
        } else if (viewType == ViewType.PAIRED_ITEM.value) {
            val singleHolder = holder as PreorderPairedItemViewHolder
            singleHolder.bind(getItem(position) as PreorderPaymentPairedItem)
        }
    }

}
