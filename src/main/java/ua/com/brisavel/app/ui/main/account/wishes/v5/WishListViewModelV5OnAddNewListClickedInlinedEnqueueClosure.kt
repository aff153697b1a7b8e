/*
 * When executed, casts the view to WishListFragmentV5 and shows its add-list dialog.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5OnAddNewListClickedInlinedEnqueueClosure : Command<Any?> {

    override fun execute(view: Any?) {
        (view as WishListFragmentV5).showAddListDialog()
    }

}
