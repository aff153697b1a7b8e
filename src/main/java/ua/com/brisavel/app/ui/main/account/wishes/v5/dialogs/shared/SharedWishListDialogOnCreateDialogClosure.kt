/*
 * Dialog whose back press skips the default cancel and calls the owning SharedWishListDialog's
 * closeDialog instead.
 */
package ua.com.brisavel.app.ui.main.account.wishes.v5.dialogs.shared

import android.app.Dialog

import androidx.fragment.app.FragmentActivity

class SharedWishListDialogOnCreateDialogClosure(
    private val dialog: SharedWishListDialog,
    activity: FragmentActivity,
    themeResId: Int
) : Dialog(activity, themeResId) {
    override fun onBackPressed() {
        dialog.closeDialog()
    }
}
