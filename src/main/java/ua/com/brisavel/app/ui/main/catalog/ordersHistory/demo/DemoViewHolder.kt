/*
 * Inflates the demo row layout and binds a DemoUiModel into it, striping rows by adapter position.
 */
package ua.com.brisavel.app.ui.main.catalog.ordersHistory.demo

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.LiDemoBinding

class DemoViewHolder(private val mBinding: LiDemoBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: DemoUiModel, position: Int) {
        var color: Int

        // The background is set on both branches because a recycled holder keeps the color of its
        // previous position; even positions get the tinted color and odd ones white.
        if (position % 2 == 0) {
            color = Color.parseColor("#dd77dd")
            mBinding.root.setBackgroundColor(color)
        } else {
            color = Color.parseColor("#ffffff")
            mBinding.root.setBackgroundColor(color)
        }

        // Only the text is shown; the id is not displayed.
        mBinding.text.text = item.text
    }

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): DemoViewHolder {
            val binding = LiDemoBinding.inflate(inflater, parent, false)
            return DemoViewHolder(binding)
        }
    }
}
