/*
 * Inflates the rest-day row layout and wraps it for a RecyclerView; bind sets nothing, so the row
 * shows the layout exactly as it was inflated.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.time.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.RestDayItemV5Binding

class RestDayItemViewHolder private constructor(
    private val mBinding: RestDayItemV5Binding
) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind() {}

    companion object {

        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RestDayItemViewHolder {
            // Passing false leaves attaching the view to the RecyclerView, which adds rows itself.
            val mBinding = RestDayItemV5Binding.inflate(inflater, parent, false)
            return RestDayItemViewHolder(mBinding)
        }
    }
}
