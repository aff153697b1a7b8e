/*
 * Holds the view for a rest-day row; it is built only through newInstance, and bind sets nothing
 * on the view.
 */
package ua.com.brisavel.app.ui.main.home.timeslots.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.RestDayItemV5Binding

class RestDayItemViewHolder private constructor(private val mBinding: RestDayItemV5Binding) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind() {
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): RestDayItemViewHolder {
            // Passing false lets the parent supply layout params while RecyclerView does the
            // attaching.
            val binding = RestDayItemV5Binding.inflate(inflater, parent, false)
            return RestDayItemViewHolder(binding)
        }
    }
}
