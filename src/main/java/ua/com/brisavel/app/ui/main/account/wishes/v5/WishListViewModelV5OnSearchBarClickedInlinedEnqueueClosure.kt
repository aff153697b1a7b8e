/*
 * When executed, casts the view to WishListFragmentV5 and opens its search screen.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5

import ua.com.brisavel.app.ui.base.commands.Command

class WishListViewModelV5OnSearchBarClickedInlinedEnqueueClosure : Command<Any?> {

    override fun execute(view: Any?) {
        (view as WishListFragmentV5).showSearchFragment()
    }

}
