/*
 * Lets the user enter an email address or phone number, checks it, asks for a verification code
 * and then opens the OTP screen. newInstance stores a ValidateStartParam under "BUNDLE_PARAM".
 * onViewCreated reads it to pick the email or phone texts and prefill the field, while a text
 * watcher normalizes what is typed. The validate button runs performReadInput, which sorts the
 * input and calls getCode. The view model's LiveData result drives the progress overlay and error
 * messages, and on success observeGetCode builds an OtpStartParam from the same argument and adds
 * OtpFragment. userPhone carries the international phone form from performReadInput to
 * observeGetCode.
 */
package ua.com.brisavel.app.ui.main.account.profile

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import ua.com.brisavel.app.R
import ua.com.brisavel.app.databinding.FragmentValidateBinding
import ua.com.brisavel.app.model.enums.OtpStartParam
import ua.com.brisavel.app.model.enums.ValidateStartParam
import ua.com.brisavel.app.repository.exception.AlreadyUsedException
import ua.com.brisavel.app.ui.base.BaseFragment
import ua.com.brisavel.app.ui.login.OtpFragment
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.FieldUtils
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener

class ValidateFragment : BaseFragment() {

    private var _binding: FragmentValidateBinding? = null
    /**
     * Throws IllegalStateException once _binding has been cleared in onDestroy; the delayed block
     * in onViewCreated relies on this and catches it.
     */
    private val binding: FragmentValidateBinding get() = checkNotNull(_binding)

    private lateinit var viewModel: ValidateFragmentViewModel
    private var userPhone: String? = null
    // Soft input mode restored when the fragment is destroyed
    private var originalMode: Int = 50
    /**
     * Copied from the start param's removeFragmFromStack; observeGetCode reads that value again
     * from the arguments rather than from this field.
     */
    private var removeFragmentFromStack: Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so each ValidateFragment instance gets its own view model built
        // by viewModelFactory.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ValidateFragmentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the keyboard hidden at first and resizes the window for it; the delayed block in
        // onViewCreated then opens the keyboard explicitly.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.window?.setSoftInputMode(originalMode)
        // Cleared in onDestroy rather than onDestroyView, so binding stays usable until the
        // fragment itself is destroyed.
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentValidateBinding.inflate(inflater, container, false)

        binding.validateButton.isActivated = true
        // Debounced so that rapid taps do not each start a code request and add another observer.
        binding.validateButton.setDebouncedOnClickListener {
            performReadInput()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.validateET.addTextChangedListener(object : TextWatcher {
            // Guards against re-entry: clearing and appending to the Editable fires
            // afterTextChanged again, and without this flag the watcher would call itself
            // recursively.
            var editSate = true

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (editSate) {
                    editSate = false
                    // Strips '+', spaces, parentheses and hyphens and lowercases the text, so "+38
                    // (067) 123-45-67" becomes "380671234567"; on the email screen only spaces are
                    // removed.
                    val isEmail = arguments?.getSerializable("BUNDLE_PARAM") is ValidateStartParam.OpenEmail
                    val str = if (isEmail) s.toString().lowercase().replace(" ", "")
                    else s.toString().lowercase().replace("[\\+ \\(\\)-]".toRegex(), "")
                    // Replaces the whole text in place, which moves the cursor to the end after
                    // every normalization.
                    s.clear()
                    s.append(str)
                    // Re-enabled only after both edits, so the nested callbacks they trigger are
                    // ignored.
                    editSate = true
                }
            }
        })

