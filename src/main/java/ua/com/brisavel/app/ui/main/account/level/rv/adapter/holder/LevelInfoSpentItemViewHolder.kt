/*
 * Binds a spent-amount row of a level page: a date line shown only when the item has date text,
 * and the amount formatted for the last known locale with the hryvnia sign.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.AccountLevelPageSpentItemBinding
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoSpentItem
import ua.com.brisavel.app.ui.utils.toMoneyFormatInteger

class LevelInfoSpentItemViewHolder constructor(
    private val mBinding: AccountLevelPageSpentItemBinding
) : RecyclerView.ViewHolder(
    mBinding.root
) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): LevelInfoSpentItemViewHolder {
            val binding = AccountLevelPageSpentItemBinding.inflate(inflater, parent, false)
            return LevelInfoSpentItemViewHolder(binding)
        }
    }

    fun bind(item: LevelInfoSpentItem) {

        val date = item.dateText
        // An empty date hides the view with GONE; the VISIBLE branch restores it when a recycled
        // holder gets an item that has a date.
        if (date.isEmpty()) {
            mBinding.amountDate.visibility = View.GONE
        } else {
            mBinding.amountDate.visibility = View.VISIBLE
            mBinding.amountDate.text = date
        }

        mBinding.amountValue.text = item.amount.toDouble().toMoneyFormatInteger(I18n.lastKnownLocale) + " ₴"
    }

}
