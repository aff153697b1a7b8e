/*
 * Feeds a fixed list of WheelItem subclasses to a RecyclerView. getItemViewType maps each item's
 * class to an Int view type, and onCreateViewHolder maps that type to a matching holder.
 * onBindViewHolder looks the type up again to cast both the holder and the item before binding.
 * RecyclerView only reuses a holder for positions of the same view type, so the casts line up with
 * what was created; for example, data [ImageItem, TextItem] gives types 1 and 2, and so an
 * ImageViewHolder and a TextViewHolder.
 */
package ua.com.brisavel.app.ui.splash.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class WheelAdapter(context: Context, private val data: List<WheelItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The distinct Int values let RecyclerView keep separate holder pools for each kind of row.
     */
    enum class ViewType(val value: Int) {
        IMAGE(1),
        TEXT(2),
        EMPTY(3)
    }

    /**
     * The inflater is created once from the constructor context and shared by every holder
     * creation.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ViewType.IMAGE.value) {
            ImageViewHolder.newInstance(mInflater, parent)
        } else if (viewType == ViewType.TEXT.value) {
            TextViewHolder.newInstance(mInflater, parent)
        } else if (viewType == ViewType.EMPTY.value) {
            EmptyViewHolder.newInstance(mInflater, parent)
        } else {
            // Only a view type value outside 1 to 3 reaches this branch.
            throw RuntimeException("Can not create view holder for undefined view type")
        }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) =
        when (data[position]) {
            is ImageItem -> {
                ViewType.IMAGE.value
            }
            is TextItem -> {
                ViewType.TEXT.value
            }
            is EmptyItem -> {
                ViewType.EMPTY.value
            }
            else -> {
                // Any WheelItem subclass other than the three listed fails here, such as a new
                // subclass added without its own branch.
                throw RuntimeException("Can not return view type value for undefined view type")
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // There is no else branch, because getItemViewType already throws for unknown items, so
        // only the three values arrive here.
        when (getItemViewType(position)) {
            ViewType.IMAGE.value -> {
                (holder as ImageViewHolder).bind(data[position] as ImageItem)
            }
            ViewType.TEXT.value -> {
                (holder as TextViewHolder).bind(data[position] as TextItem)
            }
            ViewType.EMPTY.value -> {
                (holder as EmptyViewHolder).bind()
            }
        }
    }
}
