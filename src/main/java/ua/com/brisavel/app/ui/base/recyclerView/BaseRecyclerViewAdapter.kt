/*
 * getItemViewType returns the item's own viewType. onCreateViewHolder compares that value with the
 * view types of a throwaway LoadingItem and ErrorItem and builds the matching holder, and any
 * other type throws. Only ErrorViewHolder is bound here. Extra row types need overrides of
 * onCreateViewHolder and onBindViewHolder that pass loading and error rows on to these versions.
 */
package ua.com.brisavel.app.ui.base.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.items.ErrorItem
import ua.com.brisavel.app.ui.base.recyclerView.items.LoadingItem
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.ErrorViewHolder
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder

/**
 * Adapter over a list of [RecyclerViewItem]s whose view type is the item's own; it builds the
 * loading and error rows itself, subclasses the rest. [mInflater] is set once attached.
 */
open class BaseRecyclerViewAdapter<T : RecyclerViewItem>(
    data: List<T> = emptyList(),
    private val contractError: ErrorViewHolder.Contract? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var list: List<T> = data

    protected var mInflater: LayoutInflater? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Cached from the RecyclerView's context so holders reuse one inflater.
        mInflater = LayoutInflater.from(recyclerView.context)
    }

    fun getItem(position: Int): T = list[position]

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = list[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Before attachment the inflater comes from the parent's context.
        val inflater = mInflater ?: LayoutInflater.from(parent.context)
        return when (viewType) {
            // The type is read from a new LoadingItem on each call, so this branch follows
            // whatever viewType LoadingItem reports.
            LoadingItem().viewType -> LoadingViewHolder.newInstance(inflater, parent)
            // The empty message is only there to build an ErrorItem so its view type can be read.
            ErrorItem("").viewType -> ErrorViewHolder.newInstance(inflater, parent, contractError)
            else -> throw IllegalArgumentException("Can not create view holder for undefined view type $viewType")
        }
    }

    /**
     * Other holders are left unbound. A position with an ErrorViewHolder must hold an ErrorItem,
     * or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ErrorViewHolder)?.bind(getItem(position) as ErrorItem)
    }
}
