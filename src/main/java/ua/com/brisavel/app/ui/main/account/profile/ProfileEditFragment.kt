/*
 * Shows and edits a user profile with names, phone, e-mail and two birthdays. After the view is
 * created, the view model's personal info fills the fields; a NeedToLogOutException instead signs
 * out and opens the login screen. Each birthday field keeps its picked Date in its view tag, which
 * both showDatePicker and saveProfile read. Phone and e-mail are not edited here: tapping their
 * covers opens ValidateActivity. Done checks the names, builds a UserData and observes the update,
 * hiding the overlay and going back on success. An optional start argument makes the matching
 * birthday picker open as soon as the data arrives.
 */
package ua.com.brisavel.app.ui.main.account.profile

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentProfileEditBinding
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.ValidateStartParam
import ua.com.brisavel.app.repository.exception.NeedToLogOutException
import ua.com.brisavel.app.repository.system.language.I18n
import ua.com.brisavel.app.ui.base.BaseActivity
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.login.LoginActivity
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.StringUtils
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.TextFieldLabel

class ProfileEditFragment : BaseFragment() {

    companion object {
        fun newInstance(validateStartParam: ValidateStartParam): ProfileEditFragment {
            val fragment = ProfileEditFragment()
            // The key "BUNDLE_PARAM" must match the key read back in onPersonalInfoSuccess, or the
            // start parameter is lost.
            fragment.arguments = Bundle(1).also {
                it.putSerializable("BUNDLE_PARAM", validateStartParam)
            }
            return fragment
        }
    }

    private var _binding: FragmentProfileEditBinding? = null
    /**
     * checkNotNull throws IllegalStateException when binding is used before onCreateView or after
     * onDestroy has cleared it.
     */
    private val binding: FragmentProfileEditBinding get() = checkNotNull(_binding)

    private lateinit var viewModel: ProfileEditViewModel

    /**
     * Filled from the arguments on each successful load, not in onCreate.
     */
    private var validateStartParam: ValidateStartParam? = null

    /**
     * The picker's latest allowed date is today minus this many years.
     */
    private val legalAge = 18

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Scoped to this fragment through ViewModelProvider(this), so the same instance is
        // returned for this fragment's lifetime.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileEditViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.phoneText.setMask("#############")

        binding.birthdayText.setDebouncedOnClickListener { showDatePicker(it) }
        binding.partnerBirthday1Text.setDebouncedOnClickListener { showDatePicker(it) }

        // Observed with the view lifecycle as owner, so one observer serves each view and results
        // stop when the view has gone.
        viewModel.personalInfo.observe(
            viewLifecycleOwner,
            ResourceObserver(
                { onPersonalInfoSuccess(it!!) },
                {
                    // A session that needs logout clears the Cognito session first, then opens the
                    // login screen instead of showing an error.
                    if (it is NeedToLogOutException) {
                        viewModel.signOut()
                        LoginActivity.start(activity!!)
                    } else {
                        onPersonalInfoError(it)
                    }
                }
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Listeners are attached in onResume, so each resume attaches them again.
        binding.cancelButton.setDebouncedOnClickListener {
            val activity = requireActivity()
            if (activity is BaseActivity) {
                activity.onBackPressed()
            }
        }

        binding.doneButton.setDebouncedOnClickListener {
            if (activity != null) {
                // The keyboard is hidden before the network check, so it closes even when the save
                // is refused.
                UiUtils.hideKeyboard(requireActivity(), binding.nameText.editText)
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    saveProfile()
                } else {
                    ActivityUtils.showToast(
                        requireActivity(),
                        requireActivity().getString(R.string.error_no_network)
                    )
                }
            }
        }
    }

    private fun onPersonalInfoSuccess(info: UserData) {
        // Runs on every success emission, so fields and click listeners are refreshed each time
        // the data is delivered.
        binding.nameText.text = info.firstName
        binding.secondNameText.text = info.lastName

        // Phone and e-mail are changed through the validation screen
        binding.phoneText.isEnabled = true
        binding.phoneText.text = info.phone
        binding.phoneTextCover.setDebouncedOnClickListener {
            openValidateFragment(ValidateStartParam.OpenPhone(info.phone, 3))
        }

        binding.emailText.isEnabled = true
        binding.emailText.text = info.email
        binding.emailTextCover.setDebouncedOnClickListener {
            openValidateFragment(ValidateStartParam.OpenEmail(info.email, 3))
        }

        info.getBirthday()?.let {
            binding.birthdayText.setText(
                SimpleDateFormat(
                    "dd MMMM yyyy",
                    I18n.lastKnownLocale
                ).format(it)
            )
            // The Date object is stored in the tag so later code reads the exact value, not a
            // reparse of the localized text.
            binding.birthdayText.tag = it
            // Once a stored birthday exists, the field is disabled.
            binding.birthdayText.isEnabled = false
        }
        info.getPartnerBirthday()?.let {
            binding.partnerBirthday1Text.setText(
                SimpleDateFormat(
                    "dd MMMM yyyy",
                    I18n.lastKnownLocale
                ).format(it)
            )
            binding.partnerBirthday1Text.tag = it
            binding.partnerBirthday1Text.isEnabled = false
        }

        // The start parameter is checked on every success, so the picker opens again on each later
        // emission.
        if (arguments != null) {
            validateStartParam =
                requireArguments().getSerializable("BUNDLE_PARAM") as ValidateStartParam?
            if (validateStartParam == ValidateStartParam.OpenBirthDay) {
                // callOnClick runs the field's click listener directly, opening the date picker
                // without a user tap.
                binding.birthdayText.callOnClick()
            } else if (validateStartParam == ValidateStartParam.OpenPartnerBirthday) {
                binding.partnerBirthday1Text.callOnClick()
            }
        }
    }

