/*
 * Holds the stats screen's display state for one expense snapshot and turns it into pie chart
 * sections, a flat list of rows and pager pages. setupData replaces the state from a
 * StatsConfigData, the fragment observes state(), and it calls the State converters on each
 * snapshot it receives. All three converters drop categories whose percent is null or not above
 * zero. The list and page converters round percents to whole numbers with half-even rounding,
 * while the chart keeps the raw value.
 */
package ua.com.brisavel.app.ui.main.account.stats.content

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.math.BigDecimal
import java.math.RoundingMode

import javax.inject.Inject

import ua.com.brisavel.app.model.ExpenseCategory
import ua.com.brisavel.app.model.UserExpense
import ua.com.brisavel.app.ui.base.commands.ViewCommandProcessor
import ua.com.brisavel.app.ui.base.mvvm.BaseMvvmViewModel
import ua.com.brisavel.app.ui.main.account.stats.StatsViewModel
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.data.BaseStatsItem
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.data.DetailsRowItem
import ua.com.brisavel.app.ui.main.account.stats.content.adapter.data.DividerItem
import ua.com.brisavel.app.ui.main.account.stats.content.vp.adapter.data.DetailsPageItem
import ua.com.brisavel.app.ui.main.account.stats.data.StatsConfigData
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.widget.PieChartView

class StatsContentViewModel @Inject constructor(private val mReporter: Reporter) : BaseMvvmViewModel() {

    /**
     * Starting from a default State keeps the non-null assertion in setupData valid.
     */
    private val mState: MutableLiveData<State> = MutableLiveData(State())

    private val mCommands: ViewCommandProcessor<StatsContentFragment> = ViewCommandProcessor()

    fun state(): LiveData<State> {
        return mState
    }

    fun setupData(data: StatsConfigData) {
        // Assigning value directly means this must run on the main thread; observers get the new
        // snapshot at once.
        mState.value!!.apply {
            mState.value = copy(isLoading = data.loading, userExpense = data.expense,
                                mode = data.mode, viewPresentation = data.viewPresentation)
        }
    }

    fun observeCommands(owner: LifecycleOwner, view: StatsContentFragment) {
        mCommands.observe(owner, view)
    }

    data class State(val isLoading: Boolean = false,
                     val userExpense: UserExpense? = null,
                     val mode: StatsViewModel.Mode = StatsViewModel.Mode.CHART,
                     val viewPresentation: StatsViewModel.ViewPresentation? = null) {
        // Only categories with a positive percent are shown
        private fun getValidCategories(list: List<ExpenseCategory>): List<ExpenseCategory> {
            return list.filter {
                (it.percent ?: 0.0) > 0
            }
        }
        fun toChartData(): List<PieChartView.Section> {
            // Null or empty categories give an empty chart.
            if (userExpense?.expense?.categories.isNullOrEmpty()) return listOf()

            return userExpense?.expense?.categories?.let { categories ->
                getValidCategories(categories).mapIndexed { index, category ->
                    PieChartView.Section(if (categories.size > 1) category.percent!!.toFloat() else 100.0f,
                                          index)
                }
            } ?: listOf()
        }

        fun toListData(): List<BaseStatsItem> {
            val result: ArrayList<BaseStatsItem> = arrayListOf()

            val categories: List<ExpenseCategory?>? = userExpense?.expense?.categories?.let {
                getValidCategories(it)
            }

            // Categories here is null only when there is no expense data, which is the case the
            // let branch below handles.
            categories?.forEachIndexed { index, cat ->
                val title = cat?.title ?: "---"
                val amount = cat?.amount?.toDouble() ?: 0.0
                // Building the BigDecimal from the string avoids binary float noise before
                // rounding, so 2.5 becomes 2.0 and 3.5 becomes 4.0.
                val percent = cat?.percent?.let {
                    BigDecimal(it.toString())
                            .setScale(0, RoundingMode.HALF_EVEN)
                            .toDouble()
                } ?: 0.0

                result.add(
                        DetailsRowItem(
                                title,
                                amount,
                                percent,
                                DetailsRowItem.Style.LIST_ITEM
                        )
                )

                // Dividers go only between rows, so three valid categories give row, divider, row,
                // divider, row.
                if (index != categories.lastIndex) {
                    result.add(DividerItem())
                }
            } ?: let {
                return listOf()
            }
            return result
        }

        fun toPagesList(): List<DetailsPageItem> {
            return userExpense?.expense?.categories?.let { categories ->
                if (categories.isEmpty()) listOf<DetailsPageItem>()
                else
                    getValidCategories(categories).let { validCategories ->
                        validCategories.mapIndexed { index, cat ->
                            DetailsPageItem(
                                    DetailsRowItem(
                                            cat.title ?: "---",
                                            cat.amount?.toDouble() ?: 0.0,
                                            if (validCategories.size > 1) cat.percent?.let {
                                                BigDecimal(it.toString())
                                                        .setScale(0, RoundingMode.HALF_EVEN)
                                                        .toDouble()
                                            } ?: 0.0 else 100.0,
                                            DetailsRowItem.Style.LIST_ITEM
                                    ),
                                    cat.subCategories?.map {
                                        DetailsRowItem(
                                                it.title ?: "---",
                                                it.amount?.toDouble() ?: 0.0,
                                                it.percent?.let {
                                                    BigDecimal(it.toString())
                                                            .setScale(0, RoundingMode.HALF_EVEN)
                                                            .toDouble()
                                                } ?: 0.0,
                                                DetailsRowItem.Style.PAGE_DETAILS
                                        )
                                    } ?: listOf<DetailsRowItem>(),
                                    index
                            )
                        }
                    }
            } ?: listOf()
        }
    }

}
