/*
 * Shows search results in a RecyclerView as product rows and loading rows, choosing each row's
 * kind from its item's class. getItemViewType maps each item to a ViewType value,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder binds only product rows.
 * Debug settings are kept on the adapter and handed to each product holder when that holder is
 * created.
 */
package ua.com.brisavel.app.ui.main.catalog.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.BaseCatalogItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogLoadingItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.data.CatalogProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.vibration.VibratorUtil

class SearchResultsAdapter(
    context: Context,
    private val data: List<BaseCatalogItem>,
    private val listener: CatalogProductItemViewHolder.OnProductCellInteractionListener,
    private val vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One inflater from the passed context is shared by every holder created here.
     */
    private val mInflater = LayoutInflater.from(context)

    /**
     * Copied into product holders only when they are created, so holders built before
     * setDebugProperties keep the earlier values.
     */
    private var debug = false
    private var debugAction: (pos: Int) -> Unit = {}

    /**
     * These int values are what getItemViewType returns and onCreateViewHolder switches on, so
     * they must stay distinct.
     */
    enum class ViewType(val value: Int) {
        PRODUCT(1),
        LOADING(2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ViewType.PRODUCT.value -> CatalogProductItemViewHolder.newInstance(mInflater, parent, listener, vibratorCallback).apply {
            setDebugProperties(debug, debugAction)
        }
        ViewType.LOADING.value -> LoadingViewHolder.newInstance(mInflater, parent)
        else -> throw RuntimeException("Can not create view holder for undefined view type")
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither a product nor a loading item throws, so the list may hold only
        // those two kinds.
        return when (val item = data[position]) {
            is CatalogProductItem -> ViewType.PRODUCT.value
            is CatalogLoadingItem -> ViewType.LOADING.value
            else -> throw RuntimeException("Can not return view type value for undefined view type")
        }
    }

    /**
     * Loading rows need no binding; product rows read the item at the passed position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            getItemViewType(position) == ViewType.PRODUCT.value -> {
                if (holder is CatalogProductItemViewHolder) {
                    val item = data[position]
                    // The cast holds because the view type check above has already shown the item
                    // is a CatalogProductItem.
                    holder.bind(item as CatalogProductItem, position)
                }
            }
        }
    }

    /**
     * Call this before rows are created; it neither notifies the adapter nor updates holders that
     * already exist.
     */
    fun setDebugProperties(debugEnabled: Boolean, debugAction: (pos: Int) -> Unit) {
        this.debug = debugEnabled
        this.debugAction = debugAction
    }

}
