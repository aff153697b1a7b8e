/*
 * Binds one detail page. It writes the title row's title, its amount with a ₴ sign and its percent
 * as a whole number, then fills a nested vertical list with the detail rows. The holder makes one
 * StatsAdapter and reuses it on every bind, and applyDiffUtil passes each page's rows to it.
 */
package ua.com.brisavel.app.ui.main.account.stats.content.vp.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.math.RoundingMode
import ua.com.brisavel.app.databinding.AccountStatsDetailsPageBinding
import ua.com.brisavel.app.ui.base.recyclerView.applyDiffUtil
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.StatsAdapter
import ua.com.brisavel.app.ui.main.account.stats.content.vp.adapter.data.DetailsPageItem
import ua.com.brisavel.app.ui.utils.toMoneyFormatInteger

class DetailsPageViewHolder(private val mBinding: AccountStatsDetailsPageBinding) :
    RecyclerView.ViewHolder(mBinding.root) {

    companion object {
        fun newInstance(inflater: LayoutInflater, parent: ViewGroup): DetailsPageViewHolder {
            val mBinding = AccountStatsDetailsPageBinding.inflate(inflater, parent, false)
            return DetailsPageViewHolder(mBinding)
        }
    }

    private val mAdapter: StatsAdapter = StatsAdapter()

    fun bind(item: DetailsPageItem) {
        val value = "${item.titleRow.value.toMoneyFormatInteger()} ₴"
        // Going through toString and BigDecimal rounds the decimal text with HALF_EVEN, so 2.5
        // becomes 2 and 3.5 becomes 4.
        val percentage = BigDecimal(item.titleRow.percent.toString())
            .setScale(0, RoundingMode.HALF_EVEN).toInt()
        // Any value that rounds below 1 shows as "<1%"; for example 0.4 rounds to 0.
        val percent = if (percentage < 1) "<1%" else "$percentage%"
        mBinding.title.text = item.titleRow.title
        mBinding.amount.text = value
        mBinding.percent.text = percent
        // Each bind sets a new layout manager and sets the same adapter again.
        mBinding.rv.layoutManager =
            LinearLayoutManager(context(), RecyclerView.VERTICAL, false)
        mBinding.rv.adapter = mAdapter
        mAdapter.applyDiffUtil(item.details)
    }

    private fun context() = mBinding.root.context
}
