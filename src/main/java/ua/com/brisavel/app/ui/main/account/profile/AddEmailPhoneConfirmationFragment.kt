/*
 * Shows the success screen after an email or phone number has been added. The OtpStartParam stored
 * under "BUNDLE_PARAM" chooses the content: AddEmail shows the email icon and texts, and AddPhone
 * shows the phone ones. The close and end buttons both run closeScreen. closeScreen clears the
 * back stack using the param's removeFragmFromStack value and then, when the host is
 * ValidateActivity, reports success to it. onResume hides that activity's toolbar, and newInstance
 * is where the param is supplied.
 */
package ua.com.brisavel.app.ui.main.account.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.enums.OtpStartParam
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class AddEmailPhoneConfirmationFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading any of these four before then throws, because they are
     * lateinit.
     */
    lateinit var phoneView: ImageView
    lateinit var emailView: ImageView
    lateinit var headerTV: TextView
    lateinit var subHeaderTV: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_add_email_phone_confirmation, container, false)

        val closeButton = view.findViewById<ImageView>(R.id.closeView)
        closeButton.setDebouncedOnClickListener {
            closeScreen()
        }

        val endButton = view.findViewById<FrameLayout>(R.id.endButton)
        endButton.isActivated = true
        endButton.setDebouncedOnClickListener {
            closeScreen()
        }

        phoneView = view.findViewById(R.id.phoneAdded)
        emailView = view.findViewById(R.id.emailAdded)
        headerTV = view.findViewById(R.id.textHeader)
        subHeaderTV = view.findViewById(R.id.textSubheader)

        // With no arguments, or with a param that is neither AddEmail nor AddPhone, the icons and
        // texts stay as the layout defines them.
        if (arguments != null) {
            when {
                requireArguments().getSerializable("BUNDLE_PARAM") is OtpStartParam.AddEmail -> {
                    phoneView.visibility = View.GONE
                    emailView.visibility = View.VISIBLE
                    headerTV.text = getString(R.string.add_phone_email_added)
                    subHeaderTV.text = getString(R.string.add_phone_email_added_subheader)
                }
                requireArguments().getSerializable("BUNDLE_PARAM") is OtpStartParam.AddPhone -> {
                    phoneView.visibility = View.VISIBLE
                    emailView.visibility = View.GONE
                    headerTV.text = getString(R.string.add_phone_phone_added)
                    subHeaderTV.text = getString(R.string.add_phone_phone_added_subheader)
                }
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar is hidden again each time the screen comes back to
        // the front; other hosts are left unchanged.
        if (requireActivity() is ValidateActivity) {
            val toolbar = (requireActivity() as ValidateActivity).getToolbarFromActivity()
            toolbar?.visibility = View.GONE
        }
    }

    /**
     * Clears the back stack first and only then notifies the activity. For AddPhone and AddEmail,
     * removeFragmFromStack must be non-null, because the !! throws on null. With any other param
     * only the notify step runs.
     */
    private fun closeScreen() {
        if (arguments != null) {
            when {
                requireArguments().getSerializable("BUNDLE_PARAM") is OtpStartParam.AddPhone -> {
                    ActivityUtils.clearBackStack(
                        requireActivity(),
                        (requireArguments().getSerializable("BUNDLE_PARAM") as OtpStartParam.AddPhone).removeFragmFromStack!!
                    )
                }
                requireArguments().getSerializable("BUNDLE_PARAM") is OtpStartParam.AddEmail -> {
                    ActivityUtils.clearBackStack(
                        requireActivity(),
                        (requireArguments().getSerializable("BUNDLE_PARAM") as OtpStartParam.AddEmail).removeFragmFromStack!!
                    )
                }
            }
        }
        // Outside ValidateActivity, closing only clears the back stack and sends no success
        // notification.
        if (requireActivity() is ValidateActivity) {
            val activity = requireActivity()
            if (activity is ValidateActivity) {
                activity.notifySuccess()
            }
        }
    }

    companion object {
        fun newInstance(otpStartParam: OtpStartParam): AddEmailPhoneConfirmationFragment {
            val fragment = AddEmailPhoneConfirmationFragment()
            // Sized for the single entry it holds.
            val b = Bundle(1)
            // onCreateView and closeScreen read this same key, so a change to the key must be made
            // in all three places.
            b.putSerializable("BUNDLE_PARAM", otpStartParam)
            fragment.arguments = b
            return fragment
        }
    }
}
