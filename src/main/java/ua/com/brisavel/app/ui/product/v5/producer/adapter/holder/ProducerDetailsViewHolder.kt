/*
 * Holds a producer details row whose only content is one text view. newInstance inflates the row
 * layout with its parent for layout params but leaves attaching to RecyclerView; bind copies the
 * item's string into the title text.
 */
package ua.com.brisavel.app.ui.product.v5.producer.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.ProducerDetailsItemBinding
import ua.com.brisavel.app.ui.product.v5.producer.adapter.data.ProducerDetails

class ProducerDetailsViewHolder(private val mBinding: ProducerDetailsItemBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: ProducerDetails) {
        mBinding.titleText.text = item.string
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): ProducerDetailsViewHolder {
            val binding = ProducerDetailsItemBinding.inflate(
                inflater,
                parent,
                false
            )
            return ProducerDetailsViewHolder(
                binding
            )
        }
    }

}
