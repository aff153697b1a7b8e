/*
 * Binds a progress row: an optional date line, the remaining amount followed by the hryvnia sign,
 * a title, and a progress bar on a 0 to 100 scale that can fill with a short animation.
 */
package ua.com.brisavel.app.ui.main.account.level.rv.adapter.holder

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.com.brisavel.app.databinding.AccountLevelPageProgressItemBinding
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.main.account.level.rv.adapter.data.LevelInfoProgressItem
import ua.com.brisavel.app.ui.utils.toMoneyFormatInteger

class LevelInfoProgressItemViewHolder constructor(
    private val mBinding: AccountLevelPageProgressItemBinding
) : RecyclerView.ViewHolder(
    mBinding.root
) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): LevelInfoProgressItemViewHolder {
            val binding = AccountLevelPageProgressItemBinding.inflate(inflater, parent, false)
            return LevelInfoProgressItemViewHolder(binding)
        }
    }

    fun bind(item: LevelInfoProgressItem) {
        // An empty date hides the view with GONE so it takes no space; the VISIBLE branch undoes
        // that on a recycled holder.
        if (item.dateText.isEmpty()) {
            mBinding.amountLeftDate.visibility = View.GONE
        } else {
            mBinding.amountLeftDate.visibility = View.VISIBLE
            mBinding.amountLeftDate.text = item.dateText
        }

        mBinding.amountLeftValue.text = item.amount.toDouble().toMoneyFormatInteger(I18n.lastKnownLocale) + " ₴"
        mBinding.title.text = item.title
        // Progress is read as a percent, so a value of 60 fills 60 of 100.
        mBinding.progressBar.max = 100
        mBinding.progressBar.isIndeterminate = false

        // When animation is wanted and progress is above zero, the bar climbs from 0 to the value
        // after 250 ms over 450 ms; a progress of 0 is set directly, since there would be nothing
        // to animate.
        if (item.progress > 0 && item.animateProgress) {
            val animation = ObjectAnimator.ofInt(
                mBinding.progressBar, "progress", 0, item.progress)
            animation.startDelay = 250
            animation.duration = 450
            animation.start()
        } else {
            mBinding.progressBar.progress = item.progress
        }

    }

}