        // Only OpenEmail or OpenPhone change the texts and prefill the field with payload; any
        // other argument leaves the layout defaults.
        if (arguments != null) {
            if (requireArguments().getSerializable("BUNDLE_PARAM") is ValidateStartParam.OpenEmail) {
                val addEmail = requireArguments().getSerializable("BUNDLE_PARAM") as ValidateStartParam.OpenEmail
                removeFragmentFromStack = addEmail.removeFragmFromStack

                binding.validateHeader.text = getString(R.string.validate_your_email_header)
                binding.validateSubHeader.text = getString(R.string.validate_sub_header)
                binding.validateHint.text = getString(R.string.validate_email_hint)
                binding.validateET.hint1text = getString(R.string.auth_login_input_placeholder)
                binding.validateET.labelText.text = getString(R.string.auth_login_input_placeholder)

                val data = requireArguments().getSerializable("BUNDLE_PARAM") as ValidateStartParam.OpenEmail

                binding.validateET.text = data.payload
            }

            if (requireArguments().getSerializable("BUNDLE_PARAM") is ValidateStartParam.OpenPhone) {
                val addPhone = requireArguments().getSerializable("BUNDLE_PARAM") as ValidateStartParam.OpenPhone
                removeFragmentFromStack = addPhone.removeFragmFromStack

                binding.validateHeader.text = getString(R.string.validate_your_phone_header)
                binding.validateSubHeader.text = getString(R.string.validate_sub_header)
                binding.validateHint.text = getString(R.string.validate_phone_hint)
                binding.validateET.hint1text = getString(R.string.profile_phone)
                binding.validateET.labelText.text = getString(R.string.profile_phone)

                val data = requireArguments().getSerializable("BUNDLE_PARAM") as ValidateStartParam.OpenPhone

                binding.validateET.text = data.payload
            }
        }

        // Delayed by 250 ms so that focus and the keyboard are applied after the view is laid out;
        // if the fragment is gone by then, binding or requireActivity throws and the catch just
        // logs.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                binding.validateET.editText.requestFocus()
                binding.validateET.editText.setSelection(binding.validateET.editText.length())
                UiUtils.showKeyboard(requireActivity(), binding.validateET.editText)

