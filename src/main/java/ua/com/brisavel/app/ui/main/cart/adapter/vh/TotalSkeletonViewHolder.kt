/*
 * Holds the inflated cart total skeleton layout for a RecyclerView adapter; newInstance inflates
 * it against the parent without attaching it, leaving attachment to the RecyclerView.
 */
package ua.com.brisavel.app.ui.main.cart.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.CartV5TotalSkeletonBinding

class TotalSkeletonViewHolder(mBinding: CartV5TotalSkeletonBinding): RecyclerView.ViewHolder(mBinding.root) {
    companion object {
        fun newInstance(mInflater: LayoutInflater, parent: ViewGroup): TotalSkeletonViewHolder {
            val binding = CartV5TotalSkeletonBinding.inflate(mInflater, parent, false)
            return TotalSkeletonViewHolder(binding)
        }
    }
}
