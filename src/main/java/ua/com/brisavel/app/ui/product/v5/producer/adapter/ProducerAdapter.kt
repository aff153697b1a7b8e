/*
 * Turns a fixed list of producer page rows into RecyclerView views of five kinds. getItemViewType
 * maps each row's class to a ViewType code, onCreateViewHolder builds the matching holder from
 * that code, and onBindViewHolder casts both the holder and the row back to their concrete types
 * before binding them. All three methods must use the same mapping, because any mismatch ends in a
 * cast failure or a RuntimeException. Debug settings are kept in fields and passed only to product
 * holders, at the moment they are created.
 */
package ua.com.brisavel.app.ui.product.v5.producer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerCharacteristicMultiLineItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerCharacteristicSingleLineItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerDetails
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerLoadingItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerProductItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerRvItem
import ua.com.brisavel.app.ui.product.v5.producer.adapter.holder.ProducerCharacteristicMultiLineViewHolder
import ua.com.brisavel.app.ui.product.v5.producer.adapter.holder.ProducerCharacteristicSingleLineViewHolder
import ua.com.brisavel.app.ui.product.v5.producer.adapter.holder.ProducerDetailsViewHolder
import ua.com.brisavel.app.ui.product.v5.producer.adapter.utils.asCatalogProductItem
import ua.com.brisavel.app.vibration.VibratorUtil

/**
 * The row list is kept as given, and its size is the item count. This class never replaces or
 * edits the list. vibratorCallback may be null and is passed unchanged to every product holder.
 */
class ProducerAdapter(
    context: Context,
    private val data: List<ProducerRvItem>,
    private val productItemsListener: CatalogProductItemViewHolder.OnProductCellInteractionListener,
    private val vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the constructor context and shared by every holder factory below.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts off with debugging disabled and a no-op action; onCreateViewHolder is the only place
     * that reads either value.
     */
    private var debugEnabled = false
    private var debugAction: (Int) -> Unit = {}

    /**
     * Each value is the integer RecyclerView hands back as viewType, so the values must stay
     * distinct for the branches below to match.
     */
    enum class ViewType(val value: Int) {
        PRODUCT_ITEM(1),
        CHARACTERISTIC_SINGLE_LINE(2),
        CHARACTERISTIC_MULTI_LINE(3),
        DETAILS(4),
        LOADING(5);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only product holders receive the listener, the vibration callback and the debug
        // settings; the other holders need just the inflater and the parent.
        return if (viewType == ViewType.PRODUCT_ITEM.value) {
            CatalogProductItemViewHolder.newInstance(
                mInflater, parent, productItemsListener, vibratorCallback
            ).also { it.setDebugProperties(debugEnabled, debugAction) }
        } else if (viewType == ViewType.CHARACTERISTIC_MULTI_LINE.value){
            ProducerCharacteristicMultiLineViewHolder.newInstance(
                mInflater, parent
            )
        } else if (viewType == ViewType.CHARACTERISTIC_SINGLE_LINE.value){
            ProducerCharacteristicSingleLineViewHolder.newInstance(
                mInflater, parent
            )
        } else if (viewType == ViewType.DETAILS.value){
            ProducerDetailsViewHolder.newInstance(
                mInflater, parent
            )
        } else if (viewType == ViewType.LOADING.value){
            LoadingViewHolder.newInstance(
                mInflater, parent
            )
        } else{
            // Reached only if a code comes from outside getItemViewType's mapping.
            throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    /**
     * The holder type comes from getItemViewType(position), but the row is read at the holder's
     * layoutPosition. Loading rows match no branch and stay as they were created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        if (viewType == ViewType.PRODUCT_ITEM.value) {
            val viewHolder = holder as CatalogProductItemViewHolder
            // The cast holds only while the row at this index is the same one getItemViewType
            // classified.
            val item = data[viewHolder.layoutPosition] as ProducerProductItem
            // The row is converted to the catalog product model so that the shared catalog holder
            // can render it, along with its position.
            viewHolder.bind(item.asCatalogProductItem(), viewHolder.layoutPosition)
        } else if (viewType == ViewType.CHARACTERISTIC_SINGLE_LINE.value) {
            val viewHolder = holder as ProducerCharacteristicSingleLineViewHolder
            val item = data[viewHolder.layoutPosition] as ProducerCharacteristicSingleLineItem
            viewHolder.bind(item)
        }else if (viewType == ViewType.CHARACTERISTIC_MULTI_LINE.value) {
            val viewHolder = holder as ProducerCharacteristicMultiLineViewHolder
            val item = data[viewHolder.layoutPosition] as ProducerCharacteristicMultiLineItem
            viewHolder.bind(item)
        }else if (viewType == ViewType.DETAILS.value) {
            val viewHolder = holder as ProducerDetailsViewHolder
            val details = data[viewHolder.layoutPosition] as ProducerDetails
            viewHolder.bind(details)
        }
    }

    override fun getItemCount() = data.size

    /**
     * Classes are tested in this order, and the first match wins. Any other ProducerRvItem
     * implementation throws, so a new row class needs a branch here, in onCreateViewHolder and, if
     * it shows data, in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        return if (item is ProducerProductItem){
            ViewType.PRODUCT_ITEM.value
        }else if (item is ProducerCharacteristicMultiLineItem){
            ViewType.CHARACTERISTIC_MULTI_LINE.value
        }else if (item is ProducerCharacteristicSingleLineItem){
            ViewType.CHARACTERISTIC_SINGLE_LINE.value
        }else if (item is ProducerDetails){
            ViewType.DETAILS.value
        } else if (item is ProducerLoadingItem){
            ViewType.LOADING.value
        } else {
            throw RuntimeException("Can not return view type value for undefined view type")
        }
    }

    /**
     * Only holders created after this call pick up the new values; holders already created keep
     * the settings they were given.
     */
    fun setDebugProperties(debugEnabled: Boolean, debugAction: (Int) -> Unit) {
        this.debugEnabled = debugEnabled
        this.debugAction = debugAction
    }
}
