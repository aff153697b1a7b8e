/*
 * Command that opens the UserWishListFragment view's edit dialog, passing it the stored name and
 * id in that order.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelOnMenuItemSelectedInlinedEnqueueClosure(
    private val name: String,
    private val id: String,
) : Command<Any> {

    override fun execute(view: Any) {
        val fragment = (view as UserWishListFragment)
        fragment.showEditDialog(name, id)
    }
}
