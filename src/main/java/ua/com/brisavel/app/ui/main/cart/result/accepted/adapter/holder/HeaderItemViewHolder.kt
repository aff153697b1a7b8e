/*
 * Creates the header row of the order-accepted list. It has no bind step, so the header shows only
 * what its layout defines, and the binding is not kept as a field.
 */
package ua.com.brisavel.app.ui.main.cart.result.accepted.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.OrderAcceptedHeaderBinding

class HeaderItemViewHolder(mBinding: OrderAcceptedHeaderBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): HeaderItemViewHolder {
            val binding =
                OrderAcceptedHeaderBinding.inflate(inflater, parent, false)
            return HeaderItemViewHolder(binding)
        }
    }
}
