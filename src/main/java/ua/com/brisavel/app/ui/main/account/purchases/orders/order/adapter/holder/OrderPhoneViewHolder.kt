/*
 * Binds one order-details row showing the ordering phone and, when there is one, the receiving
 * phone. Each phone value may be a literal String or an Int string-resource id, which is resolved
 * through the view's context. The receiving section's visibility is then decided from what the
 * receiving text view ends up holding.
 */
package ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.OrderPhoneItemBinding
import ua.com.brisavel.app.ui.main.account.purchases.orders.order.adapter.data.OrderPhoneRowItem

class OrderPhoneViewHolder(
    private val mBinding: OrderPhoneItemBinding
) : RecyclerView.ViewHolder(mBinding.root)
{
    // -------------------------------------------------------------------------------------------

    companion object
    {
        fun newInstance(
            mInflater: LayoutInflater,
            parent: ViewGroup
        ): OrderPhoneViewHolder
        {
            return OrderPhoneViewHolder(OrderPhoneItemBinding.inflate(mInflater, parent, false))
        }
    }

    // -------------------------------------------------------------------------------------------

    private val context: Context get() = mBinding.root.context

    // -------------------------------------------------------------------------------------------

    fun bind(item: OrderPhoneRowItem)
    {
        // An Int is treated as a string resource id and resolved via the context; any other type,
        // including null, shows an empty string.
        mBinding.phoneOrdering.text = when (val phone = item.phoneOrdering)
        {
            is String -> phone
            is Int -> context.getString(phone)
            else -> ""
        }

        if (item.phoneReceiving != null)
            mBinding.phoneReceiving.text = when (val phone = item.phoneReceiving)
            {
                is String -> phone
                is Int -> context.getString(phone)
                else -> ""
            }

        // Visibility follows the text view's current contents rather than the item, so an Int
        // resource that resolves to an empty string also hides both the ordering title and the
        // receiving layout.
        if (!mBinding.phoneReceiving.text.isNullOrEmpty())
        {
            mBinding.titlePhoneOrdering.visibility = View.VISIBLE
            mBinding.phoneReceivingLayout.visibility = View.VISIBLE
        }
        else
        {
            mBinding.titlePhoneOrdering.visibility = View.GONE
            mBinding.phoneReceivingLayout.visibility = View.GONE
        }
    }

    // -------------------------------------------------------------------------------------------
}
