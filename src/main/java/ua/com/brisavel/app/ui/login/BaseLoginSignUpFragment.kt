/*
 * Extends the login base with one activity-scoped LoginViewModel, so every fragment in the login
 * activity shares the same state. After a successful login it asks the view model whether user
 * data exists, clears the stored login state, and navigates to the main screen or onboarding. It
 * can then, with a pincode, silently confirm an unverified phone.
 */
package ua.com.brisavel.app.ui.login

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.OtpStartParam
import ua.com.brisavel.app.ui.main.MainActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.Logger
import ua.com.brisavel.app.utils.ResourceObserver

abstract class BaseLoginSignUpFragment : BaseLoginFlowFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using the activity as owner gives every fragment the same instance. This depends on
        // onAttach having set currentActivity, and on viewModelFactory being non-null.
        loginViewModel =
            ViewModelProvider(currentActivity!!, viewModelFactory!!).get(LoginViewModel::class.java)
    }

    /**
     * When valid is true, MainActivity opens with the incoming intent's data URI forwarded.
     * Otherwise the back stack is cleared and onboarding replaces the current fragment.
     */
    protected fun onHasUserDataSuccess(valid: Boolean) {
        loginViewModel.saveLastLoggedEmailOrPhone()
        loginViewModel.removeIsToShowOtpFragment()
        loginViewModel.removeUserDataForLoginForProceedLogin()
        loginProgress.visibility = View.GONE
        if (valid) {
            MainActivity.start(requireActivity(), uri = requireActivity().intent.data)
        } else {
            ActivityUtils.clearBackStack(requireActivity())
            Logger.log("BaseLoginSignUpFragment onHasUserDataSuccess OnBoardingFragment ")
            ActivityUtils.replaceFragmentToActivity(requireActivity(), OnBoardingFragment())
        }
    }

    protected fun onHasUserDataError(error: Throwable) {
        loginProgress.visibility = View.GONE
        // The activity check avoids requireActivity throwing when the result arrives after detach.
        if (activity != null) ActivityUtils.showError(requireActivity(), error)
    }

    protected fun onLoginSuccess(checkPhoneVerified: Boolean, pincode: String?) {
        timerView?.visibility = View.GONE
        toolbarRightText?.visibility = View.GONE
        loginProgress.visibility = View.GONE
        // The observer is tied to this fragment's lifecycle. The first Consumer handles success
        // and needs a non-null pair; the second handles errors.
        loginViewModel.hasUserData().observe(this, ResourceObserver(
            Consumer {
                onHasUserDataSuccess(it!!.first)
                // Phone checking starts after navigation has already been triggered.
                if (checkPhoneVerified) checkUnconfirmedPhone(it.second, pincode)
            },
            Consumer { onHasUserDataError(it) }
        ))
    }

    private fun checkUnconfirmedPhone(data: UserData?, pincode: String?) {
        // Every condition must hold. For example, pincode "1234" with phoneVerified false but an
        // empty phone does nothing.
        if (!pincode.isNullOrEmpty() && data != null && !data.phoneVerified) {
            if (!data.phone.isNullOrEmpty()) {
                Log.d(logTag, "User has unverified phone")
                autoVerifyPhone(pincode, data)
            }
        }
    }

    private fun autoVerifyPhone(pincode: String, data: UserData) {
        // The phone is non-empty here because of the caller's check. The outcome is only logged,
        // and completion is ignored.
        loginViewModel.updatePersonalInfoLocal(pincode, data, data.phone!!, OtpStartParam.AddPhone())
            .observe(this, ResourceObserver(
                Consumer {
                    Log.d(logTag, "Phone verified: ${it?.phoneVerified == true}")
                },
                Consumer {
                    Log.e(logTag, "Error occurred", it)
                },
                Action { }
            ))

    }

}
