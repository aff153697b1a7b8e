/*
 * Shows a six-digit code entry screen that serves either a login or registration challenge or the
 * confirmation of an added email or phone. The arguments built by newInstance choose the mode. In
 * Regular mode the code answers the app-wide challengeContinuation and the result is read from the
 * view model's getSession LiveData. In AddEmail and AddPhone modes the code goes to
 * confirmEmailPhone, then getPersonalInfo, then updatePersonalInfoLocal, and finally to the
 * confirmation screen. Reaching six characters submits automatically through DefaultTextWatcher.
 * The view model's timerLiveData switches the toolbar label between a black countdown, a red
 * clickable resend and a green sent state, while limit errors open one exceeded-attempts bottom
 * dialog guarded by isExceededAttemptsDialogShown.
 */
package ua.com.brisavel.app.ui.login

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserLambdaValidationException
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.model.UserData
import ua.com.brisavel.app.model.enums.OtpStartParam
import ua.com.brisavel.app.repository.exception.AlreadyUsedException
import ua.com.brisavel.app.repository.exception.IpCallsExceededException
import ua.com.brisavel.app.ui.main.account.profile.AddEmailPhoneConfirmationFragment
import ua.com.brisavel.app.ui.main.account.support.SupportFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.alert.BottomAlertDialog
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.FieldUtils
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.pincode.MyPopUpWindow
import ua.com.brisavel.app.widget.pincode.PinView

@SuppressLint("SetTextI18n")
class OtpFragment : BaseLoginSignUpFragment() {
    /**
     * Shared by the keyboard-offset runnable and the delayed green-to-black label switch; onBack
     * removes all of its pending callbacks at once.
     */
    private val handler = Handler()
    /**
     * Delay in milliseconds (7 seconds) that the green sent label stays before funBlackText
     * restarts the countdown.
     */
    private val resendClickSmallDelay = 7000L
    /**
     * Exact text length that activates the send button and triggers automatic submission in
     * DefaultTextWatcher.
     */
    private val PINCODE_LENGTH = 6
    /**
     * Looked up from timerView on every resume; BLACK_TEXT events write the countdown into
     * textClock and a fixed label into staticText.
     */
    private var staticText: TextView? = null
    private var textClock: TextView? = null
    private var pause: Boolean? = false
    /**
     * Refreshed from the view model at the start of each sendPinCodeToCognito call;
     * onGetSessionError reuses it to request a fresh continuation.
     */
    private var guid: String? = null
    private lateinit var scrollView: ScrollView
    private lateinit var sendButton: View
    /**
     * Assigned in preparePinView, which onCreateView calls before any listener or watcher that
     * reads it is installed.
     */
    private lateinit var pinCodeET: PinView
    /**
     * Read from the arguments in onCreateView and passed to the view model; it chooses
     * registration or login wording for both the title and the button.
     */
    private var newUserFlag: Boolean = false

    private lateinit var firstLabel: TextView
    private lateinit var pinCodeBackground: ImageView
    private lateinit var validateButtonText: TextView
    /**
     * A new popup is built on each long press; typing, back, keyboard changes and limit errors
     * dismiss it.
     */
    private var myPopUpWindow: MyPopUpWindow? = null
    /**
     * Stops showExceededAttemptsDialog from stacking dialogs. It is cleared on view creation, on a
     * full six-character entry, on a Regular send button press, and when the dialog's button is
     * pressed.
     */
    private var isExceededAttemptsDialogShown: Boolean = false
    /**
     * Set in onCreateView only when arguments exist; afterTextChanged checks the arguments first
     * before reading it.
     */
    private lateinit var otpStartParam: OtpStartParam
    /**
     * In AddPhone mode onCreateView replaces it with the international form. It is then passed to
     * confirmEmailPhone and updatePersonalInfoLocal, and to the phone check made on Regular login
     * success.
     */
    private var emailOrPhoneString: String? = null
    companion object {
        /**
         * Builds the bundle that every later argument lookup reads. playHeaderAnim is stored only
         * when non-null, so the getBoolean call in onCreate yields false when it was omitted.
         * emailOrPhoneString is stored with putSerializable and read back with getString in
         * onCreateView and resendPinCodeConfirmEmailPhone.
         */
        fun newInstance(
            param: OtpStartParam,
            emailOrPhoneString: String? = null,
            playHeaderAnim: Boolean? = null,
            newUser: Boolean = false
        ): OtpFragment {
            return OtpFragment().apply {
                arguments = Bundle(3).also {
                    if (playHeaderAnim != null) {
                        it.putBoolean(ANIMATION_PLAYED_PARAM, playHeaderAnim)
                    }
                    it.putSerializable(OTP_START_PARAM, param)
                    it.putSerializable(EMAIL_OR_PHONE_PARAM, emailOrPhoneString)
                    it.putSerializable(NEW_USER_FLAG, newUser)
                }
            }
        }

        /**
         * Bundle keys shared by newInstance and every argument lookup in this class.
         */
        private const val ANIMATION_PLAYED_PARAM = "ANIMATION_PLAYED_PARAM"
        private const val NEW_USER_FLAG = "NEW_USER_FLAG"
        private const val OTP_START_PARAM = "OTP_START_PARAM"
        private const val EMAIL_OR_PHONE_PARAM = "EMAIL_OR_PHONE_PARAM"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Tells the view model whether the header animation already ran; a missing key reads
            // as false.
            loginViewModel.setAnimAlreadyPlayed(it.getBoolean(ANIMATION_PLAYED_PARAM))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_login_enter_pincode, container, false)

