/*
 * Shows one statistics row. bind first applies the style's title font and bottom spacing, then
 * writes the title, the money-formatted amount with a ₴ suffix, and a whole-number percent.
 * Holders are created through newInstance, which inflates the row layout from its generated
 * binding.
 */
package ua.com.brisavel.app.ui.main.account.stats.content.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import java.math.BigDecimal
import java.math.RoundingMode

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.AccountStatsDetailsRowItemBinding
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.data.DetailsRowItem
import ua.com.brisavel.app.ui.utils.dpToPx
import ua.com.brisavel.app.ui.utils.setMarginBottom
import ua.com.brisavel.app.ui.utils.toMoneyFormatInteger

class DetailsRowViewHolder(private val binding: AccountStatsDetailsRowItemBinding)
    : RecyclerView.ViewHolder(binding.root) {

    /**
     * The style is applied on every bind because a reused holder may last have shown the other
     * style.
     */
    fun bind(item: DetailsRowItem) {
        applyStyle(item.style)

        val formattedValue = item.value.toMoneyFormatInteger().plus(" ₴")

        // Rounded to a whole percent; anything below 1 is shown as "<1%"
        val percentFormat = BigDecimal(item.percent.toString())
            .setScale(0, RoundingMode.HALF_EVEN)
            .toInt()
        // The BigDecimal is built from the decimal string, so ties are not shifted by binary float
        // noise. HALF_EVEN then gives 2.5 -> 2 and 3.5 -> 4, while 0.4 -> 0 and negative values
        // fall into the "<1%" branch.
        val formattedPercent = if (percentFormat < 1) "<1%" else "$percentFormat%"

        binding.title.text = item.title
        binding.amount.text = formattedValue
        binding.percent.text = formattedPercent
    }

    private fun applyStyle(style: DetailsRowItem.Style) {
        // PAGE_DETAILS uses the regular font with no gap under the title. LIST_ITEM uses semibold
        // with a 16 dp gap.
        if (style == DetailsRowItem.Style.PAGE_DETAILS) {
            binding.title.typeface = ResourcesCompat.getFont(context(), R.font.sfprotext_regular)
            binding.title.setMarginBottom(0.dpToPx())
        } else {
            binding.title.typeface = ResourcesCompat.getFont(context(), R.font.sfprotext_semibold)
            binding.title.setMarginBottom(16.dpToPx())
        }
    }

    private fun context(): Context = binding.root.context

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): DetailsRowViewHolder {
            // Passing false leaves attaching the view to RecyclerView, while the parent still
            // supplies the layout params.
            val binding = AccountStatsDetailsRowItemBinding
                .inflate(inflater, parent, false)
            return DetailsRowViewHolder(binding)
        }
    }

}
