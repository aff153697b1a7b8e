/*
 * Binds a horizontal strip of products inside the product details list and reports analytics about
 * it. The companion inflates the layout and passes the listeners in, and bind fills the strip's
 * title, tag, "more" texts and product list, then attaches a scroll listener. When scrolling
 * stops, the product at the last visible position is logged as a view_item_list event under the
 * block's list name. The first scroll state change after each bind also calls the scroll callback
 * with the strip's tag. Vibration requests from the strip are passed on to the optional callback.
 */
package ua.com.brisavel.app.ui.product.v5.adapter.holder

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import ua.com.brisavel.app.R
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.ItemHorizontalProductsBinding
import ua.com.brisavel.app.ui.product.v5.adapter.data.ListedProductsItem
import ua.com.brisavel.app.utils.logTag
import ua.com.brisavel.app.vibration.VibratorUtil
import ua.com.brisavel.app.widget.horizontalproducts.OnMoreInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.OnProductInteractionListener
import ua.com.brisavel.app.widget.horizontalproducts.ProductItem

class ListedProductsBlockViewHolder(
    private val mBinding: ItemHorizontalProductsBinding,
    private val onProductInteractionListener: OnProductInteractionListener?,
    private val onMoreInteractionListener: OnMoreInteractionListener?,
    private val onScrollPerformedListener: ((Any?) -> Unit)?,
    private val vibratorCallback: ((VibratorUtil.Duration,VibratorUtil.Effect) -> Unit)? = null
) : RecyclerView.ViewHolder(mBinding.root) {

    private val logTag = logTag()

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onProductInteractionListener: OnProductInteractionListener?,
            onMoreInteractionListener: OnMoreInteractionListener?,
            onScrollPerformedListener: ((Any?) -> Unit)?,
            vibratorCallback: ((VibratorUtil.Duration,VibratorUtil.Effect) -> Unit)? = null
        ): ListedProductsBlockViewHolder {
            val binding = ItemHorizontalProductsBinding.inflate(inflater, parent, false)
            return ListedProductsBlockViewHolder(
                binding,
                onProductInteractionListener,
                onMoreInteractionListener,
                onScrollPerformedListener,
                vibratorCallback
            )
        }
    }

    private fun context() = mBinding.root.context

    fun bind(item: ListedProductsItem) {
        Log.d(logTag, "Bind hashCode: ${hashCode()} itemHash: ${item.hashCode()} blockType: ${item.blockType}")
        val blockType = item.blockType
        with(mBinding) {
            item.apply {
                productsView.blockTitle.text = context().getString(title)
                // This tag is what the scroll callback later receives, so it identifies which
                // block was scrolled.
                productsView.tag = tag
                productsView.setMoreItemCaptionResource(R.plurals.more_n_products)
                // totalCount both selects the plural form and fills the number, e.g. 5 picks the
                // form for 5 and prints 5.
                productsView.setMoreButtonText(context().resources.getQuantityString(R.plurals.n_products_2, totalCount, totalCount))
                productsView.showProducts(productsList, totalCount, onProductInteractionListener, onMoreInteractionListener, object : RecyclerView.OnScrollListener() {
                    // A new listener object is created on every bind, so this flag limits the
                    // scroll callback to once per bind, not once per holder.
                    var alreadyScrolled = false
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The cast requires the strip to use a LinearLayoutManager; any other
                            // layout manager makes it throw.
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            val lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()
                            // findLastVisibleItemPosition gives -1 when nothing is visible, and a
                            // position can also lie past productsList; both are skipped here.
                            if (lastVisibleItemIndex >= 0 && lastVisibleItemIndex < productsList.size) {
                                // Requires each entry of productsList to be a ProductItem whose
                                // product is non-null; otherwise the cast or !! throws.
                                val raw = (productsList[lastVisibleItemIndex] as ProductItem).product()!!
                                logFirebaseEvent("view_item_list") {
                                    val bundle = Bundle().apply {
                                        raw.sku?.let { putString("item_id", it) }
                                        raw.id?.let { putString("item_guid", it) }
                                        putString("item_name", raw.displayName)
                                        putLong("index", lastVisibleItemIndex.toLong())
                                        raw.producer?.title?.let { putString("item_brand", it) }
                                        // Only the first two catalogs are reported, as
                                        // item_category and item_category2; catalogs with a null
                                        // title are left out.
                                        raw.catalogsWithTitles?.let { arr ->
                                            if (arr.size > 0) arr[0].title?.apply { putString("item_category", this) }
                                            if (arr.size > 1) arr[1].title?.apply { putString("item_category2", this) }
                                        }
                                        putString("item_list_name", blockType.itemListName)
                                        putDouble("price", raw.price.toDouble())
                                    }
                                    param(FirebaseAnalytics.Param.ITEMS, bundle)
                                    param(FirebaseAnalytics.Param.ITEM_LIST_NAME, blockType.itemListName)
                                }
                            }
                        }

                        // This check sits outside the idle branch, so any first state change, such
                        // as the start of a drag, triggers the callback.
                        if (!alreadyScrolled) {
                            onScrollPerformedListener?.let { it.invoke(mBinding.productsView.tag) }
                            alreadyScrolled = true
                        }
                    }
                })
                // Requests from the strip are only logged when no vibrator callback was given.
                productsView.setVibratorCallback { vDuration, vEffect ->
                    Log.d(logTag, "vibration callback invoked")
                    vibratorCallback?.invoke(vDuration, vEffect) }
            }
        }
    }
}