        val descriptionTextView: TextView = view.findViewById(R.id.descriptionText)
        // Bolds the identifier at the end of the description. The span starts at the total length
        // minus the identifier length, so a 30-character text with a 13-character identifier gets
        // characters 17 to 30 in bold. getLoginUserPhoneOrEmailForOTP must return non-null here,
        // or the !! throws.
        val fullString =
            view.context.getString(
                R.string.auth_code_text,
                loginViewModel.getLoginUserPhoneOrEmailForOTP()
            )
        val formattedText = SpannableString(fullString)
        formattedText.setSpan(
            StyleSpan(Typeface.BOLD),
            fullString.length - loginViewModel.getLoginUserPhoneOrEmailForOTP()!!.length,
            formattedText.length,
            0
        )
        descriptionTextView.text = formattedText

        firstLabel = view.findViewById(R.id.firstLabel)
        pinCodeBackground = view.findViewById(R.id.pinCodeViewBackground)
        validateButtonText = view.findViewById(R.id.validateButtonText)
        scrollView = view.findViewById(R.id.scrollView)
        sendButton = view.findViewById(R.id.validateButton)

        // Must run before the argument handling below, because it assigns pinCodeET and installs
        // the watcher that reads sendButton and otpStartParam.
        preparePinView(view)

        val helpTextView: TextView? = view.findViewById(R.id.helpText)

        createHelpDialog()
        helpTextView?.setDebouncedOnClickListener {
            ActivityUtils.replaceFragmentToActivity(requireActivity(), SupportFragment(), true)
        }

        // Starts inactive; DefaultTextWatcher activates it only at exactly six characters.
        sendButton.isActivated = false

        val loginProgress = view.findViewById<ConstraintLayout>(R.id.progressOverlay)
        // Stored in the loginProgress property so that every request observer in this class can
        // show and hide the overlay.
        this.loginProgress = loginProgress

        arguments?.let {
            // These casts throw if the keys are absent, so the fragment has to be created through
            // newInstance.
            otpStartParam = it.getSerializable(OTP_START_PARAM) as OtpStartParam
            newUserFlag = it.getSerializable(NEW_USER_FLAG) as Boolean
            loginViewModel.setNewUserFlag(newUserFlag)
            emailOrPhoneString = it.getString(EMAIL_OR_PHONE_PARAM)

            // Regular mode redraws the bold description and wires the send button. A press submits
            // to the challenge only while the button is activated, and it clears the dialog guard
            // first.
            if (otpStartParam is OtpStartParam.Regular) {

                val fullString =
                    descriptionTextView.context.getString(
                        R.string.auth_code_text,
                        loginViewModel.getLoginUserPhoneOrEmailForOTP()
                    )
                val formattedText = SpannableString(fullString)
                formattedText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    fullString.length - loginViewModel.getLoginUserPhoneOrEmailForOTP()!!.length,
                    formattedText.length,
                    0
                )
                descriptionTextView.text = formattedText


                sendButton.setDebouncedOnClickListener {
                    if (sendButton.isActivated) {
                        isExceededAttemptsDialogShown = false
                        sendPinCodeToCognito()
                    }
                }

                firstLabel.text =
                    if (newUserFlag) getString(R.string.auth_code_title_registration) else getString(
                        R.string.auth_code_title_login
                    )
            } else if (otpStartParam is OtpStartParam.AddPhone || otpStartParam is OtpStartParam.AddEmail) {
                // The Add modes are configured only when an identifier was passed; without one the
                // title and the send button keep their layout defaults.
                emailOrPhoneString?.let {
                    if (otpStartParam is OtpStartParam.AddPhone) {
                        // The phone is reformatted before it is displayed, so the bold span length
                        // and the later confirm call both use the international form.
                        emailOrPhoneString = FieldUtils.getInternationalPhone(emailOrPhoneString!!)
                    }
                    val fullString =
                        descriptionTextView.context.getString(
                            R.string.auth_code_text,
                            emailOrPhoneString!!
                        )
                    val formattedText = SpannableString(fullString)
                    formattedText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        fullString.length - emailOrPhoneString!!.length,
                        formattedText.length,
                        0
                    )
                    descriptionTextView.text = formattedText


                    // Unlike Regular mode, this listener does not check isActivated, so a press
                    // submits whatever the field currently holds.
                    sendButton.setDebouncedOnClickListener {
                        sendPincodeToMiddleware(otpStartParam)
                    }

                    firstLabel.text =
                        if (otpStartParam is OtpStartParam.AddPhone) getString(R.string.auth_code_confirm_phone)
                        else getString(R.string.auth_code_confirm_email)
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Сбрасываем флаг при создании view
        isExceededAttemptsDialogShown = false
        
        loginViewModel.setIsToShowOtpFragment()

    }

