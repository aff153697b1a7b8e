/*
 * Only inflates li_loading_indicator. The base adapter never binds this holder, so no data reaches
 * it.
 */
package ua.com.brisavel.app.ui.base.recyclerView.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.R

/** Row with a progress spinner, shown while a page loads. */
class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row.
         */
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup) =
            LoadingViewHolder(inflater.inflate(R.layout.li_loading_indicator, parent, false))
    }
}
