/*
 * Shows the user's notification preferences: the push switch mirrors the system notification
 * permission and opens the system settings screen when tapped, while the email switch is loaded
 * from and saved back to the user's profile through NotificationsViewModel. The view model is
 * created in onAttach and the binding in onCreateView. onResume then refreshes the push state and
 * observes the profile, and the profile's success handler wires up the email switch.
 */
package ua.com.brisavel.app.ui.main.account.settings.notifications

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.core.app.NotificationManagerCompat
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentNotificationsBinding
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class NotificationsFragment : BaseFragment() {

    private lateinit var viewModel: NotificationsViewModel

    private var _binding: FragmentNotificationsBinding? = null
    /**
     * Reading this while _binding is null throws a NullPointerException, so it may only be used
     * once onCreateView has run.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.backButton.setDebouncedOnClickListener {
            (requireActivity() as? BaseActivity)?.onBackPressed()
        }
        // Tapping does not change any preference here. It sends the user to the system screen, and
        // onResume resets the switch from the real setting when they come back.
        mBinding.pushSwitch.setDebouncedOnClickListener {
            openNotificationSettings()
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

        // Before Android O the settings screen expects package and uid extras
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.putExtra("app_package", requireActivity().packageName)
            intent.putExtra("app_uid", requireActivity().applicationInfo.uid)
        } else {
            // From Android O the settings screen reads the package from this extra alone.
            intent.putExtra("android.provider.extra.APP_PACKAGE", requireActivity().packageName)
        }

        startActivity(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach so that it already exists when onResume observes its data.
        viewModel = ViewModelProvider(this, viewModelFactory).get(NotificationsViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        mBinding.pushSwitch.isChecked = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

        if (activity != null) {
            if (!NetworkUtils.isNetworkAvailable(requireActivity()) && activity != null) {
                ActivityUtils.showToast(requireActivity(), requireActivity().getString(R.string.error_no_network))
            }
        }

        // A NeedToLogOutException signs the user out and opens the login screen, and any other
        // error goes to onPersonalInfoError. The Action callback shows the progress overlay.
        viewModel.personalInfo.observe(this, ResourceObserver(Consumer<UserData?> { t -> onGetPersonalInfoSuccess(t!!) },
            Consumer<Throwable> { t ->
                if (t is NeedToLogOutException) {
                    viewModel.signOut()
                    LoginActivity.start(activity!!)
                } else {
                    onPersonalInfoError(t!!)
                }
            },
            Action { mBinding.progressOverlay.visibility = View.VISIBLE }))
    }

    private fun onGetPersonalInfoSuccess(info: UserData) {
        mBinding.progressOverlay.visibility = View.GONE
        mBinding.emailSwitch.isChecked = info.isAllowEmail
        // The listener is attached after isChecked is set, so loading the saved value does not
        // trigger a save. Each toggle changes the same UserData and sends the whole object.
        mBinding.emailSwitch.setOnCheckedChangeListener { _, isChecked ->
            info.isAllowEmail = isChecked
            updatePersonalInfo(info)
        }
    }

    private fun updatePersonalInfo(info: UserData) {
        // Each toggle starts and observes a new update request. Success only hides the overlay,
        // leaving the switch as the user set it.
        viewModel.updatePersonalInfo(info)
            .observe(this, ResourceObserver(Consumer<UserData?> { mBinding.progressOverlay.visibility = View.GONE },
                Consumer<Throwable> { t -> onPersonalInfoError(t!!) },
                Action { mBinding.progressOverlay.visibility = View.VISIBLE }))
    }

    private fun onPersonalInfoError(error: Throwable) {
        mBinding.progressOverlay.visibility = View.GONE

        // Skips the error display when the fragment is no longer attached to an activity.
        if (activity != null) {
            ActivityUtils.showError(requireActivity(), error)
        }
    }
}
