/*
 * Runs the login screen, which accepts an email or phone number, or Google sign-in, or credentials
 * saved in Smart Lock, and hands the user on to OTP entry or straight to a logged-in state. Typed
 * input is normalised and classified in performReadInput, then loginWithApplicationContext looks
 * up the user's guid and starts a Cognito session. resourceObserver opens the OtpFragment once
 * that session is ready. A 404 "no such data" error turns into an automatic sign-up followed by a
 * second login attempt. Saved credentials follow a separate path: smartLockCallback feeds
 * sendSecretToCognito, which answers the stored challenge continuation directly. All of these
 * steps share the guid, userEmail, userPhone and newUser fields and the activity-scoped
 * loginViewModel.
 */
package ua.com.brisavel.app.ui.login

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.amazonaws.mobileconnectors.cognitoauth.Auth
import com.amazonaws.services.cognitoidentityprovider.model.UserLambdaValidationException
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.auth.api.credentials.Credential
import org.json.JSONObject
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.R
import ua.com.brisavel.app.api.cognito.smartlock.CombinedCredentialInfo
import ua.com.brisavel.app.api.cognito.smartlock.SmartLockHelper
import ua.com.brisavel.app.api.model.GuidApiResponse
import ua.com.brisavel.app.model.enums.OtpStartParam
import ua.com.brisavel.app.persistance.NoSuchDataException
import ua.com.brisavel.app.repository.exception.IpCallsExceededException
import ua.com.brisavel.app.ui.developer.DeveloperActivity
import ua.com.brisavel.app.ui.main.account.support.more.AgreementFragment
import ua.com.brisavel.app.ui.main.cart.dialogs.alert.BottomAlertDialog
import ua.com.brisavel.app.ui.main.cart.dialogs.alert.SupportSignUpAlertDialog
import ua.com.brisavel.app.ui.utils.ActivityUtils
import ua.com.brisavel.app.ui.utils.ContactsHelper
import ua.com.brisavel.app.ui.utils.FieldUtils
import ua.com.brisavel.app.utils.Action
import ua.com.brisavel.app.utils.Consumer
import ua.com.brisavel.app.utils.ResourceObserver
import ua.com.brisavel.app.utils.UiUtils
import ua.com.brisavel.app.utils.network.NetworkUtils
import ua.com.brisavel.app.utils.setDebouncedOnClickListener
import ua.com.brisavel.app.widget.TextFieldBox
import java.util.Locale
import kotlin.text.Regex

class LoginFragment : BaseLoginSignUpFragment() {

    companion object {
        /**
         * Declared covariant so that Undefined, typed on Nothing, can be returned where a
         * TypeErrorMessage<JSONObject> is expected; the two data-carrying cases keep the parsed
         * error JSON for the dialogs that display it.
         */
        sealed class TypeErrorMessage<out T> {
            class MoreOneUsers(val data: JSONObject) : TypeErrorMessage<JSONObject>()
            class ExistAccount(val data: JSONObject) : TypeErrorMessage<JSONObject>()
            object Undefined : TypeErrorMessage<Nothing>()
        }
    }

    private lateinit var loginET: TextFieldBox
    /**
     * Google sign-in handle taken from the host in onAttach; the fragment therefore requires a
     * LoginActivity host, and any other host fails the cast.
     */
    private var authGoogle: Auth? = null
    private var userEmail: String? = null
    private var userPhone: String? = null
    private lateinit var fragmentView: View
    /**
     * Set on every guid lookup error and read when OtpFragment is created;
     * onGetAuthenticationChallenge resets it to false after each push.
     */
    private var newUser: Boolean = false
    lateinit var rightTopIV: ImageView
    private lateinit var leftTopIV: ImageView
    private lateinit var leftBottomIV: ImageView
    private lateinit var rightGrassIV: ImageView
    private lateinit var rightBottomIV: ImageView
    private lateinit var centerImage: ImageView
    private lateinit var headerView: ConstraintLayout
    private lateinit var hintTV: TextView
    private lateinit var continueButton: FrameLayout

    /**
     * Usable window height (display height minus the status bar dimension), computed in
     * onViewCreated and used as both the initial header height and, divided by three, the intro
     * animation's target.
     */
    private var screenHeight: Int = 0

    private val animationDuration: Long = 1700
    private val interpolatorX = AccelerateDecelerateInterpolator()
    private val interpolatorY = AccelerateDecelerateInterpolator()
    private var pause: Boolean? = false
    /**
     * Shared by the intro animation and the keyboard scroll; onPause clears everything posted
     * here.
     */
    private val handler = Handler()
    /**
     * Guid of the user currently logging in, written by loginWithApplicationContext before
     * resourceObserver is attached and read with !! in its callback.
     */
    private var guid: String? = null
    private lateinit var headerAnimation: ValueAnimator

