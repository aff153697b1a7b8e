/*
 * Shows the support screen, with a back button, three messenger rows wired through ContactsHelper
 * and a phone row that opens the dialer. The view model is obtained in onAttach. On every resume
 * the fragment warns with a toast when there is no network. It then re-observes the user's
 * personal info, keeping the data on success; on a NeedToLogOutException it signs out and starts
 * the login screen.
 */
package ua.com.brisavel.app.ui.main.account.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentSupportBinding
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.ContactsHelper
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class SupportFragment : BaseFragment() {

    private var _binding: FragmentSupportBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that span throws.
     */
    private val mBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.backButton.setDebouncedOnClickListener {
            activity?.onBackPressed()
        }
        // Each messenger row gets its view id, a deep link URI and the app package name; the
        // loggers passed here do nothing when logClick is called.
        with(ContactsHelper(mBinding.root)) {
            setupMenuItem(
                R.id.telegramItem,
                "tg://resolve?domain=support_example_bot",
                "org.telegram.messenger",
                object : ContactsHelper.ClickLogger {
                    override fun logClick() {}
                }
            )
            setupMenuItem(
                R.id.whatsappItem,
                "whatsapp://send?phone=380000000002",
                "com.whatsapp",
                object : ContactsHelper.ClickLogger {
                    override fun logClick() {}
                }
            )
            setupMenuItem(
                R.id.messengerItem,
                "https://m.me/example.page",
                "com.facebook.orca",
                object : ContactsHelper.ClickLogger {
                    override fun logClick() {}
                }
            )
        }
        mBinding.dialItem.setDebouncedOnClickListener {
            dialNumber()
        }
    }

    private lateinit var viewModel: SupportViewModel
    private var personalInfoData: LiveData<*>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach, before onResume reads it, and scoped to this fragment.
        viewModel = ViewModelProvider(this, viewModelFactory)[SupportViewModel::class.java]
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The offline check only shows a toast; the observation below still runs.
        if (activity != null) {
            if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
                ActivityUtils.showToast(
                    requireActivity(),
                    requireActivity().getString(R.string.error_no_network)
                )
            }
        }

        // Registered with the fragment as owner in onResume; the previous observer is removed first.
        personalInfoData?.removeObservers(this)
        // On success the data is kept in userData. On NeedToLogOutException the view model signs
        // out and the login screen starts; other errors and the loading state are ignored.
        viewModel.personalInfo.also { personalInfoData = it }.observe(this, ResourceObserver(
            onSuccess = {
                userData = it
            },
            onError = {
                if (it is NeedToLogOutException) {
                    viewModel.signOut()
                    LoginActivity.start(requireActivity())
                }
            },
            onLoading = {
            }
        ))
    }

    companion object {
        private const val email: String = "support@mail.example"
        /**
         * The tel: URI that dialNumber passes to the dialer.
         */
        const val phone: String = "tel:+380000000001"
    }

    private var userData: UserData? = null

    private fun dialNumber() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(phone))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
