/*
 * Turns the mixed row list into RecyclerView items, with one view holder type per row class.
 * getItemViewType maps each row's class to a ViewType value, and onCreateViewHolder builds the
 * matching holder with the shared click callback. onBindViewHolder casts back using the same
 * value. Any CardDialogItem that is neither a CardItem nor an AddCardItem throws.
 */
package ua.com.brisavel.app.ui.payment.cards.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class CardsAdapter(val context: Context, var data: List<CardDialogItem>, var callback: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    enum class ViewType(val value: Int) {
        CARD(1),
        ADD_CARD(2)
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is CardItem -> ViewType.CARD.value
            is AddCardItem -> ViewType.ADD_CARD.value
            else -> throw RuntimeException("Can not return value for undefined view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.CARD.value -> CreditCardViewHolder.newInstance(mInflater, parent, callback)
            ViewType.ADD_CARD.value -> AddCardViewHolder.newInstance(mInflater, parent, callback)
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is taken again from data, so the cast matches the holder type RecyclerView
        // created for this position.
        when (getItemViewType(position)) {
            ViewType.ADD_CARD.value -> (holder as AddCardViewHolder).bind()
            ViewType.CARD.value -> (holder as CreditCardViewHolder).bind(data[position] as CardItem)
        }
    }
}
