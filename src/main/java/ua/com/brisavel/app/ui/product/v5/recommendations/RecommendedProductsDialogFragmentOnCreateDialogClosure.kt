/*
 * A Dialog that sends the back press to the fragment's exitDialog in place of Dialog's default
 * handling, which would cancel it.
 */
package ua.com.brisavel.app.ui.product.v5.recommendations

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

class RecommendedProductsDialogFragmentOnCreateDialogClosure(
    private val fragment: RecommendedProductsDialogFragment,
    activity: FragmentActivity,
    theme: Int
) : Dialog(activity, theme) {

    override fun onBackPressed() = fragment.exitDialog()

}
