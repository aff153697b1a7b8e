/*
 * Shows a list of DeliveryInfoBlockItem entries in a RecyclerView, with one
 * delivery_info_block_item row per entry holding a title and a description. Each holder finds its
 * two text views once when the row is inflated, and onBindViewHolder rewrites them every time the
 * row is reused.
 */
package ua.com.brisavel.app.ui.main.account.support.more.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.R
import ua.com.brisavel.app.ui.main.account.support.more.DeliveryInfoBlockItem

class DeliveryInfoBlocksAdapter(
    val context: Context,
    var data: List<DeliveryInfoBlockItem>
) : RecyclerView.Adapter<DeliveryInfoBlocksAdapter.ViewHolder>() {
    private val mInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.delivery_info_block_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // A null title or description becomes an empty string, so a recycled row never keeps the
        // text of the item it showed before.
        holder.tvTitle.text = item.title ?: ""
        holder.tvDescription.text = item.description ?: ""
    }

    override fun getItemCount() = data.size

    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvTitle: TextView = itemView.findViewById(R.id.title)
        internal var tvDescription: TextView = itemView.findViewById(R.id.description)
    }
}
