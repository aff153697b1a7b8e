/*
 * Makes each settings screen reapply the status bar colour through ActivityUtils on every resume,
 * restoring it after other screens.
 */
package ua.com.brisavel.app.ui.main.account.settings

import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils

abstract class BaseSettingsFragment : BaseFragment() {
    override fun onResume() {
        super.onResume()
        changeStatusBarColor()
    }

    private fun changeStatusBarColor() {
        ActivityUtils.changeStatusBarColor(requireActivity(), false)
    }
}
