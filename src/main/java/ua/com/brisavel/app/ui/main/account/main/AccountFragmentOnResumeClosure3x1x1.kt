/*
 * Reacts to a QR web sign-in result for AccountFragment: it closes the dialog that delivered the
 * result, then shows a success or error dialog on the fragment's child fragment manager.
 */
package ua.com.brisavel.app.ui.main.account.main

import androidx.fragment.app.DialogFragment
import ua.com.brisavel.app.model.QRAuthResponse
import ua.com.brisavel.app.ui.main.account.support.SupportFragment
import ua.com.brisavel.app.ui.qrWeb.QRWebAuthErrorDialog
import ua.com.brisavel.app.ui.qrWeb.QRWebAuthSuccessDialog

internal class AccountFragmentOnResumeClosure3x1x1(
    private val fragment: AccountFragment
) : (DialogFragment, QRAuthResponse) -> Unit {
    override fun invoke(dialog: DialogFragment, authSuccess: QRAuthResponse) {
        dialog.dismiss()
        // A null success is treated like false, so only an explicit true shows the success dialog.
        if (authSuccess.success == true) {
            QRWebAuthSuccessDialog.newInstance()
                .show(fragment.childFragmentManager, "QRWebAuthSuccessDialog")
        } else {
            QRWebAuthErrorDialog.newInstance(authSuccess) { dialogError: DialogFragment ->
                dialogError.dismiss()
                // Closing the error dialog leads the user on to SupportFragment.
                fragment.navigateToFragment(SupportFragment())
            }.show(fragment.childFragmentManager, "QRWebAuthErrorDialog")
        }
    }
}
