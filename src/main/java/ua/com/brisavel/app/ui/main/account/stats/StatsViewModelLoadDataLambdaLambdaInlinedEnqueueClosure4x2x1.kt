/*
 * A command that casts its view to StatsFragment and hides the content error.
 */
package ua.com.brisavel.app.ui.main.account.stats

import ua.com.brisavel.app.ui.base.commands.Command

class StatsViewModelLoadDataLambdaLambdaInlinedEnqueueClosure4x2x1 : Command<Any> {

    override fun execute(view: Any) {
        (view as StatsFragment).hideContentError()
    }

}