    /**
     * The Google Auth object must be captured here, before onCreateView wires the Google button to
     * loginWithProvider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        authGoogle = (context as LoginActivity).authGoogle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentView = inflater.inflate(R.layout.fragment_login, container, false)
        fragmentView.findViewById<View>(R.id.googleContainer).setDebouncedOnClickListener {
            loginWithProvider("Google")
        }
        loginProgress = fragmentView.findViewById<View>(R.id.progressOverlay) as ConstraintLayout
        headerView = fragmentView.findViewById<View>(R.id.headerView) as ConstraintLayout
        hintTV = fragmentView.findViewById<View>(R.id.hintText) as TextView
        continueButton = fragmentView.findViewById<View>(R.id.continueButton) as FrameLayout
        // The continue button is marked activated from the start, so it never waits for input to
        // become enabled; an empty field is rejected inside performReadInput instead.
        continueButton.isActivated = true
        continueButton.setDebouncedOnClickListener {
            performReadInput()
        }
        loginET = fragmentView.findViewById<View>(R.id.loginET) as TextFieldBox
        // Hides the keyboard whenever the login box loses focus.
        loginET.setOnFocusChangeListenerSticket { view: View, hasFocus: Boolean ->
            if(!hasFocus) {
                UiUtils.hideKeyboard(currentActivity as Activity?, (view as EditText))
            }
        }
        // Returning false lets the default IME handling run after performReadInput has been
        // triggered by the Done action.
        loginET.editText.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) performReadInput()
                return false
            }
        })
        rightBottomIV = fragmentView.findViewById<View>(R.id.imageViewRightBottom) as ImageView
        leftBottomIV = fragmentView.findViewById<View>(R.id.imageViewLeftBottom) as ImageView
        rightGrassIV = fragmentView.findViewById<View>(R.id.imageViewRightGrass) as ImageView
        rightTopIV = fragmentView.findViewById<View>(R.id.imageViewRightTopTrue) as ImageView
        centerImage = fragmentView.findViewById<View>(R.id.imageViewCenter) as ImageView
        leftTopIV = fragmentView.findViewById<View>(R.id.imageViewLeftTop) as ImageView
        // The terms text is built by generateTermsText and opens the agreement screen when tapped.
        fragmentView.findViewById<TextView>(R.id.termsText).also {
            it.text = generateTermsText()
            it.setDebouncedOnClickListener { showTerms() }
        }
        // Ask Smart Lock for saved credentials once the intro animation is over
        Handler().postDelayed({
            // The delay is 1.25 × 1700 = 2125 ms. It is posted to a new Handler rather than the
            // handler field, so onPause does not cancel it, which is why
            // tryToRetrieveSecretFromSmartLock checks for a detached fragment first.
            tryToRetrieveSecretFromSmartLock()
        }, (1.25f * animationDuration).toLong())
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills the field with the last email or phone exactly as it was entered; the request
        // on the next line is what makes the view model emit it.
        loginViewModel.lastLoginEmailOrPhoneUnmodefiedLiveData.observe(currentActivity!! as LifecycleOwner, { data ->
            loginET.text = data.peekContent() as String?
        })
        loginViewModel.getLastLoggedEmailOrPhone()
        // Example: a 2000 px display with a 72 px status bar dimension gives 1928. If the fragment
        // is detached, windowHeight is 0 and the result is negative, so the header check below
        // does nothing.
        screenHeight = windowHeight - resources.getDimensionPixelSize(R.dimen.status_bar_height)
        // Stretches the header to the full usable height so the intro animation starts from a
        // full-screen header and shrinks it to a third.
        if (headerView.measuredHeight < screenHeight) {
            val layoutParams = headerView.layoutParams
            layoutParams.height = screenHeight
            headerView.layoutParams = layoutParams
            headerView.requestLayout()
        }
        BrisaVelApp.brisaVelApp.coldLaunch = false
    }

    override fun onResume() {
        super.onResume()
        // Observed on every resume; onGetAnimAlreadyPlayedResult plays the intro only when the
        // flag is false, and it also re-hides the toolbar and back button each time.
        loginViewModel.getAnimAlreadyPlayed().observe(this as LifecycleOwner, { animAlreadyPleyed: Boolean -> onGetAnimAlreadyPlayedResult(animAlreadyPleyed) })
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending intro animation and keyboard scroll so they cannot touch views after
        // the fragment pauses.
        handler.removeCallbacksAndMessages(null)
        pause = true
        // Keeps non-empty typed text in the view model so it can be restored later.
        if (!TextUtils.isEmpty(loginET.text)) loginViewModel.setPrevUserData(loginET.text!!)
    }

    private fun tryToRetrieveSecretFromSmartLock() {
        if (context == null || activity == null) {
            Log.d("LoginFragment", "Activity or context already destroyed.")
        } else {
            // Results arrive in smartLockCallback, either directly or through onActivityResult and
            // onCredentialRetrieved.
            SmartLockHelper.getInstance(requireContext()).retrieveSmartLockCredentials(smartLockCallback, requireActivity())
        }
    }

    /**
     * Receives Smart Lock results from both retrieval paths, so a saved credential is handled the
     * same way whichever path produced it.
     */
    private var smartLockCallback =
        object : SmartLockHelper.CredentialCallback {
            override fun onSuccess(login: String, guid: String, secret: String) {
                Log.d("LoginFragment", "Guid: $guid")
                sendSecretToCognito(guid, secret)
                // These values are stored so that getNewContinuationObserver can resend the guid
                // and secret once a challenge continuation exists.
                loginViewModel.smartLockLoginEmailOrPhone = login
                loginViewModel.smartLockLoginData = CombinedCredentialInfo(login, guid, secret)
            }

