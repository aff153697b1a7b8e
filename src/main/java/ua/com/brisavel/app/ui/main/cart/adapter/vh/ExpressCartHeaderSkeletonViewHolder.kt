/*
 * Holds an inflated placeholder layout for the express cart header. It has no bind method, so the
 * layout is shown as inflated, and the binding is not kept after construction.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5ExpressCartHeaderSkeletonBinding

class ExpressCartHeaderSkeletonViewHolder(mBinding: CartV5ExpressCartHeaderSkeletonBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(mInflater: LayoutInflater, parent: ViewGroup): ExpressCartHeaderSkeletonViewHolder {
            return ExpressCartHeaderSkeletonViewHolder(
                CartV5ExpressCartHeaderSkeletonBinding.inflate(mInflater, parent, false)
            )
        }
    }
}
