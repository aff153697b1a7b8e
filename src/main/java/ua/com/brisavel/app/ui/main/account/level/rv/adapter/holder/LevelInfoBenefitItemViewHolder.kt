/*
 * Shows one benefit row of a level page in a RecyclerView: newInstance inflates the row layout and
 * wraps it in a holder, and bind copies the item's title into the title view.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.AccountLevelPageBenefitItemBinding
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoBenefitItem

class LevelInfoBenefitItemViewHolder constructor(
    private val mBinding: AccountLevelPageBenefitItemBinding
) : RecyclerView.ViewHolder(
    mBinding.root
) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): LevelInfoBenefitItemViewHolder {
            // Passing false leaves attaching the row to the parent to the RecyclerView itself.
            val binding = AccountLevelPageBenefitItemBinding.inflate(inflater, parent, false)
            return LevelInfoBenefitItemViewHolder(binding)
        }
    }

    fun bind(item: LevelInfoBenefitItem) {
        mBinding.title.text = item.title
    }

}
