/*
 * Turns a list of home-screen items into rows of nine kinds: web views, a video, product, banner
 * and catalog carousels, a time slot and a payment reminder. Each row kind has an integer in
 * ViewType. onCreateViewHolder picks a holder factory by that integer and hands it the callbacks
 * the host set on the adapter. onBindViewHolder then casts the holder and the item to the matching
 * pair and binds them. Callbacks are passed by value when a holder is created, so reassigning one
 * later does not reach holders that already exist.
 */
package ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kohii.v1.exoplayer.Kohii
import ua.com.brisavel.app.model.BannersCarouselInfoBlock
import ua.com.brisavel.app.model.HomeStructureItem
import ua.com.brisavel.app.model.Order
import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.CatalogsCarouselItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.HomeBaseItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.ListedProductsItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.NearestTimeSlotItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.PaymentReminderItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectVideoItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.RectWebViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.ScrollBannersItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.SnapBannersItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.data.SquareWebViewItem
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.CatalogsCarouselViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.PaymentReminderViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.ProductsCarouselViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.RectVideoViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.RectWebViewViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.ScrollBannersCarouselViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.SnapBannersCarouselViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.SquareWebViewViewHolder
import ua.com.brisavel.app.ui.main.home.tabs.foryou.adapter.holder.TimeSlotViewHolder
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.horizontalproducts.OnMoreInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.OnProductInteractionListener

/**
 * The constructor list goes to BaseRecyclerViewAdapter. Every callback is nullable and defaults to
 * null, and a null one is passed to the holder unchanged.
 */