            // Any retrieval failure shows a generic credentials error; the user can still log in
            // manually.
            override fun onFailure(t: Throwable?) {
                ActivityUtils.showMessage(activity!!, getString(R.string.error_getting_credentials))
                Log.e("LoginFragment", "Error occurred (in smartLockCallback)", t)
            }
        }

    /**
     * Answers the Cognito custom challenge with the saved secret. Without a pending challenge
     * continuation, it first requests a session through getNewContinuationObserver, whose callback
     * calls back into this method. With a continuation, it answers it with the secret under the
     * "ANSWER" key and observes the session result.
     */
    private fun sendSecretToCognito(guid: String, secret: String) {
        // Clears stored auth preferences from an earlier user before the Smart Lock user's session
        // is started.
        loginViewModel.removePreviousUserAuthPref()
        if (BrisaVelApp.brisaVelApp.challengeContinuation == null) {
            loginViewModel.getSessionSaveContinuation(guid, BrisaVelApp.brisaVelApp).observe(this, getNewContinuationObserver)
        } else {
            // Detaches the continuation observer so the session result is not handled twice once
            // the challenge is answered.
            if (loginViewModel.getSession(guid, BrisaVelApp.brisaVelApp).hasObservers()) {
                loginViewModel.getSession(guid, BrisaVelApp.brisaVelApp).removeObserver(getNewContinuationObserver)
            }
            BrisaVelApp.brisaVelApp.challengeContinuation?.setChallengeResponse("ANSWER", secret)
            BrisaVelApp.brisaVelApp.challengeContinuation?.continueTask()
            // The guard keeps repeated calls from stacking more than one result observer on the
            // same session LiveData.
            if (!loginViewModel.getSession(guid, BrisaVelApp.brisaVelApp).hasObservers()) {
                // On success it logs in without OTP, then removes the observers and destroys the
                // session LiveData so a later login starts fresh. On error it hides the progress
                // overlay and shows a generic message.
                loginViewModel.getSession(guid, BrisaVelApp.brisaVelApp).observe(this as LifecycleOwner, ResourceObserver(
                    Consumer { onLoginSuccess(false, null)
                        loginViewModel.getSession(guid, BrisaVelApp.brisaVelApp).removeObservers(this)
                        loginViewModel.destroySessionLiveData()},
                    Consumer { error: Throwable? ->
                        Log.e("LoginFragment", "Error occurred", error)
                        loginViewModel.getSession(guid, BrisaVelApp.brisaVelApp).removeObservers(this)
                        loginProgress.visibility = View.GONE
                        ActivityUtils.showMessage(activity!!, getString(R.string.error_general))
                    },
                    Action { loginProgress.visibility = View.VISIBLE }
                ))
            }
        }
    }

