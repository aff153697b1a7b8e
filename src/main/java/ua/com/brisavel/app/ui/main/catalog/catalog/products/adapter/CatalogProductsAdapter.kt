/*
 * Drives a RecyclerView that shows catalog products, banners and a loading row from a mutable list
 * the caller owns. Each item's class picks a view-type number, and that number selects which
 * holder to inflate and how to bind it. Product items are converted before binding, and product
 * and banner holders get their listeners when they are created. The adapter reads the list live,
 * so callers must notify it after changing the list.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.ui.base.recyclerView.viewHolders.LoadingViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.BannerItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.CatalogProductsRvItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.LoadingItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.data.ProductItem
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.holder.CatalogBannerViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.products.adapter.utils.asCatalogProductItem
import ua.com.brisavel.app.ui.main.catalog.common.adapter.holder.CatalogProductItemViewHolder
import ua.com.brisavel.app.vibration.VibratorUtil

class CatalogProductsAdapter constructor(
    context: Context,
    private val data: MutableList<CatalogProductsRvItem>,
    private val productItemsListener: CatalogProductItemViewHolder.OnProductCellInteractionListener,
    private val bannerItemsListener: CatalogBannerViewHolder.OnBannerCellInteractionListener,
    private val vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater = LayoutInflater.from(context)

    /**
     * Codes come from ViewType, and any other code throws, so a new item type needs an entry here,
     * in getItemViewType and in the enum.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ViewType.PRODUCT_ITEM.value -> CatalogProductItemViewHolder.newInstance(
            mInflater,
            parent,
            productItemsListener,
            vibratorCallback
        ).apply {
            // Debug settings are passed only when a holder is created; setDebugProperties on the
            // adapter just updates its fields and notifies nothing, so existing holders keep the
            // old values.
            setDebugProperties(debugEnabled, debugAction)
        }

        ViewType.BANNER.value -> CatalogBannerViewHolder.newInstance(
            mInflater,
            parent,
            bannerItemsListener
        ).apply {
            setDebugProperties(debugEnabled, debugAction)
        }

        // Loading rows need no data, so onBindViewHolder skips them.
        ViewType.LOADING.value -> LoadingViewHolder.newInstance(mInflater, parent)
        else -> throw RuntimeException("Can not create view holder for undefined view type")
    }

    override fun getItemCount(): Int = data.size

    /**
     * Any item outside the three known classes throws instead of rendering blank.
     */
    override fun getItemViewType(position: Int): Int = when (data[position]) {
        is ProductItem -> ViewType.PRODUCT_ITEM.value
        is BannerItem -> ViewType.BANNER.value
        is LoadingItem -> ViewType.LOADING.value
        else -> throw RuntimeException("Can not return view type value for undefined view type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The item is read at the bound position, the same one the view type came from.
            ViewType.PRODUCT_ITEM.value -> (holder as CatalogProductItemViewHolder).bind(
                (data[position] as ProductItem).asCatalogProductItem(),
                position
            )

            ViewType.BANNER.value -> (holder as CatalogBannerViewHolder).bind(
                data[position] as BannerItem,
                position
            )
        }
    }

    /**
     * The numbers must stay distinct, since they alone tell holder types apart when views are
     * recycled.
     */
    enum class ViewType constructor(val value: Int) {
        PRODUCT_ITEM(1),
        BANNER(2),
        LOADING(3)
    }

    /**
     * Debugging is off by default, and the action does nothing until setDebugProperties replaces
     * it.
     */
    private var debugEnabled = false
    private var debugAction: (Int) -> Unit = {
            _: Int ->
    }

    fun setDebugProperties(enabled: Boolean, action: (Int) -> Unit) {
        debugEnabled = enabled
        debugAction = action
    }
}