    override fun onResume() {
        super.onResume()
        // The activity is the lifecycle owner here, so this observer is tied to the activity
        // rather than the fragment; onPause removes it.
        loginViewModel.timerLiveData.observe(currentActivity!!, ::onTimerTextChanged)
        textClock = timerView?.findViewById(R.id.clockText)
        staticText = timerView?.findViewById(R.id.staticText)
        pause = false
        loginViewModel.checkRightText()
        // The button label depends on the mode and on newUserFlag, and is reapplied on each
        // resume.
        setValidateButtonText()
    }

    override fun onPause() {
        super.onPause()
        // removeObservers with the activity as owner drops every timerLiveData observer owned by
        // that activity, not only this fragment's observer.
        loginViewModel.timerLiveData.removeObservers(currentActivity!!)
        // Clears the resend handler that funRedText installs on the toolbar label.
        toolbarRightText?.setOnClickListener(null)
        pause = true
        val parentActivity = requireActivity() as? LoginActivity
        parentActivity?.getToolbarFromActivity()?.visibility = View.GONE
    }

    override fun onKeyBoardOpened(isOpen: Boolean) {
        // Any open paste popup is closed first, whichever way the keyboard changed.
        myPopUpWindow?.let {
            if (it.isShowing == true) {
                it.dismissPopup()
            }
        }

        if (isOpen) {
            // С небольшой задержкой проверяем видимую область и сдвигаем поле ввода над клавиатурой
            handler.postDelayed({
                try {
                    val activity = requireActivity()
                    val rootView = activity.findViewById<View>(android.R.id.content)

                    val rect = Rect()
                    rootView.getWindowVisibleDisplayFrame(rect)

                    // The keyboard height is the root height minus the visible frame bottom. For
                    // example, a root of 2000 px and a visible bottom of 1200 px give 800 px,
                    // which is above the 15% threshold of 300 px, so the keyboard counts as open.
                    val keypadHeight = rootView.height - rect.bottom
                    val screenHeight = rootView.height

                    if (keypadHeight > screenHeight * 0.15) {
                        val location = IntArray(2)
                        pinCodeET.getLocationOnScreen(location)
                        // When the input's bottom edge comes within 200 px of the visible bottom,
                        // the container is shifted up to leave exactly that gap. With inputBottom
                        // 1150 and visibleBottom 1200, translateY is 1200 − 1150 − 200 = −150.
                        val inputBottom = location[1] + pinCodeET.height

                        val visibleBottom = rect.bottom

                        if (inputBottom > visibleBottom - 200) {
                            val translateY = visibleBottom - inputBottom - 200
                            // The animation targets the pin view's grandparent; the
                            // keyboard-closed branch animates the same view back to zero.
                            val scrollViewContainer = (pinCodeET.parent.parent as? View)
                            scrollViewContainer?.animate()
                                ?.translationY(translateY.toFloat())
                                ?.setDuration(300)
                                ?.start()
                        }
                        pinCodeET.requestFocus()
                    }
                } catch (e: Exception) {
                    // Any failure here, such as requireActivity throwing after the fragment
                    // detaches, still ends with the field being focused.
                    pinCodeET.requestFocus()
                }
            }, 100)
        } else {
            // keyboard closed
            (pinCodeET.parent.parent as? View)?.animate()
                ?.translationY(0f)
                ?.setDuration(300)
                ?.start()
        }
    }

    override fun onBack(): Boolean {
        // While the paste popup is showing, back only closes it and returns false. Otherwise the
        // method stops the timer, drops pending handler work, hides the keyboard and toolbar, and
        // returns true.
        myPopUpWindow?.let {
            if (it.isShowing == true) {
                it.dismissPopup()
                return false
            }
        }

        loginViewModel.cancelTimer()
        // Cancels both the delayed funBlackText call and any pending keyboard offset, so neither
        // of them runs after leaving.
        handler.removeCallbacksAndMessages(null)
        UiUtils.hideKeyboard(currentActivity!!, pinCodeET)
        toolBar?.visibility = View.GONE
        backButton?.visibility = View.GONE
        return true
    }

