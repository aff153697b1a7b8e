/*
 * Collects per-item cart update actions and, after a quiet delay, runs only the newest action for
 * each item, then checks that nothing is left. Callers add ItemUpdateAction entries to stack and
 * call checkStack, whose coroutine runs and prunes actions, then reports twice whether stack is
 * empty before calling finishCallback.
 */
package ua.com.brisavel.app.ui.main.cart.utils.updates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.brisavel.app.ui.main.cart.adapter.data.ProductItem
import ua.com.brisavel.app.utils.common.Reporter
import ua.com.brisavel.app.utils.logTag

data class UpdStack(
    private val lastInsertionTime: Long = System.nanoTime(),
    val stack: MutableList<ItemUpdateAction> = mutableListOf()
) {
    fun checkStack(
        coroutineScope: CoroutineScope,
        reporter: Reporter,
        finishCallback: () -> Unit
    ) {
        coroutineScope.launch {
            delay(LOCAL_UPD_STACK_DELAY)
            // Run only the newest pending action per item, then drop all of that item's actions
            stack
                .groupBy { it.item.id }
                .map { item -> item.value.maxByOrNull { it.nanoTime } }
                .mapNotNull { it }
                .filter { lastInsertionTime >= it.nanoTime }
                .map {
                    // Example: with lastInsertionTime 10 and item actions at nanoTime 5 and 9,
                    // only the 9 action runs and both are removed; an action newer than 10 is
                    // skipped and stays in stack.
                    it.delayedAction()
                    return@map it.item.id
                }.forEach { id ->
                    stack.removeAll { id == it.item.id }
                }
            reporter.appAction(
                "allStackTasksProcessedLocally: " + isAllTasksCompletedLocally(),
                this@UpdStack.logTag()
            )

            // We'll recheck to be sure
            if (!isAllTasksCompletedLocally()) return@launch
            // finishCallback needs stack to be empty both now and 750 ms later, so actions added
            // during this wait prevent it.
            delay(REQUEST_UPD_STACK_DELAY)
            reporter.appAction(
                "allStackTasksProcessedLocally_2: " + isAllTasksCompletedLocally(),
                this@UpdStack.logTag()
            )
            if (isAllTasksCompletedLocally()) {
                finishCallback()
            }
        }
    }

    private fun isAllTasksCompletedLocally(): Boolean{
        return stack.size == 0
    }

    class ItemUpdateAction(val item: ProductItem, val delayedAction: () -> Unit, val nanoTime:Long)

    companion object {
        private const val LOCAL_UPD_STACK_DELAY = 1000L
        private const val REQUEST_UPD_STACK_DELAY = 750L
    }
}
