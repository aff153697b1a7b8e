/*
 * Shows one search suggestion row with a title, a two-letter type tag, a 42 dp image and a
 * debounced click. newInstance inflates the row layout without attaching it to the parent. The
 * adapter then calls bind for each item, which fills the views and replaces the click handler. A
 * click passes the bound item and the holder's current position to the optional listener.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import ua.com.brisavel.app.databinding.CatalogSearchDynamicEntityItemBinding
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchDynamicEntityItem
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.errorAndLoader
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class SearchDynamicEntityItemViewHolder(
    private val mBinding: CatalogSearchDynamicEntityItemBinding,
    private val mClickListener: ((item: SearchDynamicEntityItem, position: Int) -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: ((item: SearchDynamicEntityItem, position: Int) -> Unit)?
        ): SearchDynamicEntityItemViewHolder =
            SearchDynamicEntityItemViewHolder(
                CatalogSearchDynamicEntityItemBinding.inflate(inflater, parent, false),
                clickListener
            )
    }

    /**
     * Read once when the holder is created, so changing the preference only affects holders
     * created after that.
     */
    private val showDebugTypes = PreferenceManager.getDefaultSharedPreferences(mBinding.root.context).getBoolean(
        "PREF_DEBUG_TYPES_FOR_CATALOG", false
    )

    fun bind(item: SearchDynamicEntityItem) {
        mBinding.title.text = item.title
        mBinding.title.applyCutOffCharFix()

        with(mBinding.debugType) {
            isVisible = showDebugTypes
            // This when has no else branch, so a new Type value stops compilation until it gets a
            // tag here.
            text = when (item.type) {
                SearchDynamicEntityItem.Type.HISTORY_CATALOG -> "HC"
                SearchDynamicEntityItem.Type.HISTORY_PRODUCT -> "HP"
                SearchDynamicEntityItem.Type.SEARCHED_CATALOG -> "SC"
            }
        }

        // History products are scaled with centerInside and keep their own shape, while catalog
        // types are cropped to a circle in the else branch. Both branches ask for an image sized
        // to 42 dp converted to pixels in each dimension, with the same error and loading
        // placeholder.
        if (item.type == SearchDynamicEntityItem.Type.HISTORY_PRODUCT) {
            Glide.with(mBinding.image.context).load(
                Glider.generateImageUrlWithSpecialSize(
                    item.imageUrl,
                    dpToPx(42),
                    dpToPx(42)
                )
            )
                .errorAndLoader(mBinding.image.context, circleRadiusDp = 12f).centerInside()
                .into(mBinding.image)
        } else {
            Glide.with(mBinding.image.context).load(
                Glider.generateImageUrlWithSpecialSize(
                    item.imageUrl,
                    dpToPx(42),
                    dpToPx(42)
                )
            )
                .errorAndLoader(mBinding.image.context, circleRadiusDp = 12f).transform(CircleCrop())
                .into(mBinding.image)
        }

        mBinding.root.setDebouncedOnClickListener {
            // position is read when the click happens, not when bind runs, so it reflects where
            // the row is at that moment. With a null listener the click does nothing.
            mClickListener?.invoke(item, position)
        }
    }
}
