/*
 * A command that casts its view to StatsFragment and passes the stored throwable to
 * baseHandleError.
 */
package ua.com.brisavel.app.ui.main.account.stats

import ua.com.brisavel.app.ui.base.commands.Command

class StatsViewModelHandleErrorInlinedEnqueueClosure(

    private val throwable: Throwable

) : Command<Any> {

    override fun execute(view: Any) {
        (view as StatsFragment).baseHandleError(throwable)
    }

}
