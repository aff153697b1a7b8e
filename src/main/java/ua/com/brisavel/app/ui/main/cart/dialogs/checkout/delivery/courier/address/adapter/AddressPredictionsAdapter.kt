/*
 * Shows address suggestions, history entries and saved user addresses in one RecyclerView list,
 * using one holder class for all three. getItemViewType maps each item's class to a ViewType
 * number. onCreateViewHolder turns that number into a holder mode, and onBindViewHolder uses it
 * again to cast the item before binding. Every holder gets the same click callback, which receives
 * the tapped item.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.AddressHistoryItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.AddressPredictionItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.BasePredictionItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.data.UserAddressItem
import ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.address.adapter.holder.PredictionItemViewHolder

/**
 * The adapter owns and changes data through updateData. With the default empty list, getItemCount
 * returns 0 until data arrives.
 */
class AddressPredictionsAdapter(context: Context,
                                private val data: MutableList<BasePredictionItem> = mutableListOf(),
                                private val itemClickListener: (BasePredictionItem) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val mInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each ViewType value picks the matching PredictionItemViewHolder.Type. A number other
            // than 1, 2 or 3 throws.
            ViewType.REGULAR_PREDICTION.value -> PredictionItemViewHolder.newInstance(
                mInflater,
                parent,
                PredictionItemViewHolder.Type.PREDICTION,
                itemClickListener
            )
            ViewType.HISTORY_ITEM.value -> PredictionItemViewHolder.newInstance(
                mInflater,
                parent,
                PredictionItemViewHolder.Type.HISTORY,
                itemClickListener
            )
            ViewType.USER_ADDRESS.value -> PredictionItemViewHolder.newInstance(
                mInflater,
                parent,
                PredictionItemViewHolder.Type.USER_ADDRESS,
                itemClickListener
            )
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    /**
     * The index is the bound position, and the cast must match the
     * type picked by getItemViewType or it throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.REGULAR_PREDICTION.value -> (holder as PredictionItemViewHolder<*>)
                .bind(data[position] as AddressPredictionItem)

            ViewType.HISTORY_ITEM.value -> (holder as PredictionItemViewHolder<*>)
                .bind(data[position] as AddressHistoryItem)

            ViewType.USER_ADDRESS.value -> (holder as PredictionItemViewHolder<*>)
                .bind(data[position] as UserAddressItem)
        }
    }

    /**
     * Dispatches on the item's runtime class, so an item that implements BasePredictionItem but is
     * none of the three item classes throws here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is AddressPredictionItem -> ViewType.REGULAR_PREDICTION.value
            is AddressHistoryItem -> ViewType.HISTORY_ITEM.value
            is UserAddressItem -> ViewType.USER_ADDRESS.value
            else -> throw RuntimeException("Can not return view type value for undefined view type")
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Clears and refills the same list object given to the constructor, so anyone holding that
     * list sees the new contents. notifyDataSetChanged then redraws every row without diffing.
     */
    fun updateData(list: List<BasePredictionItem>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * These numbers are the view type ids given to RecyclerView. They must stay distinct so that
     * the create and bind steps can tell the three kinds apart.
     */
    enum class ViewType(val value: Int) {
        REGULAR_PREDICTION(1),
        HISTORY_ITEM(2),
        USER_ADDRESS(3)
    }
}
