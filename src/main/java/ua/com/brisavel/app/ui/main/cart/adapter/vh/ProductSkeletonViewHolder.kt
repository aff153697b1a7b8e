/*
 * Wraps the inflated product placeholder layout in a RecyclerView holder. There is no bind step,
 * and the binding is used only to reach its root view.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.CartV5ProductSkeletonBinding

class ProductSkeletonViewHolder(mBinding: CartV5ProductSkeletonBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(mInflater: LayoutInflater, parent: ViewGroup): ProductSkeletonViewHolder {
            return ProductSkeletonViewHolder(
                CartV5ProductSkeletonBinding.inflate(
                    mInflater, parent, false
                )
            )
        }
    }
}
