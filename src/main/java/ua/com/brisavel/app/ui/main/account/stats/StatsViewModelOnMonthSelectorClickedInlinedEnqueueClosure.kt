/*
 * A command that opens the month selector on StatsFragment. It reads the initial month and year
 * and the minimum year and month from shared atomic references when it runs, not when it is built.
 */
package ua.com.brisavel.app.ui.main.account.stats

import java.util.concurrent.atomic.AtomicReference
import ua.com.brisavel.app.ui.base.commands.Command

class StatsViewModelOnMonthSelectorClickedInlinedEnqueueClosure (

    private val iMonth: AtomicReference<Int?>,
    private val iYear: AtomicReference<Int?>,
    private val minYear: AtomicReference<Int?>,
    private val minMonth: AtomicReference<Int?>

) : Command<Any> {

    /**
     * If any reference still holds null at this point, its !! throws NullPointerException.
     */
    override fun execute(view: Any) {
        (view as StatsFragment).showMonthSelector(
            initialMonth = iMonth.get()!!,
            initialYear = iYear.get()!!,
            minYear = minYear.get()!!, minMonth = minMonth.get()!!
        )
    }

}
