/*
 * RecyclerView adapter for a list of product rows and loading rows. getItemViewType maps each
 * entry of data to a ViewType value, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder binds only the product rows. The interaction listener and the vibration
 * callback are passed into each product holder when it is created. The debug settings are stored
 * here and copied into product holders at creation.
 */
package ua.com.brisavel.app.ui.main.account.wishes.old.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder
import ua.com.brisavel.app.vibration.VibratorUtil

class WishListAdapter(
    context: Context,
    var data: List<BaseWishListItem>,
    private val listener: WishItemViewHolder.OnProductCellInteractionListener? = null,
    private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor context and shared by both holder factories.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    private var debugEnabled: Boolean = false
    private var debugAction: (viewType: Int) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.PRODUCT.value) {
            val holder = WishItemViewHolder.newInstance(mInflater, parent, listener, vibratorCallback)
            // Holders receive the debug settings only at this point, so a later setDebugProperties
            // call reaches only holders created after it.
            holder.setDebugProperties(debugEnabled, debugAction)
            holder
        } else if (viewType == ViewType.LOADING.value) {
            LoadingViewHolder.newInstance(mInflater, parent)
        } else {
            throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)

        if (itemViewType == ViewType.PRODUCT.value) {
            // Reads by the bound position, which matches the view type checked above.
            val item = data[position]

            (holder as? WishItemViewHolder)?.bind(item as WishItem, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, data of [WishItem, WishItem, LoadingItem] gives the types 1, 1 and 2. Any
        // other BaseWishListItem implementation throws.
        val item = data[position]
        return when {
            item is WishItem -> ViewType.PRODUCT.value
            item is LoadingItem -> ViewType.LOADING.value
            else -> throw RuntimeException("Can not return view type value for undefined view type")
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    enum class ViewType(val value: Int) {
        PRODUCT(1),
        LOADING(2)
    }

    fun setDebugProperties(debugEnabled: Boolean, debugAction: (viewType: Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }
}
