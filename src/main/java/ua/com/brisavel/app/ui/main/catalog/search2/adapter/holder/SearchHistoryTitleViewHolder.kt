/*
 * Shows a section header in the search list, with a title taken from a string resource and a clear
 * button. The item decides whether the button is visible. Pressing the button calls the optional
 * listener and then logs a search_clear analytics event.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.analytics.logFirebaseEvent
import ua.com.brisavel.app.databinding.CatalogSearchSectionHeaderBinding
import ua.com.brisavel.app.ui.main.catalog.search2.adapter.data.SearchHistoryTitle
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class SearchHistoryTitleViewHolder(
    private val mBinding: CatalogSearchSectionHeaderBinding,
    private val mClickListener: (() -> Unit)?
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: (() -> Unit)?
        ): SearchHistoryTitleViewHolder =
            SearchHistoryTitleViewHolder(
                CatalogSearchSectionHeaderBinding.inflate(inflater, parent, false),
                clickListener
            )
    }

    fun bind(item: SearchHistoryTitle) {
        // The string resource is resolved with the row view's own context.
        mBinding.title.text = context().getString(item.titleStringRes)
        mBinding.title.applyCutOffCharFix()

        mBinding.buttonClear.isVisible = item.showClearButton
        // The handler is attached even when the button is hidden. The event is still logged when
        // no listener was given.
        mBinding.buttonClear.setDebouncedOnClickListener {
            mClickListener?.invoke()
            logFirebaseEvent("search_clear")
        }
    }

    private fun context() = mBinding.root.context
}
