/*
 * A dialog whose back press calls the owner's exitDialog and skips the default cancel, since super
 * is not called.
 */
package ua.com.brisavel.app.ui.main.cart.dialogs.checkout.delivery.courier.custom.map

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class CustomMapDialogOnCreateDialogClosure internal constructor(
        private val owner: CustomMapDialog,
        activity: FragmentActivity,
        theme: Int
) : Dialog(activity, theme) {

    override fun onBackPressed() {
        owner.exitDialog()
    }

}
