/*
 * Shows a list of offer detail rows in a RecyclerView, mixing header rows, product cells and
 * loading rows. getItemViewType maps each row's runtime class to a ViewType int.
 * onCreateViewHolder builds the matching holder from that int. onBindViewHolder casts both the
 * holder and the row back to their concrete types to bind them. Product rows are converted to the
 * catalog cell model so that the catalog product holder can be reused. Debug settings reach only
 * holders created after they are set.
 */
package ua.com.brisavel.app.ui.main.home.offer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder.OnProductCellInteractionListener
import ua.com.brisavel.app.ui.main.home.offer.adapter.OfferHeaderItemViewHolder.OnHeaderInteractionListener
import ua.com.brisavel.app.ui.main.home.offer.adapter.utils.asCatalogProductItem
import ua.com.brisavel.app.vibration.VibratorUtil

/**
 * The adapter only reads data by position. vibratorCallback, including null, is handed unchanged
 * to every product holder it creates.
 */
class OfferProductsAdapter(
    context: Context,
    private val data: List<OfferDetailsRvItem>,
    private val productItemsListener: OnProductCellInteractionListener,
    private val headerInteractionListener: OnHeaderInteractionListener,
    private val vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These ints are returned by getItemViewType and matched in onCreateViewHolder. Each value
     * must stay unique, or a holder built for one kind would be handed rows of another.
     */
    enum class ViewType(val value: Int) {
        PRODUCT_ITEM(0),
        HEADER_ITEM(1),
        LOADING(3),
    }
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var debugEnabled: Boolean = false
    private var debugAction: (Int) -> Unit = { }

    override fun getItemCount(): Int = data.size

    /**
     * Product holders copy these values only when they are created. Calling this after holders
     * exist leaves those holders with the old settings.
     */
    fun setDebugProperties(debugEnabled: Boolean, debugAction: (Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }

    override fun getItemViewType(position: Int): Int {
        // A row of any other OfferDetailsRvItem type throws here, for example a new row kind added
        // without a ViewType entry.
        return when (data[position]) {
            is ProductItem -> ViewType.PRODUCT_ITEM.value
            is OfferDetailsHeaderItem -> ViewType.HEADER_ITEM.value
            is OfferDetailsLoadingItem -> ViewType.LOADING.value
            else -> throw RuntimeException("Can not return view type value for undefined view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Loading holders are created but get no bind call, since onBindViewHolder has no
            // LOADING branch.
            ViewType.LOADING.value -> LoadingViewHolder.newInstance(mInflater, parent)
            ViewType.PRODUCT_ITEM.value -> {
                // Debug settings are copied into each product holder once, at creation.
                CatalogProductItemViewHolder
                    .newInstance(mInflater, parent, productItemsListener, vibratorCallback)
                    .apply {setDebugProperties(debugEnabled, debugAction) }
            }
            ViewType.HEADER_ITEM.value -> {
                OfferHeaderItemViewHolder.newInstance(mInflater, parent, headerInteractionListener)
            }
            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is derived again from data at this position. If it disagrees with the holder's
        // actual type, the cast below throws ClassCastException.
        when (getItemViewType(position)) {
            ViewType.PRODUCT_ITEM.value -> {
                // The bare cast smart-casts holder for the bind call below.
                holder as CatalogProductItemViewHolder
                // Reads data at the position argument rather than layoutPosition; the two can
                // differ while pending adapter updates are not yet laid out.
                holder.bind(
                    (data[position] as ProductItem).asCatalogProductItem(),
                    position
                )
            }

            ViewType.HEADER_ITEM.value -> {
                holder as OfferHeaderItemViewHolder
                // Header rows pass the item itself, with no conversion step as for products.
                holder.bind(
                    data[position] as OfferDetailsHeaderItem,
                    position
                )
            }
        }
    }

}
