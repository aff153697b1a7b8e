/*
 * Command carrying a Throwable to the UserWishListFragment view, whose baseHandleError handles it
 * when the command executes.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.userlist

import ua.com.brisavel.app.ui.base.commands.Command

class UserWishListFragmentViewModelHandleErrorInlinedEnqueueClosure(
    private val t: Throwable
) : Command<Any> {
    override fun execute(view: Any) {
        val fragment = view as UserWishListFragment
        fragment.baseHandleError(t)
    }
}