                // An empty field is also clicked, presumably so the custom input view can react in
                // its own way when there is no prefilled value.
                if (binding.validateET.editText.length() == 0) {
                    binding.validateET.performClick()
                }
            } catch (e: Exception) {
                Log.d(logTag, "Can not execute delayed action over UI, because binding already disposed")
            }
        }, 250)
    }

    override fun onResume() {
        super.onResume()

        val activity = requireActivity()
        if (activity is ValidateActivity) {
            // Reinstalled on every resume and only when hosted by ValidateActivity; back hides the
            // keyboard and finishes the whole activity instead of popping the fragment.
            activity.getBackButtonFromActivity()?.setDebouncedOnClickListener {
                UiUtils.hideKeyboard(requireActivity(), binding.validateET.editText)
                requireActivity().finish()
            }
        }
    }

    private fun performReadInput() {
        // Resets the hint colour and field error left over from a previous attempt before the new
        // check.
        hideError()
        if (!TextUtils.isEmpty(binding.validateET.text)) {
            val emailOrPhone = binding.validateET.text!!
            UiUtils.hideKeyboard(activity, binding.validateET.editText)

            // Checked in order, and the first match wins: email, then a full phone check, then
            // digits only. Anything else is an error, and empty text only shakes the form.
            when {
                FieldUtils.isEmailValid(emailOrPhone) -> {
                    getCode(emailOrPhone, null)
                }

                FieldUtils.isPhoneValidFullCheck(emailOrPhone) -> {
                    // A number that passes the full check still has to be all digits once the plus
                    // is removed, otherwise it is rejected.
                    if (FieldUtils.containsOnlyDigits(FieldUtils.removePlusFromPhoneNumber(emailOrPhone))) {
                        userPhone = FieldUtils.getInternationalPhone(emailOrPhone)
                        getCode(null, userPhone)
                    } else {
                        showError()
                    }
                }

                FieldUtils.containsOnlyDigits(emailOrPhone) -> {
                    // Bare digits get a plus added and must then pass the full phone check; the
                    // watcher strips '+', so typed phone numbers usually end up here.
                    val phoneWithPlus = FieldUtils.addPlusToPhoneNumber(emailOrPhone)
                    if (FieldUtils.isPhoneValidFullCheck(phoneWithPlus)) {
                        userPhone = FieldUtils.getInternationalPhone(phoneWithPlus)
                        getCode(null, userPhone)
                    } else {
                        showError()
                    }
                }

                else -> {
                    showError()
                }
            }
        } else {
            showErrorAndShake()
        }
    }

    private fun getCode(email: String?, phone: String?) {
        // Observed with viewLifecycleOwner so the observer goes away with the view; each call
        // observes a fresh LiveData from the view model.
        viewModel.getCode(email, phone).observe(
            viewLifecycleOwner, ResourceObserver(
                Consumer<Void?> { observeGetCode() },
                Consumer<Throwable> { throwable ->
                    binding.progressOverlay.setVisibility(View.GONE)
                    // The email branch calls getCode with a non-empty email and a null phone, and
                    // the phone branches pass a null email, so this picks the email or phone
                    // wording.
                    if (throwable is AlreadyUsedException) {
                        when {
                            !TextUtils.isEmpty(email) -> {
                                ActivityUtils.showMessage(
                                    checkNotNull(activity),
                                    getString(R.string.validate_already_used_email_error)
                                )
                            }
                            else -> {
                                ActivityUtils.showMessage(
                                    checkNotNull(activity),
                                    getString(R.string.validate_already_used_phone_error)
                                )
                            }
                        }
                    } else {
                        ActivityUtils.showError(checkNotNull(activity), throwable)
                    }
                },
                Action { binding.progressOverlay.setVisibility(View.VISIBLE) })
        )
    }

    private fun observeGetCode() {
        // The OTP mode follows the screen's start param, not which branch of performReadInput
        // matched the input.
        if (arguments != null) {
            if (requireArguments().getSerializable("BUNDLE_PARAM") is ValidateStartParam.OpenEmail) {
                // The start param's removeFragmFromStack value is passed on to the OTP screen.
                val fromToOtpScreen = (requireArguments().getSerializable("BUNDLE_PARAM") as ValidateStartParam.OpenEmail).removeFragmFromStack
                val otpStartParam = OtpStartParam.AddEmail(fromToOtpScreen)
                openOtpFragment(otpStartParam, binding.validateET.text.toString())
            } else if (requireArguments().getSerializable("BUNDLE_PARAM") is ValidateStartParam.OpenPhone && userPhone != null) {
                val fromToOtpScreen = (requireArguments().getSerializable("BUNDLE_PARAM") as ValidateStartParam.OpenPhone).removeFragmFromStack
                val otpStartParam = OtpStartParam.AddPhone(fromToOtpScreen)
                openOtpFragment(otpStartParam, userPhone!!)
            }
            // The overlay is hidden only when arguments exist; without them it stays visible.
            binding.progressOverlay.setVisibility(View.GONE)
        }
    }

    /**
     * Used for empty input: the field shakes and is marked as an error, and the hint turns tomato.
     */
    private fun showErrorAndShake() {
        performShakeForm()
        binding.validateHint.setTextColor(ContextCompat.getColor(binding.validateHint.context, R.color.tomato))
    }

    /**
     * Marks the field with a null message and turns the hint tomato, with no animation.
     */
    private fun showError() {
        binding.validateET.showError(null)
        binding.validateHint.setTextColor(ContextCompat.getColor(binding.validateHint.context, R.color.tomato))
    }

    private fun hideError() {
        binding.validateET.hideError()
        // heather is the hint's normal colour, which hideError restores before every new check.
        binding.validateHint.setTextColor(ContextCompat.getColor(binding.validateHint.context, R.color.heather))
    }

    private fun performShakeForm() {
        // Checked because loadAnimation needs a Context, which requireActivity would throw for if
        // the fragment is detached.
        if (null != activity) {
            val shake = AnimationUtils.loadAnimation(requireActivity(), R.anim.shake_animation)
            binding.validateET.startAnimation(shake)
            binding.validateET.showError(null)
        }
    }

    private fun openOtpFragment(otpStartParam: OtpStartParam, emailOrPhone: String) {
        val fragment = OtpFragment.newInstance(otpStartParam, emailOrPhone)
        // OtpFragment is added on top of this fragment, and this fragment stays where it is.
        ActivityUtils.addFragmentToActivity(requireActivity(), fragment, true)
    }

    companion object {
        /**
         * Creating the fragment any other way leaves arguments null, so no screen texts are set
         * and observeGetCode does nothing.
         */
        fun newInstance(validateStartParam: ValidateStartParam): ValidateFragment {
            val fragment = ValidateFragment()
            // Sized for the single "BUNDLE_PARAM" entry that every lookup in the fragment reads.
            val args = Bundle(1)
            args.putSerializable("BUNDLE_PARAM", validateStartParam)
            fragment.arguments = args
            return fragment
        }
    }
}
