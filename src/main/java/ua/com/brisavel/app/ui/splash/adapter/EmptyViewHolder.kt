/*
 * Holds the row view for an EmptyItem in the wheel list. newInstance inflates its layout, and bind
 * sets nothing because the item carries no data.
 */
package ua.com.brisavel.app.ui.splash.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.MainTabEmptyItemBinding

class EmptyViewHolder(private val mBinding: MainTabEmptyItemBinding) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind() {

    }

    companion object {

        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): EmptyViewHolder {
            // The row is not attached here, because RecyclerView adds it to the parent itself.
            val binding = MainTabEmptyItemBinding.inflate(inflater, parent, false)
            return EmptyViewHolder(binding)
        }
    }
}
