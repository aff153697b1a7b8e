/*
 * Shows a list of detail pages as an endless pager: it reports Int.MAX_VALUE items and maps every
 * position back onto the list with a modulo. firstElementPosition picks a start near the middle on
 * the page with stableIndex 0, so the user can scroll both ways. findPageIndex counts on from that
 * start to reach a given page. The inflater exists only between attach and detach, so holders can
 * be created only while attached.
 */
package ua.com.brisavel.app.ui.main.account.stats.content.vp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.main.account.stats.content.vp.adapter.data.DetailsPageItem
import ua.com.brisavel.app.ui.main.account.stats.content.vp.adapter.holder.DetailsPageViewHolder

class InfiniteDetailsAdapter(private val itemList: MutableList<DetailsPageItem> = arrayListOf()) :
    RecyclerView.Adapter<DetailsPageViewHolder>() {

    private var mInflater : LayoutInflater? = null

    /**
     * Scans forward from Int.MAX_VALUE/2 until the page there has stableIndex 0. With 3 pages,
     * 1073741823 % 3 is 0, so the scan starts at list index 0. An empty list returns 0.
     */
    fun firstElementPosition(): Int {
        if (itemList.size == 0) return 0
        val half = Int.MAX_VALUE/2
        var pos = half
        while (true) {
            val id = itemList[pos % itemList.size].stableIndex
            if (id == 0) {
                return pos
            } else {
                pos++
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DetailsPageViewHolder.newInstance(mInflater!!, parent)

    override fun onBindViewHolder(holder: DetailsPageViewHolder, position: Int) {
        // The modulo is what makes the list repeat, so it needs a non-empty list; getPage below
        // has the same need.
        holder.bind(itemList[position % itemList.size])
    }

    override fun getItemCount(): Int = if (itemList.isEmpty()) 0 else Int.MAX_VALUE

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mInflater = LayoutInflater.from(recyclerView.context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        mInflater = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun setupData(data:List<DetailsPageItem>) {
        itemList.clear()
        itemList.addAll(data)
        notifyDataSetChanged()
    }

    fun getPage(position: Int) = itemList[position % itemList.size]

    fun findPageIndex(pageStableIndex: Int): Int {
        var index =
            itemList.indexOfFirst { it.stableIndex == pageStableIndex }
        val start = firstElementPosition()
        // Turns the list index into a forward offset from start's slot. With size 3, start % 3 = 1
        // and index 0: (0 - 1 + 3) % 3 = 2, and start + 2 lands on list index 0. If no page
        // matches, the result is start - 1.
        if (index >= 0) index = (index - start % itemList.size + itemList.size) % itemList.size
        index += start
        return index
    }

}
