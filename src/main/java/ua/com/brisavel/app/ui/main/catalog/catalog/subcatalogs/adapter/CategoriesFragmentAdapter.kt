/*
 * Feeds a RecyclerView with two kinds of rows, category entries and horizontal product blocks,
 * picked by each item's viewType code. onCreateViewHolder builds the matching holder with the
 * listeners held in the properties, and onBindViewHolder casts the item to CategoryItem or
 * ListedProductsItem and binds it. While the adapter is attached it owns one RecycledViewPool,
 * which is shared by the product blocks it creates. Window and recycle events are passed on to
 * holders that implement ViewHolderLifecycle.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter

import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.ui.base.recyclerView.BaseRecyclerViewAdapter
import ua.com.brisavel.app.ui.base.recyclerView.items.RecyclerViewItem
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder.CatalogCategoryViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.data.CategoryItem
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.data.ListedProductsItem
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.holder.ListedProductsBlockViewHolder
import ua.com.brisavel.app.ui.main.catalog.catalog.subcatalogs.adapter.utils.asCatalogCategoryUiModel
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.horizontalproducts.OnMoreInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.OnProductInteractionListener

/**
 * Listeners are read when a holder is created, so a listener assigned later reaches only holders
 * created after that; vibratorCallback is the exception, as it is looked up each time it fires.
 */
class CategoriesFragmentAdapter(
    var data: List<CategoriesFragmentItem> = emptyList(),
    var contractCatalogCategory: CatalogCategoryViewHolder.Contract? = null,
    var onProductInteractionListener: OnProductInteractionListener? = null,
    var onMoreInteractionListener: OnMoreInteractionListener? = null,
    var onCarouselScrollPerformedListener: ((scrollState: Any) -> Unit)? = null,
    var vibratorCallback: ((duration: VibratorUtil.Duration, effect: VibratorUtil.Effect) -> Unit)? = null
) : BaseRecyclerViewAdapter<CategoriesFragmentAdapter.CategoriesFragmentItem>(
    data
) {
    /**
     * Null before attach and again after detach; a product block created then receives null for
     * its pool.
     */
    private var mHorizontalListsPool: RecyclerView.RecycledViewPool? = null

    private val logTag: String = logTag()

    /**
     * Hooks with empty defaults; a holder opts in by implementing this interface.
     */
    interface ViewHolderLifecycle {
        fun onAttachedToWindow(){}
        fun onDetachedFromWindow(){}
        fun onViewRecycled(){}
    }

    /**
     * These codes are matched in both onCreateViewHolder and onBindViewHolder, so each value must
     * stay unique.
     */
    enum class ViewType(val value: Int) {
        CATEGORY(1),
        PRODUCTS_BLOCK(2)
    }

    interface CategoriesFragmentItem : RecyclerViewItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            // mInflater is asserted non-null, so creating a holder before it is set throws.
            ViewType.CATEGORY.value -> CatalogCategoryViewHolder.newInstance(
                inflater = mInflater!!,
                parent = parent,
                contractCatalogCategory
            )

            // The wrapper logs, then reads the adapter's vibratorCallback at call time.
            ViewType.PRODUCTS_BLOCK.value -> ListedProductsBlockViewHolder.newInstance(
                inflater = mInflater!!,
                parent = parent,
                onProductInteractionListener = onProductInteractionListener,
                onMoreInteractionListener = onMoreInteractionListener,
                onScrollPerformedListener = onCarouselScrollPerformedListener,
                customVhPool = mHorizontalListsPool,
                vibratorCallback = { duration, effect ->
                    Log.d(logTag, "vibration callback invoked")
                    vibratorCallback?.invoke(duration, effect)
                }
            )

            else -> throw RuntimeException("Can not create view holder for undefined view type")
        }
    }

    /**
     * An unknown type binds nothing, and an item whose class does not match its holder throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.CATEGORY.value -> {
                (holder as CatalogCategoryViewHolder).let {
                    it.bind((getItem(position) as CategoryItem).asCatalogCategoryUiModel() , it.layoutPosition)
                }
            }
            ViewType.PRODUCTS_BLOCK.value ->{
                (holder as ListedProductsBlockViewHolder).let {
                    it.bind(getItem(position) as ListedProductsItem, it.layoutPosition)
                }
            }
        }
    }

    /**
     * A fresh pool is made on every attach, before the superclass runs.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mHorizontalListsPool = RecyclerView.RecycledViewPool()
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mHorizontalListsPool = null
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ViewHolderLifecycle) {
            holder.onViewRecycled()
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ViewHolderLifecycle) {
            holder.onAttachedToWindow()
        }
    }

    /**
     * The holder hook runs before super here, the reverse of attach.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is ViewHolderLifecycle) {
            holder.onDetachedFromWindow()
        }
        super.onViewDetachedFromWindow(holder)
    }

}
