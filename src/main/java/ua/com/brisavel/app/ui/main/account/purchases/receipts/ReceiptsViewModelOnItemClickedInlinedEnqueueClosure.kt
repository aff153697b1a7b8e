/*
 * Deferred command that, run against a ReceiptsFragment, opens the details screen for the clicked
 * item's receipt; any other view throws ClassCastException.
 */
package ua.com.brisavel.app.ui.main.account.purchases.receipts

import ua.com.brisavel.app.ui.base.commands.Command
import ua.com.brisavel.app.ui.main.account.purchases.receipts.adapter.data.ReceiptItem

class ReceiptsViewModelOnItemClickedInlinedEnqueueClosure(private val item: ReceiptItem) : Command<Any> {

    override fun execute(view: Any) {
        (view as ReceiptsFragment).navigateToReceiptDetails(item.receipt)
    }
}
