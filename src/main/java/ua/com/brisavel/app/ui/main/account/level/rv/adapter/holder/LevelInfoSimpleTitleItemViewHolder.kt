/*
 * Shows a plain title row of a level page: newInstance inflates the row layout without attaching
 * it to the parent, and bind puts the item's title into the title view.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.AccountLevelPageSimpleTitleItemBinding
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoSimpleTitleItem

class LevelInfoSimpleTitleItemViewHolder constructor(
    private val mBinding: AccountLevelPageSimpleTitleItemBinding
) : RecyclerView.ViewHolder(
    mBinding.root
) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): LevelInfoSimpleTitleItemViewHolder {
            val binding = AccountLevelPageSimpleTitleItemBinding.inflate(inflater, parent, false)
            return LevelInfoSimpleTitleItemViewHolder(binding)
        }
    }

    /**
     * Only the title is set, so nothing else in the row changes from one bind to the next.
     */
    fun bind(item: LevelInfoSimpleTitleItem) {
        mBinding.title.text = item.title
    }

}