    private fun preparePinView(fragmentView: View) {
        pinCodeET = fragmentView.findViewById(R.id.emailText)
        val pinView = pinCodeET
        pinView.setTextColor(ResourcesCompat.getColorStateList(pinView.resources, R.color.dark, activity?.theme))
        pinView.setAnimationEnable(true)// start animation when adding text
        pinView.textSize = 22f
        // Отключаем системное меню выделения текста
        pinView.customSelectionActionModeCallback = object : ActionMode.Callback {
            // Returning false from onCreateActionMode stops the system selection menu from
            // opening; the long-press popup below supplies paste instead.
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

            override fun onDestroyActionMode(mode: ActionMode?) {
            }
        }

        // Отслеживаем меню Вставить
        pinView.setOnLongClickListener { v ->
            myPopUpWindow?.let {
                if (it.isShowing) {
                    it.dismissPopup()
                }
            }
            // The popup's listener pastes into the pin view and then dismisses itself.
            myPopUpWindow = MyPopUpWindow(pinView.context)

            myPopUpWindow?.addListeners {
                myPopUpWindow?.performPastTo(pinView)
                myPopUpWindow?.dismissPopup()
            }
            myPopUpWindow?.showPopUp(pinView, v, pinView.context)
            // Returning false leaves the long press unconsumed, so the view's own long-click
            // handling still runs.
            false
        }

        pinView.addTextChangedListener(DefaultTextWatcher())

        // On focus the keyboard is shown and the frame swaps to the focused drawable; on focus
        // loss the frame swaps back to the unfocused drawable.
        pinView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                UiUtils.showKeyboard(activity, pinView)
            if (hasFocus) {
                pinCodeBackground.background =
                    v.context.getDrawable(R.drawable.bg_edittext_focused)
            } else {
                pinCodeBackground.background =
                    v.context.getDrawable(R.drawable.bg_edittext_unfocused)
            }
        }

        pinView.setDebouncedOnClickListener {
            UiUtils.showKeyboard(activity, pinView)
            // After the first tap the focus listener is removed, so later focus changes no longer
            // swap the background or open the keyboard.
            pinView.onFocusChangeListener = null
        }

