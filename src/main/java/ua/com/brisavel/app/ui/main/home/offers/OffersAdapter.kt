/*
 * Feeds a fixed list of HTML offer blocks to a RecyclerView, one OfferViewHolder per row, and
 * gives every holder the same urlHandler.
 */
package ua.com.brisavel.app.ui.main.home.offers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.model.HtmlViewInfoBlock

class OffersAdapter(private val offers: List<HtmlViewInfoBlock>,
                    private val urlHandler:(url:String) -> Unit)
    : RecyclerView.Adapter<OfferViewHolder>() {

    private var mInflater: LayoutInflater? = null

    /**
     * mInflater is set in onAttachedToRecyclerView, which runs before any holder is created, and
     * the !! depends on that order.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OfferViewHolder.newInstance(mInflater!!, parent, urlHandler)

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.bind(offers[position])
    }

    override fun getItemCount() = offers.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mInflater = LayoutInflater.from(recyclerView.context)
    }
}
