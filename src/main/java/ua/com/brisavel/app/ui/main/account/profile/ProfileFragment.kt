/*
 * Shows the signed-in user's profile screen. On each resume it hides the status bar, warns when
 * offline and observes the view model's personal info. On success it reads the previous login
 * value and rebuilds a container of rows (contact, birthday, partner birthday); any value that is
 * absent gets a placeholder that opens validation or editing. A NeedToLogOutException signs the
 * user out and opens the login screen, and any other error is shown. The binding lives from
 * onCreateView until onDestroy, and leaving the view restores the status bar.
 */
package ua.com.brisavel.app.ui.main.account.profile

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import java.text.SimpleDateFormat

import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentProfileBinding
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.ValidateStartParam
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.base.navigation.main.NavigationUtils
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.DebouncedOnClickListener
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ProfileFragment : BaseFragment() {

    /**
     * Created in onAttach, so it is ready before any view or lifecycle callback below uses it.
     */
    private lateinit var viewModel: ProfileViewModel
    /**
     * Remembers the LiveData observed last, so onResume can detach its observers before observing
     * again and avoid duplicate callbacks after each resume.
     */
    private var personalInfoData: LiveData<*>? = null
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read outside the window from onCreateView until onDestroy clears _binding.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment as owner, so the same model instance is returned across view
        // recreation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does nothing if the host activity is not a BaseActivity.
        binding.backButton
            .setDebouncedOnClickListener { (requireActivity() as? BaseActivity)?.onBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Show the status bar again after leaving the profile
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.show(WindowInsets.Type.statusBars())
        }
    }

    override fun onResume() {
        super.onResume()

        // Hide the status bar while the profile is shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.apply {
                hide(WindowInsets.Type.statusBars())
                // The hidden bars can still be revealed temporarily by a swipe.
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        activity?.let {
            // Being offline only shows a toast; the observation below still runs.
            if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
                ActivityUtils.showToast(requireActivity(), requireActivity().getString(R.string.error_no_network))
            }
        }

        // Removes every observer this fragment registered on the previous LiveData.
        personalInfoData?.removeObservers(this)
        // The success branch asserts the data is non-null. A NeedToLogOutException triggers
        // sign-out and the login screen, and any other error goes to onPersonalInfoError.
        viewModel.personalInfo.also { personalInfoData = it }.observe(this, ResourceObserver(Consumer {
            onPersonalInfoSuccess(it!!) },
            {
                if (it is NeedToLogOutException) {
                    viewModel.signOut()
                    // Throws if the fragment is no longer attached when the error arrives.
                    LoginActivity.start(activity!!)
                } else {
                    onPersonalInfoError(it)
                }
            }))
    }

    private fun onPersonalInfoSuccess(userData: UserData) {
        // Each successful load registers another observer on the LiveData returned here, and each
        // emission rebuilds the rows with that login value.
        viewModel.prevLoginUserData().observe(this, Observer {
            fillPersonalInfo(userData, it)
        })
    }

    private fun fillPersonalInfo(userData: UserData, lastLogin: String) {
        val phone = userData.phone
        val email = userData.email
        val isPhoneConfirmed = userData.phoneVerified
        val isEmailConfirmed = userData.emailVerified
        val birthday = userData.getBirthday()
        val partnerBirthday = userData.getPartnerBirthday()

        val firstName = StringUtils.capitalize(userData.firstName)
        val lastName = StringUtils.capitalize(userData.lastName)
        binding.nameTV.text = "$firstName $lastName"

        // Clears earlier rows so that repeated fills do not stack duplicates.
        binding.viewsContainer.removeAllViews()
        binding.registrationPatternTV.text = when {
            isPhoneConfirmed && !phone.isNullOrEmpty() -> phone
            isEmailConfirmed && !email.isNullOrEmpty() -> email
            else -> lastLogin
        }

        // Position for the birthday items; drops to 0 when the contact item is a missing placeholder
        var count = 1
        if (lastLogin.equals(email, true)) {
            when {
                // A confirmed phone is a plain row at index 0 with no listener, and its
                // unconfirmed label stays hidden.
                !TextUtils.isEmpty(phone) && isPhoneConfirmed -> addDataToContainer(
                    getString(R.string.profile_phone),
                    phone!!, 0
                )
                // An unconfirmed phone row shows the unconfirmed label and opens validation of the
                // current number when tapped.
                !TextUtils.isEmpty(phone) && !isPhoneConfirmed -> addDataToContainer(
                    getString(R.string.profile_phone),
                    phone!!,
                    0,
                    object : DebouncedOnClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openValidateFragment(ValidateStartParam.OpenPhone(phone!!, 2))
                        }
                    },
                    isPhoneConfirmed
                )

                else -> {
                    addMissingContainer(
                        getString(R.string.profile_missing_phone_header),
                        getString(R.string.profile_missing_phone_subtext),
                        "@drawable/ic_phone_add",
                        object : DebouncedOnClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                openValidateFragment(ValidateStartParam.OpenPhone(null, 2))
                            }
                        })
                    // The placeholder was appended rather than inserted, so the birthday rows
                    // start at index 0, ahead of it.
                    count = 0
                }
            }
        } else {
            when {
                // A confirmed email is a plain row at index 0 with no listener.
                !TextUtils.isEmpty(email) && isEmailConfirmed -> addDataToContainer(
                    getString(R.string.profile_email),
                    email!!,
                    0
                )
                // An unconfirmed email row shows the unconfirmed label and opens validation of
                // that address when tapped.
                !TextUtils.isEmpty(email) && !isEmailConfirmed -> addDataToContainer(
                    getString(R.string.profile_email),
                    email!!,
                    0,
                    object : DebouncedOnClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            openValidateFragment(ValidateStartParam.OpenEmail(email!!, 2))
                        }
                    },
                    isEmailConfirmed
                )

                else -> {
                    addMissingContainer(
                        getString(R.string.profile_missing_email_header),
                        getString(R.string.profile_missing_email_subtext),
                        "@drawable/ic_email_add",
                        object : DebouncedOnClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                openValidateFragment(ValidateStartParam.OpenEmail(null, 2))
                            }
                        })
                    // Same as the phone case: data rows start at index 0, ahead of the appended
                    // placeholder.
                    count = 0
                }

            }
        }

        // Formatted as day, full month name and year in the last known locale; in an English
        // locale 5 March 1990 becomes "05 March 1990". Only this branch advances count.
        if (birthday != null) {
            addDataToContainer(
                getString(R.string.profile_birthday),
                SimpleDateFormat("dd MMMM yyyy", I18n.lastKnownLocale)
                    .format(birthday), count++
            )
        } else {
            // Because count is not advanced here, a present partner birthday is inserted ahead of
            // this appended placeholder. Example: contact row at 0 and placeholder at 1 puts the
            // partner row at 1.
            addMissingContainer(
                getString(R.string.profile_missing_birth_header),
                getString(R.string.profile_missing_birth_subtext),
                "@drawable/ic_birthday_add",
                object : DebouncedOnClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        openProfileEditFragment(ValidateStartParam.OpenBirthDay)
                    }
                })
        }

        // Uses count without advancing it, because this is the last data row.
        if (partnerBirthday != null) {
            addDataToContainer(
                getString(R.string.profile_partner_birthday),
                SimpleDateFormat("dd MMMM yyyy", I18n.lastKnownLocale)
                    .format(partnerBirthday), count
            )
        } else {
            addMissingContainer(
                getString(R.string.profile_missing_partner_header),
                getString(R.string.profile_missing_partner_subtext),
                "@drawable/ic_birthday_party_add",
                object : DebouncedOnClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        openProfileEditFragment(ValidateStartParam.OpenPartnerBirthday)
                    }
                })
        }

        // Reassigned on every fill; opens the edit screen with no start parameter.
        binding.editButton.setDebouncedOnClickListener { openProfileEditFragment() }
    }

    private fun onPersonalInfoError(error: Throwable) {
        // The error may arrive after the fragment has detached, so the error UI is only shown
        // while an activity is present.
        if (activity != null)
            ActivityUtils.showError(requireActivity(), error)
    }

    /**
     * Inflates one data row and inserts it at the given index. The unconfirmed label is shown only
     * when phoneConfirmed is explicitly false; the email rows also pass their flag through it.
     * Passing null, the default, hides the label.
     */
    private fun addDataToContainer(
        headerText: String,
        subHeaderText: String,
        position: Int,
        listener: DebouncedOnClickListener? = null,
        phoneConfirmed: Boolean? = null
    ) {
        // With a null parent, the item root's layout attributes are not applied when inflating.
        val view = layoutInflater.inflate(R.layout.layout_profile_data_item, null)
        val emailCL = view.findViewById<ConstraintLayout>(R.id.emailConstraint)
        view.findViewById<TextView>(R.id.emailLabel).text = headerText
        val emailTV = view.findViewById<TextView>(R.id.emailText)
        val unconfirmedTV = view.findViewById<TextView>(R.id.unconfirmedText)
        if (phoneConfirmed != null && !phoneConfirmed) {
            unconfirmedTV.visibility = View.VISIBLE
        } else {
            unconfirmedTV.visibility = View.GONE
        }
        emailTV.text = subHeaderText
        emailCL.setDebouncedOnClickListener(listener)
        // The callers pick indices that never exceed the current child count, which addView would
        // reject with an IndexOutOfBoundsException.
        binding.viewsContainer.addView(view, position)
    }

    private fun addMissingContainer(
        headerText: String,
        subHeaderText: String,
        uri: String, listener: DebouncedOnClickListener?
    ) {
        val view = layoutInflater.inflate(R.layout.layout_profile_missing_item, null)
        val missingCl = view.findViewById<ConstraintLayout>(R.id.emailConstraint)
        view.findViewById<TextView>(R.id.missingItemHeader).text = headerText
        view.findViewById<TextView>(R.id.missingItemSubHeader).text = subHeaderText
        // getIdentifier returns 0 for an unknown name, and getDrawable would then throw
        // Resources.NotFoundException, so each string passed in must name an existing drawable.
        val imageUri = getResources().getIdentifier(
            uri,
            null,
            activity?.getPackageName()
        )
        val image = ResourcesCompat.getDrawable(resources, imageUri, activity?.theme)
        view.findViewById<ImageView>(R.id.imageIcon).setImageDrawable(image)

        missingCl.setDebouncedOnClickListener(listener)
        // Appended without an index, so placeholders end up after the data rows inserted at
        // explicit positions.
        binding.viewsContainer.addView(view)
    }

    /**
     * A null parameter opens the plain edit screen; otherwise the edit screen is created with that
     * start parameter so it opens on the named field.
     */
    private fun openProfileEditFragment(validateStartParam: ValidateStartParam? = null) {
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            if (validateStartParam != null) {
                NavigationUtils.navigateToFragment(navigator, ProfileEditFragment.newInstance(validateStartParam))
            } else {
                NavigationUtils.navigateToFragment(navigator, ProfileEditFragment())
            }
        } else {
            ActivityUtils.showToast(
                requireActivity(),
                requireActivity().getString(R.string.error_no_network)
            )
        }
    }

    /**
     * Validation starts a separate activity instead of fragment navigation; when offline only a
     * toast is shown.
     */
    private fun openValidateFragment(validateStartParam: ValidateStartParam) {
        if (NetworkUtils.isNetworkAvailable(requireActivity()))
            ValidateActivity.start(requireActivity(), validateStartParam)
        else
            ActivityUtils.showToast(
                requireActivity(),
                requireActivity().getString(R.string.error_no_network)
            )
    }
}
