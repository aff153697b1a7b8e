/*
 * Wraps the inflated express cart header layout in a holder. With no bind method and no stored
 * binding, the row shows whatever the layout itself defines.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5ExpressCartHeaderBinding

class ExpressCartHeaderViewHolder(mBinding: CartV5ExpressCartHeaderBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ExpressCartHeaderViewHolder {
            return ExpressCartHeaderViewHolder(
                CartV5ExpressCartHeaderBinding.inflate(inflater, parent, false)
            )
        }
    }
}
