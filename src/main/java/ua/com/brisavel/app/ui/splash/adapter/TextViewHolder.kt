/*
 * Displays a TextItem in the wheel list. newInstance inflates the row, and bind turns the item's
 * string and color resource ids into the title's text and color.
 */
package ua.com.brisavel.app.ui.splash.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.brisavel.app.databinding.MainTabTextItemBinding
import ua.com.brisavel.app.ui.utils.applyCutOffCharFix

class TextViewHolder(private val mBinding: MainTabTextItemBinding) : RecyclerView.ViewHolder(mBinding.root) {

    fun bind(item: TextItem) {
        with(mBinding) {
            tvTitle.setText(item.text)
            // This runs on every bind, right after the new text is set.
            tvTitle.applyCutOffCharFix()
            // color is inherited from WheelItem and holds a color resource id, resolved through
            // the row's context.
            tvTitle.setTextColor(context().getColor(item.color))
        }
    }

    private fun context(): Context = mBinding.root.context

    companion object {

        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): TextViewHolder {
            val binding = MainTabTextItemBinding.inflate(inflater, parent, false)
            return TextViewHolder(binding)
        }
    }
}
