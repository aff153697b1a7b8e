/*
 * Dialog for the producer screen that sends the back button to the fragment's exitDialog instead
 * of the default cancel.
 */
package ua.com.brisavel.app.ui.product.v5.producer

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

/**
 * Экран бренда
 */
class ProducerDialogFragmentOnCreateDialogClosure internal constructor(
    private val fragment: ProducerDialogFragment,
    activity: FragmentActivity,
    theme: Int
) : Dialog(activity, theme) {

    override fun onBackPressed() {
        fragment.exitDialog()
    }
}
