/*
 * Shows stores in a RecyclerView, with one layout_store_item row per store. Each row holds the
 * title, address and schedule, one ContactItem per contact, and a navigate view. The dial and
 * navigate callbacks are set through setters after construction. They must be set before the user
 * taps anything, because the click handlers dereference them with !!. Every contact row in every
 * store shares the single LayoutParams held by the adapter.
 */
package ua.com.brisavel.app.ui.main.account.support.more.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.Stores
import ua.com.brisavel.app.model.Store
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.ContactItem

class StoresAdapter(context: Context, stores: Stores) :
    RecyclerView.Adapter<StoresAdapter.ViewHolder>() {
    private val stores: List<Store>? = stores.stores
    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each contact row fills the width and is only
     * as tall as its content.
     */
    private val params = LinearLayout.LayoutParams(-1, -2)
    private var navigateClickListener: OnNavigateClickListener? = null
    private var dialClickListener: OnDialClickListener? = null

    init {
        // The 8 dp top margin is converted to pixels once, using the construction context, and is
        // not recomputed on each bind.
        params.setMargins(0, ActivityUtils.convertDpToPx(context, 8), 0, 0)
    }

    fun setOnNavigateClickListener(listener: OnNavigateClickListener) {
        navigateClickListener = listener
    }

    fun setOnDialClickListener(listener: OnDialClickListener) {
        dialClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_store_item, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(stores!![position])
    }

    override fun getItemCount() = stores?.size ?: 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.titleText)
        private val addressView: TextView = itemView.findViewById(R.id.addressText)
        private val scheduleView: TextView = itemView.findViewById(R.id.scheduleText)
        private val contactsLayout: LinearLayout = itemView.findViewById(R.id.contactsLayout)
        private val navigateView: View = itemView.findViewById(R.id.navigateView)

        fun bind(store: Store) {
            titleView.text = store.title
            addressView.text = store.address
            scheduleView.text = store.schedule
            // Clearing first stops a recycled row from stacking the previous store's contacts
            // above this store's ones.
            contactsLayout.removeAllViews()
            // Every store must have a non-null contactList, or this !! throws during binding.
            for (contact in store.contactList!!) {
                val contactItem = ContactItem(contactsLayout.context, contact)
                contactItem.setDebouncedOnClickListener {
                    // This throws if no dial listener was set, or if the contact's getContact()
                    // returns null.
                    dialClickListener!!.onDialClick(contact.getContact()!!)
                }
                contactsLayout.addView(contactItem, params)
            }

            navigateView.setDebouncedOnClickListener {
                // This throws if no navigate listener was set, or if the store's address is null.
                navigateClickListener!!.onNavigateClick(store.address!!)
            }
        }
    }
}
