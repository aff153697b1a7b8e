/*
 * Shows one catalog category row with a title, a debug type label shown only when a setting allows
 * it, and a round thumbnail, and passes a debounced tap on the row to the owning Contract.
 * newInstance inflates the row layout and pairs it with the contract, and the adapter then calls
 * bind each time the holder is reused for a position.
 */
package ua.com.brisavel.app.ui.main.catalog.catalog.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import ua.com.brisavel.app.databinding.LiCatalogCategoryBinding
import ua.com.brisavel.app.model.utils.asDebugLabel
import ua.com.brisavel.app.model.utils.getType
import ua.com.brisavel.app.ui.main.catalog.catalog.adapter.models.CatalogCategoryUiModel
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.utils.Glider
import ua.com.brisavel.app.utils.errorAndLoader
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class CatalogCategoryViewHolder(private val mBinding: LiCatalogCategoryBinding,
                                private val mContract: Contract?
) : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Read once per holder from the default shared preferences, defaulting to false, so toggling
     * the setting only affects holders created afterwards.
     */
    private val showDebugTypes = PreferenceManager.getDefaultSharedPreferences(mBinding.root.context).getBoolean("PREF_DEBUG_TYPES_FOR_CATALOG", false)

    fun bind(item: CatalogCategoryUiModel, position: Int) {

        mBinding.title.setText(item.entity.title)
        mBinding.title.applyCutOffCharFix()
        mBinding.debugType.isVisible = showDebugTypes
        mBinding.debugType.setText(item.entity.getType().asDebugLabel())
        // Glider first rewrites the image URL for a 42 by 42 dp size converted to pixels; Glide
        // then loads that URL into the image view and crops it to a circle.
        item.entity.imageUrl
                .run { Glider.generateImageUrlWithSpecialSize(this, 42.dpToPx(), 42.dpToPx()) }
                .run {
                    Glide.with(mBinding.image.context)
                        .load(this)
                        .errorAndLoader(mBinding.image.context, circleRadiusDp = 12f)
                        .transform(CircleCrop())
                        .into(mBinding.image)
                }

        // The listener is replaced on every bind so a recycled holder reports the item it
        // currently shows; with a null contract the tap is ignored.
        mBinding.root.setDebouncedOnClickListener { mContract?.onItemClick(item) }
    }

    interface Contract {
        fun onItemClick(item: CatalogCategoryUiModel)
    }

    companion object {

        /**
         * attachToRoot is false because RecyclerView adds the item view to the parent itself.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup, contract: Contract?): CatalogCategoryViewHolder {
            return CatalogCategoryViewHolder(
                    LiCatalogCategoryBinding.inflate(inflater, parent, false),
                    contract)
        }
    }
}