    private fun onPersonalInfoError(error: Throwable) {
        if (activity != null) ActivityUtils.showError(requireActivity(), error)
    }

    private fun showDatePicker(v: View) {
        // A null tag means no date has been chosen or loaded yet.
        val tagDate = v.tag as Date?
        val currentDate = Calendar.getInstance()
        currentDate.time = Date()
        // Example: if today is day D of month M in year Y, validDate is day D of month M in year
        // Y-18.
        currentDate.add(Calendar.YEAR, -legalAge)
        val validDate = currentDate.time
        // The picker starts at the stored date, or at validDate when the field is empty.
        if (tagDate == null) {
            currentDate.time = validDate
        } else {
            currentDate.time = tagDate
        }

        // This changes the process-wide default locale to the app's last known locale before the
        // dialog is built, which affects all later default-locale formatting.
        Locale.setDefault(I18n.lastKnownLocale)

        val pickerDialog = DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                val textField = v as TextFieldLabel
                // Calendar.set(year, month, day) receives the picker's zero-based month, which is
                // the same base Calendar uses; the time of day is kept.
                currentDate[year, month] = dayOfMonth
                val formattedDate = currentDate.time
                textField.setText(
                    SimpleDateFormat(
                        "dd MMMM yyyy",
                        I18n.lastKnownLocale
                    ).format(formattedDate)
                )
                // Writing the tag is what makes the choice reach saveProfile; the text alone is
                // only for display.
                textField.tag = formattedDate
            },
            currentDate[Calendar.YEAR],
            currentDate[Calendar.MONTH],
            currentDate[Calendar.DAY_OF_MONTH]
        )
        val maxDate = pickerDialog.datePicker
        // The picker cannot go past validDate, so a chosen birthday is at least legalAge years in
        // the past.
        maxDate.maxDate = validDate.time
        pickerDialog.show()
    }

    private fun saveProfile() {
        val firstName = binding.nameText.text
        // Checks stop at the first empty name and show one message; phone, e-mail and dates are
        // not checked here.
        if (StringUtils.isEmpty(firstName)) {
            if (activity != null) {
                ActivityUtils.showMessage(requireActivity(), getString(R.string.error_first_name))
            }
            return
        }
        val lastName = binding.secondNameText.text
        if (StringUtils.isEmpty(lastName)) {
            if (activity != null) {
                ActivityUtils.showMessage(requireActivity(), getString(R.string.error_second_name))
            }
            return
        }
        val email = binding.emailText.text
        val phone = binding.phoneText.text
        // A null tag becomes a null birthday in UserData.
        val birthday = binding.birthdayText.tag as Date?
        val partnerBirthday1 = binding.partnerBirthday1Text.tag as Date?
        val userData = UserData(
            firstName,
            lastName,
            phone,
            email,
            birthday,
            partnerBirthday1
        )

        // The fragment itself is the lifecycle owner here, and each call to saveProfile observes a
        // new LiveData from the repository.
        viewModel.updatePersonalInfo(userData).observe(
            this,
            ResourceObserver(
                { onUpdatePersonalInfoSuccess() },
                { onUpdatePersonalInfoError(it) },
                {
                    // The third callback shows the overlay while the update runs; the success and
                    // error handlers both hide it again.
                    binding.progressOverlay.visibility = View.VISIBLE
                }
            )
        )
    }

    private fun onUpdatePersonalInfoSuccess() {
        binding.progressOverlay.visibility = View.GONE
        // Going back closes the edit screen after a successful save.
        requireActivity().onBackPressed()
    }

    private fun onUpdatePersonalInfoError(error: Throwable) {
        // The overlay is hidden before the error is shown, so the user can try again.
        binding.progressOverlay.visibility = View.GONE
        if (activity != null) {
            ActivityUtils.showError(requireActivity(), error)
        }
    }

    private fun openValidateFragment(validateStartParam: ValidateStartParam) {
        // Validation needs the network, so without it only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            ValidateActivity.start(requireActivity(), validateStartParam)
        } else {
            ActivityUtils.showToast(
                requireActivity(),
                requireActivity().getString(R.string.error_no_network)
            )
        }
    }

}
