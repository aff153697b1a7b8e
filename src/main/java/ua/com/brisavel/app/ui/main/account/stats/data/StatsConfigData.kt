/*
 * Stats screen state: an optional expense, a display mode (CHART by default), a loading flag and
 * an optional presentation.
 */
package ua.com.brisavel.app.ui.main.account.stats.data

import ua.com.brisavel.app.model.UserExpense
import ua.com.brisavel.app.ui.main.account.stats.StatsViewModel

data class StatsConfigData(
    val expense: UserExpense?,
    val mode: StatsViewModel.Mode = StatsViewModel.Mode.CHART,
    val loading: Boolean,
    val viewPresentation: StatsViewModel.ViewPresentation?
)
