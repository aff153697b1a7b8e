/*
 * Feeds a RecyclerView of card rows that mixes three kinds of item: saved cards, an add-card entry
 * and an info entry. getItemViewType maps each item's class to a ViewType number,
 * onCreateViewHolder builds the matching holder for that number, and onBindViewHolder casts the
 * holder back and binds it. Card and add-card holders share one position callback, so the receiver
 * must check which item sits at the reported position.
 */
package ua.com.brisavel.app.ui.main.account.cards.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class CardsAdapter(
        val context: Context,
        var data: List<CardListItem>,
        var callback: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.ADD_CARD.value -> (holder as AddCardViewHolder).bind()
            ViewType.CARD.value -> (holder as CardViewHolder).bind(data[position] as CardItem)
            ViewType.INFO.value -> (holder as VelvetecInfoViewHolder).bind()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item outside the three known classes throws, so a new row kind needs a branch here
        // and in onCreateViewHolder.
        return when (data[position]) {
            is CardItem -> ViewType.CARD.value
            is AddCardItem -> ViewType.ADD_CARD.value
            is VelvetecInfoItem -> ViewType.INFO.value
            else -> throw RuntimeException("Can not return value for undefined view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.CARD.value -> CardViewHolder.newInstance(mInflater, parent, callback)
            ViewType.ADD_CARD.value -> AddCardViewHolder.newInstance(mInflater, parent, callback)
            ViewType.INFO.value -> VelvetecInfoViewHolder.newInstance(mInflater, parent)
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    enum class ViewType(val value: Int) {
        CARD(1), ADD_CARD(2), INFO(3)
    }
}
