/*
 * View command that passes the resource's data, cast to a nullable UserWishList, to the dialog's
 * closeDialogAfterClone; data of another type throws ClassCastException.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import ua.com.brisavel.app.model.Resource
import ua.com.brisavel.app.model.UserWishList
import ua.com.brisavel.app.ui.base.commands.Command

class SharedWishListViewModelSaveWishListLambdaInlinedEnqueueClosure16x1(
    private val resource: Resource<*>
) : Command<Any?> {
    override fun execute(view: Any?) {
        (view as SharedWishListDialog).closeDialogAfterClone(resource.data as UserWishList?)
    }
}
