/*
 * Holder for the no-results row; newInstance inflates the layout without attaching it to the
 * parent. There is no bind method, so the row shows only what the layout defines, and the binding
 * is used just to supply the root view.
 */
package ua.com.brisavel.app.ui.main.catalog.search2.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CatalogSearchNoResultsItemBinding

class SearchNoResultsItemViewHolder(
    mBinding: CatalogSearchNoResultsItemBinding
) : RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): SearchNoResultsItemViewHolder =
            SearchNoResultsItemViewHolder(
                CatalogSearchNoResultsItemBinding.inflate(inflater, parent, false)
            )
    }
}