class ForYouContentAdapter(
    var data: List<HomeBaseItem> = listOf(),
    var kohii: Kohii? = null,
    var volumeStateChangeListener: RectVideoViewHolder.VolumeStateChangeListener? = null,
    var onProductInteractionListener: OnProductInteractionListener? = null,
    var onProductsMoreInteractionListener: OnMoreInteractionListener? = null,
    var onBannersMoreInteractionListener: ((String, String?, HomeStructureItem<BannersCarouselInfoBlock>) -> Unit)? =
        null,
    var onTimeSlotClickListener: (() -> Unit)? = null,
    var onPaymentReminderClickListener: ((Order?) -> Unit)? = null,
    var onCatalogClickListener: ((String) -> Unit)? = null,
    var vibratorCallback: ((VibratorUtil.Duration, VibratorUtil.Effect) -> Unit)? = null
) : BaseRecyclerViewAdapter<HomeBaseItem>(data) {

	private val logTag = logTag()

	// Shared by the nested carousels (scroll banners and catalogs)
	private val viewPool = RecyclerView.RecycledViewPool()

	/**
	 * Row type codes start at 3, like the VT_ constants in ForYouContentAdapterPoolViewTypes, so
	 * they stay clear of 1 and 2. A new row kind needs a value here, a branch in both methods
	 * below, and getItemViewType returning that value for its items.
	 */
	enum class ViewType(val value: Int) {
        SQUARE_WEB_VIEW(3),
        RECT_WEB_VIEW(4),
        RECT_VIDEO(5),
        PRODUCTS(6),
        SCROLL_BANNERS(7),
        SNAP_BANNERS(8),
        TIME_SLOT(9),
        CATALOGS_CAROUSEL(10),
        PAYMENT_REMINDER(14)
    }

    /**
     * It is declared outside the constructor, so it can only be set after construction. It is
     * handed to the square and rect web view holders and to both banner carousels when they are
     * created.
     */
    var webViewUrlHandler: ((String, Boolean, String?) -> Unit)? = null

    /**
     * Picks a holder by comparing viewType with each ViewType value in turn. mInflater!! throws
     * NullPointerException if the base adapter has no inflater yet, and a viewType that matches no
     * value throws RuntimeException. For example, viewType 9 matches TIME_SLOT and yields a
     * TimeSlotViewHolder wired to onTimeSlotClickListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
	    Log.d(logTag, "onCreateViewHolder")
        return when {
            viewType == ViewType.SQUARE_WEB_VIEW.value -> SquareWebViewViewHolder.newInstance(
                mInflater!!, parent, webViewUrlHandler
            )

            viewType == ViewType.RECT_WEB_VIEW.value -> RectWebViewViewHolder.newInstance(
                mInflater!!, parent, webViewUrlHandler
            )

            // The video holder gets kohii, which may be null. The volume listener is set right
            // after creation rather than through newInstance.
            viewType == ViewType.RECT_VIDEO.value -> RectVideoViewHolder.newInstance(
                mInflater!!, parent, kohii
            ).apply {
                    setOnVolumeStateChangeListener(volumeStateChangeListener)
                }

            viewType == ViewType.PRODUCTS.value -> ProductsCarouselViewHolder.newInstance(
                mInflater!!,
                parent,
                onProductInteractionListener,
                onProductsMoreInteractionListener,
                vibratorCallback
            )

            // Scroll-banner and catalog carousels both get the same viewPool, so views of their
            // inner lists can be reused across these rows. Snap-banner carousels are not given
            // viewPool here.
            viewType == ViewType.SCROLL_BANNERS.value -> ScrollBannersCarouselViewHolder.newInstance(
                mInflater!!, parent, webViewUrlHandler, onBannersMoreInteractionListener
            ).apply { setRecycledViewPool(viewPool) }

            viewType == ViewType.SNAP_BANNERS.value -> SnapBannersCarouselViewHolder.newInstance(
                mInflater!!, parent, webViewUrlHandler, onBannersMoreInteractionListener
            )

            viewType == ViewType.TIME_SLOT.value -> TimeSlotViewHolder.newInstance(
                mInflater!!, parent, onTimeSlotClickListener
            )

            viewType == ViewType.CATALOGS_CAROUSEL.value -> CatalogsCarouselViewHolder.newInstance(
                mInflater!!, parent, onCatalogClickListener
            ).apply { setRecycledViewPool(viewPool) }

            viewType == ViewType.PAYMENT_REMINDER.value -> PaymentReminderViewHolder.newInstance(
                mInflater!!, parent, onPaymentReminderClickListener
            )

            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    /**
     * The view type of the position must be the one the holder was created with, or the holder
     * cast throws ClassCastException. The item at that position must also be the matching
     * HomeBaseItem subclass; for example, a position of type 14 needs a PaymentReminderItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
	    Log.d(logTag, "onBindViewHolder")
        // There is no else branch, so a view type outside ViewType binds nothing here, though
        // onCreateViewHolder would already have thrown for it.
        when (getItemViewType(position)) {
            ViewType.SQUARE_WEB_VIEW.value -> {
                val viewHolder = holder as SquareWebViewViewHolder
                viewHolder.bind(getItem(position) as SquareWebViewItem)
            }

            ViewType.RECT_WEB_VIEW.value -> {
                val viewHolder = holder as RectWebViewViewHolder
                viewHolder.bind(getItem(position) as RectWebViewItem)
            }

            ViewType.RECT_VIDEO.value -> {
                val viewHolder = holder as RectVideoViewHolder
                viewHolder.bind(getItem(position) as RectVideoItem)
            }

            ViewType.PRODUCTS.value -> {
                val viewHolder = holder as ProductsCarouselViewHolder
                viewHolder.bind(getItem(position) as ListedProductsItem)
            }

            ViewType.SCROLL_BANNERS.value -> {
                val viewHolder = holder as ScrollBannersCarouselViewHolder
                viewHolder.bind(getItem(position) as ScrollBannersItem)
            }

            ViewType.SNAP_BANNERS.value -> {
                val viewHolder = holder as SnapBannersCarouselViewHolder
                viewHolder.bind(getItem(position) as SnapBannersItem)
            }

            ViewType.TIME_SLOT.value -> {
                val viewHolder = holder as TimeSlotViewHolder
                viewHolder.bind(getItem(position) as NearestTimeSlotItem)
            }

            ViewType.CATALOGS_CAROUSEL.value -> {
                val viewHolder = holder as CatalogsCarouselViewHolder
                viewHolder.bind(getItem(position) as CatalogsCarouselItem)
            }

            ViewType.PAYMENT_REMINDER.value -> {
                val viewHolder = holder as PaymentReminderViewHolder
                viewHolder.bind(getItem(position) as PaymentReminderItem)
            }
        }
    }

}