        // Posted through the view's queue with a 100 ms delay, so focus is requested after
        // onCreateView has returned the view.
        pinCodeET.postDelayed({
            pinCodeET.isFocusableInTouchMode = true
            pinCodeET.requestFocus()
        }, 100)
    }

    /**
     * Requests a new login or registration code with the stored email and phone. The loading
     * callback shows the overlay, success calls performWorkWithGreenText, and each error type
     * picks one of three outcomes: the exceeded-attempts dialog, the IP-limit dialog, or a generic
     * error followed by the red resend label.
     */
    private fun resendPinCodeLoginRegistration() {
        val email: String?
        val phone: String?
        email = loginViewModel.getLoginEmail()
        phone = loginViewModel.getLoginPhone()
        loginViewModel.getUserGuid(email, phone)
            .observe(this, ResourceObserver(
                Consumer {
                    loginProgress.visibility = View.GONE
                    loginViewModel.performWorkWithGreenText()
                },
                Consumer { throwable ->
                    loginProgress.visibility = View.GONE
                    if (throwable is UserLambdaValidationException) {
                        pinCodeET.setText(null)
                        myPopUpWindow?.let {
                            it.dismissPopup()
                        }
                        showExceededAttemptsDialog()
                    } else if (throwable is IpCallsExceededException) {
                        // Показываем диалог при лимите попыток на IP
                        showIpCallsExceededDialog()
                    } else {
                        // The generic error and the red label appear only while an activity is
                        // attached.
                        if (activity != null) {
                            ActivityUtils.showError(getActivity()!!, throwable)
                            funRedText()
                        }
                    }
                },
                Action {
                    loginProgress.visibility = View.VISIBLE
                }
            ))
    }

    /**
     * Picks the email or the phone from the arguments according to the mode and leaves the other
     * null, so getCode receives one of them. If the arguments are missing or the mode is Regular,
     * both are null.
     */
    private fun resendPinCodeConfirmEmailPhone() {
        var email: String? = null
        var phone: String? = null
        if (arguments != null) {
            val param = requireArguments().get(OTP_START_PARAM)
            val text = requireArguments().getString(EMAIL_OR_PHONE_PARAM)
            when (param) {
                is OtpStartParam.AddEmail -> email = text
                is OtpStartParam.AddPhone -> phone = text
            }
        }

        loginViewModel.getCode(email, phone)
            .observe(this, ResourceObserver(
                Consumer {
                    loginProgress.visibility = View.GONE
                    loginViewModel.performWorkWithGreenText()
                },
                Consumer { throwable ->
                    loginProgress.visibility = View.GONE
                    when (throwable) {
                        is AlreadyUsedException -> {
                            // The already-used message follows whichever field was set: email when
                            // it is non-empty, phone otherwise.
                            if (!TextUtils.isEmpty(email)) {
                                ActivityUtils.showMessage(
                                    getActivity()!!,
                                    getString(R.string.validate_already_used_email_error)
                                )
                            } else {
                                ActivityUtils.showMessage(
                                    getActivity()!!,
                                    getString(R.string.validate_already_used_phone_error)
                                )
                            }
                        }

                        is UserLambdaValidationException -> {
                            pinCodeET.setText(null)
                            myPopUpWindow?.let {
                                it.dismissPopup()
                            }
                            showExceededAttemptsDialog()
                        }
                        else -> {
                            ActivityUtils.showError(getActivity()!!, throwable)
                            funRedText()
                        }
                    }
                },
                Action {
                    loginProgress.visibility = View.VISIBLE
                }
            ))
    }

    /**
     * Hides the keyboard and submits the field text together with the mode and the identifier,
     * which becomes an empty string when null. On success the chain continues with
     * getPersonalInfo, whose observer hands the data to onGetPersonalInfoSuccess or the error to
     * onPersonalInfoError.
     */
    private fun sendPincodeToMiddleware(otpStartParam: OtpStartParam) {
        UiUtils.hideKeyboard(requireActivity(), pinCodeET)
        loginViewModel.confirmEmailPhone(
            pinCodeET.text.toString(),
            otpStartParam,
            emailOrPhoneString ?: ""
        ).observe(this, ResourceObserver(
            Consumer {
                loginProgress.visibility = View.GONE
                // После отправки кода на бэк получаем обновленную информацию
                loginViewModel.getPersonalInfo().observe(
                    this, ResourceObserver(
                        Consumer { onGetPersonalInfoSuccess(it!!) },
                        Consumer(::onPersonalInfoError)
                    )
                )
            },
            Consumer { throwable ->
                loginProgress.visibility = View.GONE
                // Unlike the resend paths, a generic error here shows the error only and does not
                // switch the toolbar to the red resend label.
                when (throwable) {
                    is AlreadyUsedException -> {
                        if (otpStartParam is OtpStartParam.AddEmail) {
                            ActivityUtils.showMessage(
                                getActivity()!!,
                                getString(R.string.validate_already_used_email_error)
                            )
                        } else if (otpStartParam is OtpStartParam.AddPhone) {
                            ActivityUtils.showMessage(
                                getActivity()!!,
                                getString(R.string.validate_already_used_phone_error)
                            )
                        }
                    }

                    is UserLambdaValidationException -> {
                        pinCodeET.setText(null)
                        myPopUpWindow?.let {
                            it.dismissPopup()
                        }
                        showExceededAttemptsDialog()
                    }
                    else -> {
                        ActivityUtils.showError(getActivity()!!, throwable)
                    }
                }
            },
            Action {
                loginProgress.visibility = View.VISIBLE
            }
        ))
    }

    /**
     * Получаем успешный ответ от middleware. Обновляем информацию о юзере локально. Если все хорошо -
     * открываем экран подтверждения, иначе - ошибка
     */
    internal fun onGetPersonalInfoSuccess(personalInfo: UserData) {
        // The whole step is skipped when emailOrPhoneString is null. Otherwise the pin text, the
        // fetched data, the identifier and the mode go to updatePersonalInfoLocal.
        emailOrPhoneString?.let { emailOrPhone ->
            loginViewModel.updatePersonalInfoLocal(
                pinCodeET.text.toString(),
                personalInfo,
                emailOrPhone,
                otpStartParam
            ).observe(this, ResourceObserver(
                Consumer {
                    onUpdatePersonalInfoSuccess(emailOrPhoneString!!)
                },
                Consumer {
                    onUpdatePersonalInfoError(it)
                },
                Action { loginProgress.visibility = View.VISIBLE }
            ))
        }
    }

    /**
     * Успешно обновлена инфа и состояние обновленной инфы - для дальнейшего вывода
     */
    private fun onUpdatePersonalInfoSuccess(emailOrPhone: String) {
        // On its first value the observer removes every activity-owned observer of this LiveData,
        // so only one value is handled. The content is cast to String, and that cast throws for
        // any other type.
        loginViewModel.lastLoginEmailOrPhoneUnmodefiedLiveData
            .observe(currentActivity!!, Observer {
                loginViewModel.lastLoginEmailOrPhoneUnmodefiedLiveData.removeObservers(currentActivity!!)
                checkLastLoginCredential(it.peekContent() as String, emailOrPhone)
            })
        loginViewModel.getLastLoggedEmailOrPhone()
    }

    private fun checkLastLoginCredential(
        lastLoginCredential: String,
        emailOrPhone: String
    ) {
        // Navigation happens straight after the view model check, without waiting for any result
        // from it.
        loginViewModel.checkLastLoginCredential(lastLoginCredential, emailOrPhone)
        openAddEmailPhoneConfirmationFragment()
    }

    /**
     * Only AddEmail and AddPhone navigate to the confirmation screen; AddPhone also clears the
     * last saved delivery phone first. Nothing happens while the fragment is detached.
     */
    private fun openAddEmailPhoneConfirmationFragment() {
        if (activity != null) {
            val param = requireArguments().getSerializable(OTP_START_PARAM)
            if (param is OtpStartParam.AddEmail) {
                ActivityUtils.replaceFragmentToActivity(
                    requireActivity(),
                    AddEmailPhoneConfirmationFragment.newInstance(param),
                    false
                )
            } else if (param is OtpStartParam.AddPhone) {
                loginViewModel.clearLastSavedDeliveryPhone()
                ActivityUtils.replaceFragmentToActivity(
                    requireActivity(),
                    AddEmailPhoneConfirmationFragment.newInstance(param),
                    false
                )
            }
        }
    }

    /**
     * Не удалось получить обновлелнную информацию.
     */
    internal fun onPersonalInfoError(throwable: Throwable) {
        // The overlay is hidden even when the fragment is detached; the error is shown only while
        // an activity is attached.
        loginProgress.visibility = View.GONE
        activity?.let {
            ActivityUtils.showError(requireActivity(), throwable)
        }
    }

    private fun onUpdatePersonalInfoError(throwable: Throwable) {
        // Ends the local-update step the same way onPersonalInfoError ends the fetch step.
        loginProgress.visibility = View.GONE
        activity?.let {
            ActivityUtils.showError(requireActivity(), throwable)
        }
    }

    /**
     * Answers the authentication challenge with the entered code. An empty field or a missing guid
     * makes it return silently. When no challengeContinuation is stored yet, it requests one with
     * getSessionSaveContinuation and returns; getNewContinuationObserver later calls this method
     * again from its Action callback.
     */
    private fun sendPinCodeToCognito() {
        guid = loginViewModel.getLoginGuid()
        if (TextUtils.isEmpty(pinCodeET.text)) {
            return
        }
        val pincode = pinCodeET.text.toString()
        if (TextUtils.isEmpty(guid)) {
            return
        }
        if (BrisaVelApp.getBrisaVelApp().challengeContinuation == null) {
            guid?.let { guid -> loginViewModel.getSessionSaveContinuation(guid,BrisaVelApp.getBrisaVelApp()).observe(this, getNewContinuationObserver) }
            return
        }

        // If the session LiveData already has observers, getNewContinuationObserver is detached
        // from it before the answer is sent.
        if (loginViewModel.getSession(guid!!, BrisaVelApp.getBrisaVelApp()).hasObservers()) {
            loginViewModel.getSession(guid!!, BrisaVelApp.getBrisaVelApp()).removeObserver(
                getNewContinuationObserver
            )
        }

        // The code is set as the ANSWER challenge response, then continueTask resumes the flow;
        // the outcome is read from getSession below.
        BrisaVelApp.getBrisaVelApp().challengeContinuation?.setChallengeResponse(
            "ANSWER",
            pincode
        )
        BrisaVelApp.getBrisaVelApp().challengeContinuation?.continueTask()

        // The observer is attached only when none is present, so repeated submissions do not stack
        // observers. Both outcome callbacks then remove all of this fragment's observers from that
        // LiveData.
        if (!loginViewModel.getSession(
                guid!!,
                BrisaVelApp.getBrisaVelApp()
            ).hasObservers()
        ) {
            loginViewModel.getSession(guid!!, BrisaVelApp.getBrisaVelApp()).observe(this, ResourceObserver(
                Consumer {
                    UiUtils.hideKeyboard(getActivity()!!, pinCodeET)
                    // onLoginSuccess receives whether the identifier passes the full phone check,
                    // together with the submitted code.
                    onLoginSuccess(FieldUtils.isPhoneValidFullCheck(emailOrPhoneString), pincode)
                    loginViewModel.getSession(guid!!,BrisaVelApp.getBrisaVelApp()).removeObservers(this)
                },
                Consumer {
                    onGetSessionError(it)
                    loginViewModel.getSession(guid!!, BrisaVelApp.getBrisaVelApp()).removeObservers(this)
                },
                Action { }
            ))
        }
    }

    /**
     * Shows the timer, makes the label non-clickable and starts the view model timer. It does
     * nothing if the label is missing or the fragment is not added.
     */
    private fun funBlackText() {
        val textView = toolbarRightText
        if (textView != null && isAdded) {
            timerView?.visibility = View.VISIBLE
            textView.isClickable = false
            loginViewModel.startTimer()
        }
    }

    /**
     * Turns the label into a red, clickable resend action. A tap disables further clicks, then
     * resends through the path that matches the mode; Regular mode or missing arguments use the
     * login and registration resend.
     */
    private fun funRedText() {
        val textView = toolbarRightText
        if (textView != null && isAdded) {
            textView.isClickable = true
            textView.text = resources.getString(R.string.auth_code_resend_message)
            textView.visibility = View.VISIBLE

            textView.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.tomato_two,
                    activity?.theme
                )
            )

            textView.setDebouncedOnClickListener {
                textView.isClickable = false
                if (arguments != null) {
                    // The cast throws if the key does not hold an OtpStartParam.
                    when (requireArguments().get(OTP_START_PARAM) as OtpStartParam) {
                        is OtpStartParam.AddEmail, is OtpStartParam.AddPhone -> {
                            resendPinCodeConfirmEmailPhone()
                        }
                        else -> resendPinCodeLoginRegistration()
                    }
                } else {
                    resendPinCodeLoginRegistration()
                }
            }
        }
    }

    /**
     * Shows the green, non-clickable sent label. After resendClickSmallDelay it hands over to
     * funBlackText, which starts the timer again.
     */
    private fun funGreenText() {
        val textView = toolbarRightText
        if (textView != null && isAdded) {
            textView.apply {
                visibility = View.VISIBLE
                text = this@OtpFragment.resources.getString(R.string.auth_code_resend_sent)
                setTextColor(ContextCompat.getColor(context, R.color.dark_mint_two))
                isClickable = false
            }
            handler.postDelayed({
                // через 7 секунд меняем на черную
                funBlackText()
            }, resendClickSmallDelay)
        }
    }

    private fun setValidateButtonText() {
        if (arguments != null) {
            // Regular mode takes the login or registration wording from
            // generateValidateButtonText; both Add modes use the shared confirm label.
            if (requireArguments().getSerializable(OTP_START_PARAM) is OtpStartParam.Regular) {
                validateButtonText.text = generateValidateButtonText()
            } else if (requireArguments().getSerializable(OTP_START_PARAM) is OtpStartParam.AddPhone
                || requireArguments().getSerializable(OTP_START_PARAM) is OtpStartParam.AddEmail
            ) {
                validateButtonText.text = getString(R.string.validate_button_confirm)
            }
        }
    }

    private fun generateValidateButtonText(): String {
        return if (newUserFlag) getString(R.string.auth_code_button_registration)
        else getString(R.string.auth_code_button_login)
    }

    /**
     * Ожидает сохранения новой сессии и после ее получения повторно отправляет код
     */
    private val getNewContinuationObserver = ResourceObserver<Void>(
        Consumer { loginProgress.visibility = View.VISIBLE },
        Consumer {
            // A limit error clears the field, closes the popup and shows the exceeded-attempts
            // dialog. Other errors are shown only while currentActivity is set.
            loginProgress.visibility = View.GONE
            if (it is UserLambdaValidationException) {
                pinCodeET.setText(null)
                myPopUpWindow?.let {
                    it.dismissPopup()
                }
                showExceededAttemptsDialog()
            } else if (currentActivity != null) {
                ActivityUtils.showError(currentActivity!!, it)
            }
        },
        Action {
            loginProgress.visibility = View.VISIBLE
            // This call re-enters sendPinCodeToCognito, which resubmits the code once a
            // continuation is stored.
            sendPinCodeToCognito()
        }
    )

    /**
     * Maps each timer event colour to a label state. RED hides the timer and offers resend, BLACK
     * shows the countdown text from stringData, and GREEN shows the sent state.
     */
    override fun onTimerTextChanged(result: LoginViewModel.ViewModelEvent) {
        when (result.textColorEnum) {
            LoginViewModel.TextColorEnum.RED_TEXT -> {
                timerView?.visibility = View.GONE
                funRedText()
            }
            LoginViewModel.TextColorEnum.BLACK_TEXT -> {
                funBlackText()
                textClock?.text = result.stringData
                staticText?.text = staticText?.context?.getString(R.string.auth_code_resend_timer)
            }
            LoginViewModel.TextColorEnum.GREEN_TEXT -> funGreenText()
        }
    }

    /**
     * Ошибка getSession: показываем ошибку или диалог превышения попыток
     */
    private fun onGetSessionError(throwable: Throwable) {
        // A wrong code (NotAuthorizedException) clears the field and popup and requests a fresh
        // continuation through getSessionSaveContinuation without observing it, then shows the
        // error. UserLambdaValidationException opens the exceeded-attempts dialog instead, and any
        // other error is shown only while attached.
        loginProgress.visibility = View.GONE
        if (throwable is NotAuthorizedException) {
            pinCodeET.setText(null)
            myPopUpWindow?.let {
                it.dismissPopup()
            }
            guid?.let { guid ->
                loginViewModel.getSessionSaveContinuation(guid,BrisaVelApp.getBrisaVelApp())
            }
            ActivityUtils.showError(requireActivity(), throwable)
        } else if (throwable is UserLambdaValidationException) {
            pinCodeET.setText(null)
            myPopUpWindow?.let {
                it.dismissPopup()
            }
            showExceededAttemptsDialog()
        } else if (activity != null) {
            ActivityUtils.showError(requireActivity(), throwable)
        }
    }

    private fun showExceededAttemptsDialog() {
        // Защита от множественного показа
        if (isExceededAttemptsDialogShown) {
            return
        }
        
        // Проверяем, не показывается ли уже диалог
        val existingDialog = childFragmentManager.findFragmentByTag("exceeded_attempts_alert")
        // The tag lookup stops a second dialog when one is already registered with the child
        // fragment manager but the flag was cleared.
        if (existingDialog != null) {
            return
        }
        
        isExceededAttemptsDialogShown = true
        
        val title = getString(R.string.auth_code_exceeded_attempts_title)
        val description = getString(R.string.auth_code_exceeded_attempts_description)
        val buttonText = getString(R.string.auth_code_exceeded_attempts_button)
        
        // Создаем alert dialog с нашими текстовыми ресурсами
        val alertDialog = BottomAlertDialog.newGeneralAlertInstance(
            title,
            description,
            buttonText,
            null,
            { 
                // Сбрасываем флаг при нажатии на кнопку
                isExceededAttemptsDialogShown = false
                // По нажатию кнопки запрашиваем новый код
                if (arguments != null) {
                    // The cast throws if the key does not hold an OtpStartParam; Regular mode
                    // falls through to the login and registration resend.
                    when (requireArguments().get(OTP_START_PARAM) as OtpStartParam) {
                        is OtpStartParam.AddEmail, is OtpStartParam.AddPhone -> {
                            resendPinCodeConfirmEmailPhone()
                        }
                        else -> resendPinCodeLoginRegistration()
                    }
                } else {
                    resendPinCodeLoginRegistration()
                }
            }
        )
        
        // Показываем диалог
        alertDialog.show(childFragmentManager, "exceeded_attempts_alert")
    }
    
    /**
     * Shows the IP-limit notice with an empty button callback, so pressing its button triggers no
     * resend.
     */
    private fun showIpCallsExceededDialog() {
        val title = getString(R.string.auth_ip_calls_exceeded_title)
        val description = getString(R.string.auth_ip_calls_exceeded_description)
        val buttonText = getString(R.string.auth_ip_calls_exceeded_button)
        
        // Создаем alert dialog с нашими текстовыми ресурсами
        val alertDialog = BottomAlertDialog.newGeneralAlertInstance(
            title,
            description,
            buttonText,
            null,
            { }
        )
        
        // Показываем диалог
        alertDialog.show(childFragmentManager, "ip_calls_exceeded_alert")
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    private inner class DefaultTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Every edit closes the paste popup and sets the send button active only at exactly six
         * characters. For example, pasting 123456 activates the button and submits at once, while
         * deleting one digit deactivates it again.
         */
        override fun afterTextChanged(s: Editable) {
            myPopUpWindow?.let {
                it.dismissPopup()
            }
            val text: Editable? = pinCodeET.text
            sendButton.isActivated =
                !TextUtils.isEmpty(text) && text != null && text.length == PINCODE_LENGTH
            if (text != null && text.length == PINCODE_LENGTH) {
                // Сбрасываем флаг когда начинается новая попытка
                isExceededAttemptsDialogShown = false
                if (arguments != null) {
                    // Runs only when arguments exist, the same condition under which onCreateView
                    // initialised otpStartParam; any other mode does nothing.
                    when (otpStartParam) {
                        is OtpStartParam.Regular -> sendPinCodeToCognito()
                        is OtpStartParam.AddEmail,
                        is OtpStartParam.AddPhone -> sendPincodeToMiddleware(otpStartParam)
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
