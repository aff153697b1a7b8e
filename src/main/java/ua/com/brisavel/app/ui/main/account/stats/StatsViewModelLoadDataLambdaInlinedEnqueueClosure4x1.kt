/*
 * A command that shows the content error on StatsFragment. Its retry callback stores the passed
 * success callback in model.lastOnSuccessCallback and then calls model.loadData().
 */
package ua.com.brisavel.app.ui.main.account.stats

import ua.com.brisavel.app.ui.base.commands.Command

class StatsViewModelLoadDataLambdaInlinedEnqueueClosure4x1 (

    private val model: StatsViewModel

) : Command<Any> {

    override fun execute(view: Any) {
        (view as StatsFragment).onContentError(
            doOnRetry = { doOnSuccess ->
                model.lastOnSuccessCallback = doOnSuccess
                model.loadData()
            }
        )
    }

}
