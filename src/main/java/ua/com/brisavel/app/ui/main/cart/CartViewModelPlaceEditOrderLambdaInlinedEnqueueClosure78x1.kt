/*
 * Command that finishes edit mode on the view, which must be a CartFragment.
 */
package ua.com.brisavel.app.ui.main.cart

import ua.com.brisavel.app.ui.base.commands.Command

class CartViewModelPlaceEditOrderLambdaInlinedEnqueueClosure78x1 : Command<Any?> {
    override fun execute(view: Any?) = (view as CartFragment).finishEditMode()
}