    /**
     * Shrinks the header while the keyboard is open and restores it when the keyboard closes. On
     * API 35 and above the step is 150 px over 300 ms, plus a scroll to the continue button; below
     * that it is 100 px over 500 ms. Example: an 800 px header goes to 650 px on API 35 and to 700
     * px otherwise. Each step is relative to the current measured height.
     */
    override fun onKeyBoardOpened(isOpen: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (isOpen) {
                // The 100 ms wait gives the resized layout time to settle before scrolling to the
                // continue button's bottom edge.
                handler.postDelayed( {
                    val scrollView = fragmentView.findViewById<ScrollView>(R.id.scrollView)
                    scrollView?.let { it.smoothScrollTo(0, continueButton.bottom) }
                }, 100)

                val animation = ValueAnimator.ofInt(headerView.measuredHeight, headerView.measuredHeight - 150)
                animation.addUpdateListener { valueAnimator: ValueAnimator ->
                    val `val` = valueAnimator.animatedValue as Int
                    val layoutParams = headerView.layoutParams
                    layoutParams.height = `val`
                    headerView.layoutParams = layoutParams
                }
                animation.duration = 300
                animation.start()
            } else {
                val animation = ValueAnimator.ofInt(headerView.measuredHeight, headerView.measuredHeight + 150)
                animation.addUpdateListener { valueAnimator: ValueAnimator ->
                    val `val` = valueAnimator.animatedValue as Int
                    val layoutParams = headerView.layoutParams
                    layoutParams.height = `val`
                    headerView.layoutParams = layoutParams
                }
                animation.duration = 300
                animation.start()
            }
        } else {
            if (isOpen) {
                val animation = ValueAnimator.ofInt(headerView.measuredHeight, headerView.measuredHeight - 100)
                animation.addUpdateListener { valueAnimator: ValueAnimator ->
                    val `val` = valueAnimator.animatedValue as Int
                    val layoutParams = headerView.layoutParams
                    layoutParams.height = `val`
                    headerView.layoutParams = layoutParams
                }
                animation.duration = 500
                animation.start()
            } else {
                val animation = ValueAnimator.ofInt(headerView.measuredHeight, headerView.measuredHeight + 100)
                animation.addUpdateListener { valueAnimator: ValueAnimator ->
                    val `val` = valueAnimator.animatedValue as Int
                    val layoutParams = headerView.layoutParams
                    layoutParams.height = `val`
                    headerView.layoutParams = layoutParams
                }
                animation.duration = 500
                animation.start()
            }
        }
    }

    /**
     * Classifies the field as an email, a full phone number, or bare digits that become a phone
     * once a plus is added, and starts a login with it. Anything else marks the field as invalid,
     * and an empty field also shakes it.
     */
    private fun performReadInput() {
        // Hidden code typed into the login field opens the developer screen
        if (loginET.text == "*#*#9006#*#*") {
            val intent = Intent(requireContext(), DeveloperActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireContext().startActivity(intent)
            requireActivity().finish()
            return
        }

        // For non-email input, lower-cases the text and strips plus signs, spaces, parentheses and
        // hyphens. For example, "+1 (555) 010-0000" becomes "15550100000".
        if (loginET.text?.contains("@") != true) {
            loginET.text = loginET.text?.lowercase(Locale.getDefault())?.replace("[+ ()-]".toRegex(), "")
        }

        hideError()
        // From here on the cleaned text is re-read, so the phone branches see the stripped form.
        if (!TextUtils.isEmpty(loginET.text)) {
            val loginContent = loginET.text!!
            UiUtils.hideKeyboard(activity as Activity?, loginET.editText)
            // An email login clears userPhone, so onGetAuthenticationChallenge later picks the
            // email for the OTP screen.
            if (FieldUtils.isEmailValid(loginContent)) {
                loginViewModel.setCurrentEmailOrPhone(loginContent)
                userEmail = loginContent
                userPhone = null
                loginWithApplicationContext(loginContent, userPhone)
            } else if (FieldUtils.isPhoneValidFullCheck(loginContent)) {
                // Even when the number passes the full check, it is accepted only if it is all
                // digits after the plus is removed; it is then stored in international form.
                if (FieldUtils.containsOnlyDigits(FieldUtils.removePlusFromPhoneNumber(loginContent))) {
                    loginViewModel.setCurrentEmailOrPhone(FieldUtils.getInternationalPhone(loginContent))
                    userEmail = null
                    userPhone = FieldUtils.getInternationalPhone(loginContent)
                    loginWithApplicationContext(userEmail, userPhone)
                } else {
                    showError()
                }
            } else {
                // Bare digits get a plus prefix and must pass the full phone check again before
                // they are used.
                if (FieldUtils.containsOnlyDigits(loginContent)) {
                    val formatedPhone = FieldUtils.addPlusToPhoneNumber(loginContent)
                    if (FieldUtils.isPhoneValidFullCheck(formatedPhone)) {
                        loginViewModel.setCurrentEmailOrPhone(formatedPhone)
                        userEmail = null
                        userPhone = formatedPhone
                        loginWithApplicationContext(userEmail, userPhone)
                    } else {
                        showError()
                    }
                } else {
                    showError()
                }
            }
        } else {
            // An empty field both shakes the box and turns the hint red; the other failures only
            // mark it red.
            showErrorAndShake()
        }
    }

    /**
     * Observes the session request made when no challenge continuation exists yet. Errors hide the
     * progress overlay and are shown only while an activity is present.
     */
    private var getNewContinuationObserver = ResourceObserver<Void>(
            Consumer { loginProgress.visibility = View.VISIBLE },
            Consumer { error: Throwable? ->
                loginProgress.visibility = View.GONE
                if (currentActivity != null) {
                    ActivityUtils.showError(currentActivity as Activity, error)
                }
                Log.e("LoginFragment", "Error occurred (in getNewContinuationObserver)", error)
            },
            Action {
                // Resending the stored Smart Lock guid and secret re-enters sendSecretToCognito,
                // which answers the challenge once BrisaVelApp holds a continuation.
                loginProgress.visibility = View.VISIBLE
                if (loginViewModel.smartLockLoginData != null) {
                    sendSecretToCognito(loginViewModel.smartLockLoginData!!.guid, loginViewModel.smartLockLoginData!!.secret)
                }
            })

    /**
     * Plays the one-time intro and then applies the login screen's chrome on every call: pause
     * cleared, toolbar and back button hidden, status bar recoloured.
     */
    private fun onGetAnimAlreadyPlayedResult(animAlreadyPlayed: Boolean) {
        if (!animAlreadyPlayed) {
            // Starts 333 ms later on the shared handler, so a pause before then cancels the intro.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // The header shrinks from its current height to a third of screenHeight. For
                    // example, 1928 / 3 = 642 px, with integer division.
                    headerAnimation = ValueAnimator.ofInt(headerView.measuredHeight, screenHeight/3)
                    headerAnimation.addUpdateListener { valueAnimator: ValueAnimator ->
                        val `val` = valueAnimator.animatedValue as Int
                        val layoutParams = headerView.layoutParams
                        layoutParams.height = `val`
                        headerView.layoutParams = layoutParams
                    }
                    headerAnimation.duration = animationDuration
                    headerAnimation.start()
                    // Height and width animators are returned unstarted and must be started here,
                    // while animateX and animateY start themselves. Each target is the view's
                    // current size times the factor; for example, a 400 px tall view at 0.7 goes
                    // to 280 px.
                    animateHeight(leftBottomIV, 0.7f, animationDuration).start()
                    animateWidth(leftBottomIV, 0.6f, animationDuration).start()
                    animateY(leftBottomIV, R.dimen.left_bottom_y, animationDuration, interpolatorY)
                    animateX(leftBottomIV, R.dimen.left_bottom_x, animationDuration, interpolatorX)
                    animateHeight(leftTopIV, 0.9f, animationDuration).start()
                    animateWidth(leftTopIV, 0.6f, animationDuration).start()
                    animateY(leftTopIV, R.dimen.left_top_y, animationDuration, interpolatorY)
                    animateX(leftTopIV, R.dimen.left_top_x, animationDuration, interpolatorX)
                    animateHeight(rightGrassIV, 0.49f, animationDuration).start()
                    animateWidth(rightGrassIV, 0.612f, animationDuration).start()
                    animateY(rightGrassIV, R.dimen.grass_y, animationDuration, interpolatorY)
                    animateX(rightGrassIV, R.dimen.grass_x, animationDuration, interpolatorX)
                    animateHeight(rightBottomIV, 0.8f, animationDuration).start()
                    animateWidth(rightBottomIV, 0.65f, animationDuration).start()
                    animateY(rightBottomIV, R.dimen.right_bottom_y, animationDuration, interpolatorY)
                    animateX(rightBottomIV, R.dimen.right_bottom_x, animationDuration, interpolatorX)
                    animateY(centerImage, R.dimen.center_y, animationDuration, interpolatorY)
                    // The top-right image collapses to zero in both dimensions; the listener is
                    // attached to its width animator only.
                    animateHeight(rightTopIV, 0f, animationDuration).start()
                    val rightTopWidth = animateWidth(rightTopIV, 0f, animationDuration)
                    rightTopWidth.addListener(LoginFragmentOnGetAnimAlreadyPlayedResultRunClosure1x2(this@LoginFragment))
                    rightTopWidth.start()
                    // This view model flag is cleared only when the delayed runnable actually
                    // runs.
                    loginViewModel.setPlayLargeAnimation(false)
                }
            }, 333)
            // Marked as played immediately, before the delayed runnable runs, so later resumes
            // skip the intro.
            loginViewModel.setAnimAlreadyPlayed(true)
        }
        pause = false
        toolBar?.visibility = View.GONE
        backButton?.visibility = View.GONE
        if (currentActivity != null) ActivityUtils.changeStatusBarColor(currentActivity!!, true)
    }

    /**
     * First step of a typed login: looks up the user's guid by email or phone, then requests a
     * session continuation that resourceObserver handles. It uses the LoginActivity as lifecycle
     * owner for that second observation.
     */
    private fun loginWithApplicationContext(email: String?, phoneNumber: String?) {
        loginProgress.visibility = View.VISIBLE
        loginViewModel.getUserGuid(email, phoneNumber).observe(viewLifecycleOwner, ResourceObserver(
                Consumer { guidApiResponse: GuidApiResponse? ->
                    guid = guidApiResponse?.guid
                    // With no guid in the response, nothing further happens and the progress
                    // overlay stays visible.
                    guid?.let { guid ->
                        AppsFlyerLib.getInstance().setCustomerUserId(guid)
                        // The guid is registered as the AppsFlyer customer user id before the
                        // session is requested.
                        loginViewModel.getSessionSaveContinuation(guid, BrisaVelApp.brisaVelApp).observe(currentActivity as LoginActivity, resourceObserver)
                    }
                },
                Consumer { error: Throwable? ->
                    onLoginError(error!!)
                    // Set on every lookup error, so if onLoginError started a sign-up, the retried
                    // login opens OTP with newUser true.
                    newUser = true
                },
            LoginFragmentLoginWithApplicationContextClosure3()
        ))
    }

    /**
     * Observes the session continuation. Errors hide the progress overlay and show the error; the
     * third callback moves on to OTP using the guid captured in loginWithApplicationContext.
     */
    var resourceObserver: ResourceObserver<Void> = ResourceObserver(
            LoginFragmentResourceObserverClosure(),
            Consumer { error: Throwable? ->
                loginProgress.visibility = View.GONE
                ActivityUtils.showError(activity!!, error)
            },
            Action {
                loginProgress.visibility = View.VISIBLE
                // guid is non-null here because resourceObserver is only attached inside
                // guid?.let.
                onGetAuthenticationChallenge(guid!!)
                loginViewModel.getSessionSaveContinuation(guid!!, BrisaVelApp.brisaVelApp)
            })

    /**
     * Opens OTP entry once the current email or phone is available.
     */
    private fun onGetAuthenticationChallenge(guid: String) {
        loginViewModel.getCurrentEmailOrPhone().observe(this as LifecycleOwner, { eop: String ->
            loginProgress.visibility = View.GONE
            UiUtils.hideKeyboard(activity as Activity?, loginET.editText)
            // Detaching resourceObserver first stops later emissions of the session LiveData from
            // pushing a second OtpFragment.
            loginViewModel.currentLiveData?.removeObserver(resourceObserver)
            loginViewModel.saveDataToProceedLogin(guid, eop, userEmail, userPhone)
            // The OTP screen receives the email when one was entered, otherwise the phone.
            ActivityUtils.addFragmentToActivity(currentActivity!! as FragmentActivity,
                    OtpFragment.newInstance(OtpStartParam.Regular, if (userEmail.isNullOrEmpty()) userPhone else userEmail, newUser = newUser),
                    true)
            // Reset after each push so the flag does not carry over to the next login.
            newUser = false
        })
    }

    /**
     * Clears the typed login, and only when a network is available starts the Google session;
     * other provider names do nothing.
     */
    private fun loginWithProvider(providerName: String) {
        loginET.editText.text?.clear()
        activity?.let {
            if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                if (providerName == "Google") {
                    authGoogle?.getSession(requireActivity() as Activity)
                }
            } else {
                ActivityUtils.showToast(requireActivity() as Activity,
                        requireActivity().getString(R.string.error_no_network))
            }
        }
    }

    private fun showTerms() {
        ActivityUtils.addFragmentToActivity(
            currentActivity!! as FragmentActivity,
            AgreementFragment(),
            true
        )
    }

    private fun showIpCallsExceededDialog() {
        BottomAlertDialog.newGeneralAlertInstance(
            title = getString(R.string.auth_ip_calls_exceeded_title),
            description = getString(R.string.auth_ip_calls_exceeded_description),
            buttonText = getString(R.string.auth_ip_calls_exceeded_button),
            callback = LoginFragmentShowIpCallsExceededDialogDialogClosure
        ).show(childFragmentManager, "ip_calls_exceeded_alert")
    }

    /**
     * Routes a guid lookup error. IpCallsExceededException gets its own dialog. A
     * NoSuchDataException with a message and code 404 triggers sign-up, and one with code 400 that
     * parses to ExistAccount shows the account-conflict dialog. Everything else falls through to
     * the generic error display, which happens only while an activity is present.
     */
    private fun onLoginError(error: Throwable) {
        loginProgress.visibility = View.GONE
        if (error is IpCallsExceededException) {
            showIpCallsExceededDialog()
            return
        }
        if (error is NoSuchDataException) {
            if (error.errorMessage != null) {
                // errorCode is forced non-null and parsed as an integer, so this branch assumes a
                // NoSuchDataException with a message also carries a numeric code.
                if (error.errorCode!!.toInt() == 404) {
                    // resourceObserver is detached before sign-up so the earlier session
                    // observation cannot open OTP meanwhile.
                    loginViewModel.currentLiveData?.removeObserver(resourceObserver)
                    loginViewModel.getCurrentEmailOrPhone().observe(this as LifecycleOwner, { eop: String ->
                        signUp(eop)
                    })
                    return
                } else if (error.errorCode!!.toInt() == 400) {
                    // MoreOneUsers and Undefined are not handled on this path and fall through to
                    // the generic error.
                    when(val errData = getTypeErrorByMessage(error.errorMessage)) {
                        is TypeErrorMessage.ExistAccount -> {
                            BottomAlertDialog.newInstance(errData.data, LoginFragmentOnLoginErrorClosure1x2).show(childFragmentManager, "ERR_SIGNUP_DLG")
                            return
                        }
                        else -> { }
                    }
                }
            }
        }
        if (activity != null) {
            ActivityUtils.showError(requireActivity() as Activity, error)
        }
    }


    /**
     * Creates the account with the typed email or phone and a random password from the view model.
     * On success it retries the login; on failure it passes the error to onSignUpUserError.
     */
    private fun signUp(currentEmailOrPhone: String) {
        loginViewModel.signUpUser(currentEmailOrPhone, loginViewModel.getRandomPassword()).observe(this as LifecycleOwner, ResourceObserver(
            Consumer { onSignUpUserSuccess(currentEmailOrPhone) },
            Consumer { error: Throwable? -> onSignUpUserError(error!!) },
            Action { loginProgress.visibility = View.VISIBLE }))
    }

    /**
     * The parameter is not used; the retry reuses the userEmail and userPhone fields set by
     * performReadInput.
     */
    private fun onSignUpUserSuccess(guid: String) {
        loginProgress.visibility = View.GONE
        loginWithApplicationContext(userEmail, userPhone)
    }

    /**
     * Extracts the JSON body from a Cognito Lambda trigger error and classifies its "message"
     * field by substring. For example, "PreSignUp failed with error {"message":"You cannot login
     * ..."}" loses its prefix, parses, and yields ExistAccount.
     */
    private fun getTypeErrorByMessage(massageError: String?): TypeErrorMessage<JSONObject> {
        try {
            // Only the PreSignUp and PostConfirmation prefixes are removed; any other prefix
            // leaves text that fails to parse.
            val jsonData = massageError?.replace(Regex("(PreSignUp failed with error|PostConfirmation failed with error)"), "")?.trim()
            // If parsing fails, for example because the text is not JSON, the exception is
            // swallowed and Undefined is returned.
            val jObj = JSONObject(jsonData)
            val userErrorMessage = jObj.optString("message")
            // Two different message texts map to ExistAccount. A message that matches none of the
            // three texts also yields Undefined.
            if (userErrorMessage.contains("There are more than one users found")) {
                return TypeErrorMessage.MoreOneUsers(jObj)
            } else if (userErrorMessage.contains("Signup is conflicted with another account. The part of login is provided.")) {
                return TypeErrorMessage.ExistAccount(jObj)
            } else if (userErrorMessage.contains("You cannot login")) {
                return TypeErrorMessage.ExistAccount(jObj)
            }
        } catch (_: Exception) { }
        return TypeErrorMessage.Undefined
    }

    /**
     * Only UserLambdaValidationException messages are classified; any other error, and an
     * Undefined result, go to the generic error display.
     */
    private fun onSignUpUserError(error: Throwable) {
        loginProgress.visibility = View.GONE
        if (error is UserLambdaValidationException) {
            when(val resultError = getTypeErrorByMessage(error.errorMessage)) {
                is TypeErrorMessage.MoreOneUsers -> {
                    // Lets the user pick a support channel; any other choice does nothing.
                    SupportSignUpAlertDialog.newInstance { tapType ->
                        when(tapType) {
                            SupportSignUpAlertDialog.SupportType.PHONE -> dialNumber()
                            SupportSignUpAlertDialog.SupportType.TELEGRAM -> openTelegram()
                            SupportSignUpAlertDialog.SupportType.WHATSAPP -> openWhatsapp()
                            else -> {}
                        }
                    }.show(childFragmentManager, "ERR_SIGNUP_DLG")
                }
                is TypeErrorMessage.ExistAccount -> {
                    BottomAlertDialog.newInstance(resultError.data, LoginFragmentOnSignUpUserErrorClosure2)
                        .show(childFragmentManager, "ERR_SIGNUP_DLG")
                }
                else -> {
                    ActivityUtils.showError(currentActivity!! as Activity, error)
                }
            }
        } else ActivityUtils.showError(currentActivity!! as Activity, error)
    }

    /**
     * Opens the dialer prefilled with the support number without placing the call; the new-task
     * flag is set on the intent.
     */
    private fun dialNumber() {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:+380000000000")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    private fun openTelegram() {
        ContactsHelper.openTelegram(requireContext())
    }

    private fun openWhatsapp() {
        ContactsHelper.openWhatsApp(requireContext())
    }

    /**
     * Does nothing when detached, because it needs the activity to load the shake animation.
     */
    private fun performShakeForm() {
        activity?.let {
            val animShake = AnimationUtils.loadAnimation(requireActivity(), R.anim.shake_animation)
            loginET.startAnimation(animShake)
            loginET.showError(null)
        }
    }

    /**
     * Used only for an empty field; invalid content goes through showError without the shake.
     */
    private fun showErrorAndShake() {
        performShakeForm()
        hintTV.setTextColor(ContextCompat.getColor(hintTV.context, R.color.tomato))
    }

    /**
     * Paired with hideError, which performReadInput calls first so an earlier error does not
     * linger.
     */
    private fun showError() {
        loginET.showError(null)
        hintTV.setTextColor(ContextCompat.getColor(hintTV.context, R.color.tomato))
    }

    private fun hideError() {
        loginET.hideError()
        hintTV.setTextColor(ContextCompat.getColor(hintTV.context, R.color.heather))
    }

    /**
     * Animates translationX to a dimension resource's pixel size and starts immediately, unlike
     * animateHeight and animateWidth, which return unstarted animators.
     */
    private fun animateX(view: View, value: Int, durationLong: Long, interpolatorValue: Interpolator) {
        val animX = ObjectAnimator.ofFloat(view, "translationX", resources.getDimensionPixelSize(value).toFloat())
        animX.duration = durationLong
        animX.interpolator = interpolatorValue
        animX.start()
    }

    /**
     * Vertical counterpart of animateX, also started immediately.
     */
    private fun animateY(view: View, value: Int, durationLong: Long, interpolatorValue: Interpolator) {
        val animY = ObjectAnimator.ofFloat(view, "translationY", resources.getDimensionPixelSize(value).toFloat())
        animY.duration = durationLong
        animY.interpolator = interpolatorValue
        animY.start()
    }

    /**
     * Each animation frame writes the value into layoutParams.height, causing a relayout. The
     * start value is the measured height, so the view must already be measured or the animation
     * runs from 0.
     */
    private fun animateHeight(view: View, coef: Float, duration: Long): ValueAnimator {
        val animation = ValueAnimator.ofInt(view.measuredHeight, calcValueHeight(view, coef).toInt())
        animation.addUpdateListener { valueAnimator: ValueAnimator ->
            val `val` = valueAnimator.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.height = `val`
            view.layoutParams = layoutParams
        }
        animation.duration = duration
        return animation
    }

    /**
     * Width counterpart of animateHeight; a factor of 0 collapses the view.
     */
    private fun animateWidth(view: View, coef: Float, duration: Long): ValueAnimator {
        val animation = ValueAnimator.ofInt(view.measuredWidth, calcValueWidth(view, coef).toInt())
        animation.addUpdateListener { valueAnimator: ValueAnimator ->
            val `val` = valueAnimator.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.width = `val`
            view.layoutParams = layoutParams
        }
        animation.duration = duration
        return animation
    }

    /**
     * Target height as a fraction of the current measured height; the caller truncates it to Int.
     */
    private fun calcValueHeight(view: View, coef: Float): Float {
        return view.measuredHeight * coef
    }

    private fun calcValueWidth(view: View, coef: Float): Float {
        return view.measuredWidth * coef
    }

    /**
     * Full display height in pixels from the activity's default display; DisplayMetrics keeps its
     * default of 0 when the fragment has no activity.
     */
    private val windowHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            activity?.let { activity ->
                activity.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            }
            return displayMetrics.heightPixels
        }

    /**
     * Only request code 9900 is handled. An OK result carrying a Credential under that extra key
     * goes to the same smartLockCallback; any other result code is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9900) {
            if (resultCode == Activity.RESULT_OK) {
                val credential = data?.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                credential?.let { cred ->
                    SmartLockHelper.getInstance(requireContext()).onCredentialRetrieved(cred, smartLockCallback)
                }
            } else {
                Log.e("LoginFragment", "Credential Read: NOT OK")
            }
        }
    }

    /**
     * Always returns false.
     */
    override fun onBack(): Boolean {
        return false
    }
}
