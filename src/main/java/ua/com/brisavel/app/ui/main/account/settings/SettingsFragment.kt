/*
 * Runs the account settings screen: each row either opens a sub-screen, signs out, opens the store
 * page or starts profile deletion, and account work is handed to SettingsViewModel. The view model
 * is created in onCreate and the binding in onCreateView, so both exist before onViewCreated and
 * onResume attach listeners. Sign-out keeps a fixed order: auto-login is disabled, the view model
 * clears local state and the session, then LoginActivity is started. Deletion observes a LiveData
 * result and, on success, drops saved credentials before taking the same sign-out path.
 */
package ua.com.brisavel.app.ui.main.account.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ua.com.brisavel.app.R
import ua.com.brisavel.app.api.cognito.smartlock.SmartLockHelper
import ua.com.brisavel.app.databinding.FragmentSettingsBinding
import ua.com.brisavel.app.model.enums.Status
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.main.account.deletion.DeleteProfileDialog
import ua.com.brisavel.app.ui.main.account.settings.languages.LanguagesFragment
import ua.com.brisavel.app.ui.main.account.settings.notifications.NotificationsFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.orRuntimeException
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.utils.network.NetworkUtils

class SettingsFragment : BaseSettingsFragment() {

    private lateinit var mViewModel: SettingsViewModel
    private lateinit var mBinding: FragmentSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it is kept across configuration changes
        // instead of being rebuilt.
        mViewModel = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mBinding = FragmentSettingsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // When offline, only a toast is shown and no row on the screen is disabled.
            if (!NetworkUtils.isNetworkAvailable(it)) {
                ActivityUtils.showToast(it, it.getString(R.string.error_no_network))
            }
        }

        // Back is routed through the host activity only when it is a BaseActivity; otherwise the
        // tap has no effect.
        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.notificationsItem.setDebouncedOnClickListener {
            showNotifications()
        }
        mBinding.logOutItem.setDebouncedOnClickListener {
            // The row is made unclickable before signOut so a second tap cannot start sign-out
            // twice, and this class never makes it clickable again.
            mBinding.logOutItem.isClickable = false
            signOut()
        }
        mBinding.switchLangItem.setDebouncedOnClickListener {
            showLanguages()
        }
        mBinding.rateItem.setDebouncedOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=ua.com.brisavel.app")))
        }
        mBinding.deleteAccountItem.setDebouncedOnClickListener {
            // The dialog passes the user's choice as a Boolean, and only true starts deletion.
            DeleteProfileDialog.newInstance {
                if (it) {
                    deleteProfile()
                }
            }.show(childFragmentManager, "DeleteProfileDialog")
        }
    }

    private fun signOut() {
        SmartLockHelper.disableAutoLogin(requireContext())
        mViewModel.signOut()
        LoginActivity.start(requireActivity())
    }

    fun deleteProfile() {
        // Because it is observed with viewLifecycleOwner, results stop arriving once the view is
        // destroyed, and any status other than SUCCESS or ERROR is ignored.
        mViewModel.deleteUserProfile().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // Forget saved credentials so the deleted account is not offered again
                    SmartLockHelper.getInstance(requireContext()).deleteCredentials()
                    signOut()
                }

                // On failure, the base class handler gets the error, and the user stays signed in
                // on this screen.
                Status.ERROR -> baseHandleError(resource.error.orRuntimeException())
                else -> {}
            }
        }
    }

    private fun showNotifications() {
        NavigationUtils.navigateToFragment(navigator, NotificationsFragment())
    }

    private fun showLanguages() {
        NavigationUtils.navigateToFragment(navigator, LanguagesFragment())
    }
}
